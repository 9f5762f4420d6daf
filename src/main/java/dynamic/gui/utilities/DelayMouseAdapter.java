/*
 * Runs an extra action when a component is held down with the mouse for a set time. Each press
 * starts a one-shot Swing Timer. When the timer fires on a button, the button's own action and
 * item listeners are taken off and kept in fields, and then the delayed action runs. A mouse
 * release or a loss of focus goes through stoptimer, which cancels a pending timer and, after a
 * delayed run, clears the button's selection and puts the kept listeners back. The timer, the flag
 * and the saved listeners live in instance fields, so each component gets its own adapter.
 */
package dynamic.gui.utilities;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.SystemParameters;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class DelayMouseAdapter extends MouseAdapter implements FocusListener{
	private int _delayMillis;
	private ActionListener _action;
	private Timer _timer;
	/**
	 * These are the listeners taken off the button during a long press, held until stoptimer adds
	 * them back; the field is null when nothing is held.
	 */
	private ActionListener[] orginActionlistenters;
	private ItemListener[] itemListeners;
	public static void main(String[] args) {
		JPanel panel =new JPanel();
		ActionListener action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GUITestingTools.testSay(e.getSource());
			}
		};
		for (JComponent comp: new JComponent[] {new JButton("Button"),new JLabel("label"), new JCheckBox("checkBox")}) {
			makeDelayComponent(1000,action,comp);
			panel.add(comp);
		}
		
		GUITestingTools.test1Component(panel);
	}
	
	public DelayMouseAdapter(int delayMills,ActionListener action ){
		_delayMillis=delayMills;
		_action=action;
	}
	public static void makeDelayComponent(int delayMillis, ActionListener action, JComponent bt) {
		DelayMouseAdapter adapter = new DelayMouseAdapter(delayMillis, action);
		bt.addMouseListener(adapter);
		bt.addFocusListener(adapter);
	}
	
	/**
	 * True from the moment the delayed action runs until stoptimer has undone its effect on the
	 * button.
	 */
	private boolean isExcuteDaley = false;
	@Override
	public void mousePressed(MouseEvent e) {
		isExcuteDaley = false;
		final MouseEvent event = e;
			
			// After the delay, detach the button's own listeners so the release does not fire them,
			// then run the delayed action; the listeners are restored in stoptimer
			_timer = new Timer(_delayMillis,new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					boolean isEnabledEvent = (event.getComponent() instanceof AbstractButton);
					if (!isEnabledEvent && SystemParameters.isDeveloperMode()) {  // testing
						isEnabledEvent = (event.getComponent() instanceof JLabel);
					}
					
					// Only AbstractButton instances are detached, so the release that follows a
					// long press does not fire the button's normal click handling.
					if (isEnabledEvent && event.getComponent() instanceof AbstractButton) {
						AbstractButton button = (AbstractButton) event.getComponent();
						ActionListener[] actionlistenters = button.getActionListeners();
						if (actionlistenters.length>0){
							orginActionlistenters = new ActionListener[actionlistenters.length];
							System.arraycopy(actionlistenters, 0, orginActionlistenters, 0, actionlistenters.length);
							for (ActionListener actionListener: actionlistenters){
								button.removeActionListener(actionListener);
							}
						}	
						
						ItemListener []itemLis = button.getItemListeners();
						if (itemLis.length>0){
							itemListeners = new ItemListener[itemLis.length];
							System.arraycopy(itemLis, 0, itemListeners, 0, itemLis.length);
							for (ItemListener itemli: itemLis){
								button.removeItemListener(itemli);
							}
						}
					}	
					isExcuteDaley = true;
					// This runs for any component. It receives the Timer's event, so the event's
					// source is the Timer and not the pressed component.
					_action.actionPerformed(actionEvent);
				}
			});
			
			_timer.setRepeats(false);
			_timer.start();
	}
	boolean isStop =false;
	

	@Override
	public void mouseReleased(MouseEvent e) {
		stoptimer(e);
	}
	
	@Override
	public void focusGained(FocusEvent e) {
	}
	/**
	 * Losing focus in the middle of a press cancels the pending action the same way a release
	 * does.
	 */
	@Override
	public void focusLost(FocusEvent e) {
		stoptimer(e);
	}
	
	
	/**
	 * Takes a ComponentEvent so that mouse and focus events can share it. A release before the
	 * delay only stops the timer, which leaves the click to go through as usual.
	 */
	private void stoptimer(ComponentEvent e){
		if (_timer !=null){
			_timer.stop();
		}
		if (e.getComponent() instanceof AbstractButton){
			AbstractButton button = (AbstractButton) e.getComponent();
			if (isExcuteDaley){
				// The selection is cleared before the item listeners are added back, so they never
				// see this change.
				button.setSelected(false);
				isExcuteDaley = false;
			}
			if (orginActionlistenters !=null ) {
				for (ActionListener actionListener: orginActionlistenters){
					button.addActionListener(actionListener);
				}
			}
			orginActionlistenters = null;
			if (itemListeners  !=null) {
				for (ItemListener itemli: itemListeners){
					button.addItemListener(itemli);
				}
			}
			itemListeners = null;
		}
	}
	
	

	

}
