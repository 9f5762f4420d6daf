/*
 * A panel that makes the toggle buttons added to it behave as a single-choice group, with each
 * button paired with a value. add() records the button in an insertion-ordered map, selects it if
 * the map was empty, and attaches an item listener that clears every other button when this one
 * becomes selected. The two getters scan the map in insertion order and return the first selected
 * button or its value, or null when none is selected. main builds a two-button demo, shows it and
 * reports the current selection.
 */
package dynamic.gui.tsDialog.components.toggleButtons;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class JToggleButtonsGroup extends JPanel {
	public static void main(String[] args) {
		JToggleButtonsGroup group = new JToggleButtonsGroup();

		// Button labels, group values and messages are substrings of the static strings below,
		// which class initialisation builds before main runs.
		JToggleButton button = new JToggleButton(text.substring(9, 12));
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GUITestingTools.testSay(listenerText.substring(0, 3));
			}
		});
		group.add(button, text.substring(8, 9));

		JToggleButton button2 = new JToggleButton(text.substring(1, 8));
		button2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GUITestingTools.testSay(listener2Text.substring(0, 7));
			}
		});
		group.add(button2, text.substring(0, 1));

		GUITestingTools.test1Component(group);

		GUITestingTools.testSay(group.getSelectedButton().getText());
		GUITestingTools.testSay(group.getSelectedValue());
	}

	/**
	 * Built once at class load by XOR-ing every character of the literal with a fixed key.
	 */
	private static String text;
	static {
		int N = 12;
		char c[] = "vvTIBSERppov".toCharArray();
		for (int i = 0; i < N; i++) {
			c[i] ^= 38;
		}
		text = String.copyValueOf(c);
	}

	private static String listenerText;
	static {
		int N = 3;
		char c[] = "nqh".toCharArray();
		for (int i = 0; i < N; i++) {
			c[i] ^= 56;
		}
		listenerText = String.copyValueOf(c);
	}

	private static String listener2Text;
	static {
		int N = 7;
		char c[] = "@b\u007ftesd".toCharArray();
		for (int i = 0; i < N; i++) {
			c[i] ^= 16;
		}
		listener2Text = String.copyValueOf(c);
	}

	/**
	 * Insertion order decides which selected button the getters find first. Adding the same button
	 * again replaces its value but attaches a second listener.
	 */
	private Map<JToggleButton, Object> _map = new LinkedHashMap<JToggleButton, Object>();

	public JToggleButton add(final JToggleButton button, Object value) {
		// Only the first button of an empty group is forced on, and this happens before its
		// listener exists, so no item event is handled for it; later buttons keep whatever state
		// they arrive with.
		if (_map.size() == 0) {
			button.setSelected(true);
		}
		_map.put(button, value);
		super.add(button);
		button.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// Clearing the other buttons fires their DESELECTED events, which the empty
					// branch ignores, so the listeners do not call each other in a loop.
					for (Iterator iter = _map.keySet().iterator(); iter.hasNext();) {
						JToggleButton b2 = (JToggleButton) iter.next();
						if (b2 != button)
							b2.setSelected(false);
					}
				} else if (e.getStateChange() == ItemEvent.DESELECTED) {
				}
			}
		});
		return button;
	}

	/**
	 * Clicking the selected button again turns it off without selecting another one, and then this
	 * returns null.
	 */
	public Object getSelectedValue() {
		for (Iterator iter = _map.entrySet().iterator(); iter.hasNext();) {
			Map.Entry e = (Map.Entry) iter.next();
			if (((JToggleButton) e.getKey()).isSelected())
				return e.getValue();
		}
		return null;
	}

	public JToggleButton getSelectedButton() {
		for (Iterator iter = _map.keySet().iterator(); iter.hasNext();) {
			JToggleButton b = (JToggleButton) iter.next();
			if (b.isSelected())
				return b;
		}
		return null;
	}
}
