/*
 * Lets the user drag a component, or the window that holds it, across the screen. mousePressed
 * records the pointer's screen position. Each mouseDragged then shifts the target by how far the
 * pointer has moved since the last event and records the new position.
 */
package dynamic.gui.utilities;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Moves a component, or its window, by dragging it
 */
public class DragLocationAdapter extends MouseAdapter {
	/**
	 * Screen coordinates are used because the component itself moves, and that would shift any
	 * coordinates taken relative to it.
	 */
	private Point _lastPoint;
	public static void main(String[] args) {
		JPanel jp = new JPanel(new BorderLayout());
		JLabel northLabel =new JLabel (" drag north can move window");
		northLabel.setBackground(Color.red);
		northLabel.setOpaque(true);
		addDragLocationAdapter(northLabel,true);
		
		jp.add(northLabel,BorderLayout.NORTH);
		jp.add(new JLabel(" drag center can not move anthing"),BorderLayout.CENTER);
		JLabel southLabel = new JLabel(" drag south can move itself");
		southLabel.setBackground(Color.green);
		southLabel.setOpaque(true);
		addDragLocationAdapter(southLabel);
		jp.add(southLabel,BorderLayout.SOUTH);
		jp.setPreferredSize(new Dimension(400, 400));
		GUITestingTools.test1Component(jp);
	}
	
	private boolean _moveWwindow = false;
	public DragLocationAdapter(boolean moveWwindow){
		_moveWwindow =moveWwindow;
	}
	public static void addDragLocationAdapter(Component component ,boolean moveWwindow ){
		DragLocationAdapter ad = new DragLocationAdapter(moveWwindow );
		component.addMouseListener(ad);
		component.addMouseMotionListener(ad);
	}
	public static void addDragLocationAdapter(Component component ){
		addDragLocationAdapter(component,false);
			}
	
	@Override
	public void mousePressed(MouseEvent e) {
		  _lastPoint = e.getLocationOnScreen();
	}
	/**
	 * Walks up through getParent until it reaches a Window, so when window moving is on, the
	 * component must sit inside one.
	 */
	private Component findWindow(Component component ){
		if (component instanceof Window){
			return component;
		}
		return findWindow(component.getParent()); 
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {
        Point curPoint = e.getLocationOnScreen();
        // A drag with no recorded press only stores the start point and moves nothing.
        if (_lastPoint ==null){ //It seems that the panel is not the focus and begin drag
        	_lastPoint = curPoint;
        	return;
        }
        Component component = e.getComponent();
        if (_moveWwindow){
        	component = findWindow(component);
        }
        
 
        
        // Example: a press at (100,100) and a drag to (110,95) move the target 10 pixels right and
        // 5 pixels up.
        Point componentLocation = component.getLocation();
        componentLocation.x += curPoint.x - _lastPoint.x;
        componentLocation.y += curPoint.y - _lastPoint.y;
        component.setLocation(componentLocation);

        _lastPoint = curPoint;
      }

	
}
