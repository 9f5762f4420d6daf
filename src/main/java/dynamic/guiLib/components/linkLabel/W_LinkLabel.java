/*
 * Link-style JLabel that draws its own centred, underlined text and passes clicks to an
 * ActionListener. The constructor stores the listener and clicked colour and, only when the
 * listener is non-null, adds a mouse handler that recolours the label, repaints it and forwards
 * the click as an ActionEvent. The factories fix a blue foreground and choose between a clicked
 * colour and none, and the target/eventName constructor builds its listener through
 * GUIUtilities3.createAction. Because the handler reads _actionListener when a click happens,
 * setActionListener changes which listener runs, but it cannot add a handler to a label that was
 * built without a listener.
 */
package dynamic.guiLib.components.linkLabel;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * The purpose of this class is to support a string to act like a link label
 * in HTML.  
 * 
 * The label will paint a line below the text in the foreground colour to
 * indicate that it is a link label.
 * After it is clicked, the text and line are painted in the clicked colour.
 *  
 */
public class W_LinkLabel extends JLabel {
	
	/**
	 * Listener called on each click; the mouse handler reads this field at click time.
	 */
	private ActionListener _actionListener;
	
    /**
     * Clicked colour used by createInstanceDefaultStyle.
     */
    final static private Color CLICKED_COLOR_RED = new Color(129,0,129);
    private boolean paintUnderscore = true;
	/**
	 * Foreground set on click; null keeps the current foreground, as in
	 * createInstanceNoClickedStyle.
	 */
	private Color _clickedColor = null;
	
	public void setClickedColor(Color color) {
		_clickedColor = color;
	}
	
	/**
	 * Test drive W_LinkLabel
	 * @param args
	 */
	public static void main(String[] args) {
		ActionListener action = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(null, "you clicked me!");
			}
		};

		W_LinkLabel label = W_LinkLabel.createInstanceDefaultStyle("Link Label", action);
		label.setFont(new Font("Times",Font.BOLD,30));
		GUITestingTools.test1Component(label);
	}
	
	public W_LinkLabel(String label, ActionListener actionListener, Color clickedColor) {
		
		super(label);
		_clickedColor = clickedColor;
		_actionListener = actionListener;
		// With a null listener no mouse handler is added, so the label never reacts to clicks.
		if (_actionListener != null) {
			
			addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					paintUnderscore = true;
					if (_clickedColor != null) {
						e.getComponent().setForeground(_clickedColor);						
					}
					e.getComponent().repaint();
					// The ActionEvent reuses the mouse event's source, id, time and modifiers,
					// with a null action command.
					_actionListener.actionPerformed(
							new ActionEvent(e.getSource(), e.getID(), null, e.getWhen(), e.getModifiers()));
				}
				public void mouseEntered(MouseEvent e) {
					e.getComponent().repaint();
				}

				public void mouseExited(MouseEvent e) {
					paintUnderscore = true;
					e.getComponent().repaint();
				}

			});
		}
	}
	public static W_LinkLabel createInstanceDefaultStyle(String label, ActionListener actionListener) {
		W_LinkLabel link = new W_LinkLabel(label, actionListener, CLICKED_COLOR_RED);
		link.setForeground(Color.BLUE);
		return link;
	}
	public static W_LinkLabel createInstanceNoClickedStyle(String label, ActionListener actionListener) {
		// A null clicked colour keeps the label blue after a click.
		W_LinkLabel link = new W_LinkLabel(label, actionListener, null);
		link.setForeground(Color.BLUE);
		return link;
	}
	
	public W_LinkLabel(String label, Object target, String eventName, Color clickedColor) {
		
		this(label, GUIUtilities3.createAction(target, eventName), clickedColor);

	}
	
	@Override
	protected void paintComponent(Graphics g) {

		// super.paintComponent is not called, so only the text and underline are drawn; the
		// label's background and icon are not painted here.
		Graphics2D g2 = (Graphics2D) g;
		String message = this.getText();
		Font f = this.getFont();
		g2.setFont(f);

		FontRenderContext context = g2.getFontRenderContext();
		Rectangle2D bounds = f.getStringBounds(message, context);

		// Centres the text horizontally; e.g. width 200 and text width 80 gives x 60.
		double x = (this.getWidth() - bounds.getWidth()) / 2;
		// center vertically
		double y = (this.getHeight() - bounds.getHeight()) / 2; 
		// The bounds' y is negative above the baseline, so its negation is the ascent and y +
		// ascent is the baseline of the vertically centred text.
		double ascent = -bounds.getY();
		double baseY = y + ascent; 

		g2.setPaint(this.getForeground());
		g2.drawString(message, (int) x, (int) baseY);	
		if (paintUnderscore) {
			g2.draw(new Line2D.Double(x, baseY + 1.0, x + bounds.getWidth() , baseY + 1.0));
		}
	}
	public ActionListener getActionListener() {
		return _actionListener;
	}
	public void setActionListener(ActionListener actionListener) {
		_actionListener = actionListener;
	}
}
