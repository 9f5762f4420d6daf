/*
 * Checks how menu items and panels hold hot keys. An event item built through DasMenuBar keeps a
 * HotKey that fires only for its own key code and modifier, while a dialog-class item takes no hot
 * key at all. GUIUtilities0.addHotKey binds several unnamed buttons of one panel to separate
 * keystrokes. Each test builds its own components, so no state passes between tests.
 */
package dynamic.guiInternal.dasMenus;

import static org.junit.Assert.*;

import dynamic.guiInternal.events.HotKey;
import dynamic.guiInternal.tools.GUIUtilities0;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.junit.Test;

public class DasMenuHotKeyTest {

	/**
	 * Builds a key-pressed event with an undefined char, so HotKey.pressed can only go by key code
	 * and modifier mask; the JButton is there only because an event needs a source.
	 */
	private static KeyEvent key(int modifiers, int keyCode) {
		return new KeyEvent(new JButton(), KeyEvent.KEY_PRESSED, 0, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED);
	}

	@Test
	public void menuItemHotKeyFiresItsEventOnlyForItsKeyAndModifier() {
		DasMenuItem item = new DasMenuBar().addMenu("_File").addItemEvent("eventSave", "_Save", 0);
		item.setHotKey(KeyEvent.VK_S, InputEvent.CTRL_MASK);
		HotKey hotKey = item.getHotKey();
		assertEquals("eventSave", hotKey.getEvent());
		// Ctrl+S matches, while plain S and Ctrl+A do not, so both the key code and the modifier
		// mask must agree.
		assertTrue(hotKey.pressed(key(InputEvent.CTRL_MASK, KeyEvent.VK_S)));
		assertFalse(hotKey.pressed(key(0, KeyEvent.VK_S)));
		assertFalse(hotKey.pressed(key(InputEvent.CTRL_MASK, KeyEvent.VK_A)));
		// DasMenuBar turns it into the item's accelerator this way
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK),
				KeyStroke.getKeyStroke(hotKey.getKeyCode(), hotKey.getModifier()));
	}

	@Test
	public void unnamedButtonsOfOnePanelKeepTheirOwnHotKeys() {
		JPanel panel = new JPanel();
		JButton cancel = new JButton(new AbstractAction("Cancel") { public void actionPerformed(ActionEvent e) {} });
		JButton ok = new JButton(new AbstractAction("OK") { public void actionPerformed(ActionEvent e) {} });
		KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), f10 = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0);
		// Neither button has a name, so the check below proves that binding OK does not overwrite
		// the Cancel binding in the panel's action map.
		GUIUtilities0.addHotKey(panel, cancel, esc); // as a touch dialog adds Cancel and then OK
		GUIUtilities0.addHotKey(panel, ok, f10);
		// The bindings are read from the ancestor-of-focused-component map, the one that answers
		// while any child of the panel has focus.
		InputMap keys = panel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		assertSame(cancel.getAction(), panel.getActionMap().get(keys.get(esc)));
		assertSame(ok.getAction(), panel.getActionMap().get(keys.get(f10)));
	}

	@Test
	public void dialogClassItemGetsNoHotKey() {
		DasMenuItem item = new DasMenu("_Edit").addItemDialog(javax.swing.JDialog.class, "_Dialog", 0);
		item.setHotKey(KeyEvent.VK_F2, 0);
		// setHotKey on an item built by addItemDialog leaves getHotKey null instead of storing F2.
		assertNull(item.getHotKey());
	}

	@Test
	public void masterDataItemOpensTheMasterDataEditor() {
		DasMenuItem item = new DasMenu("_Edit").addItemMasterDataEdit(javax.swing.JDialog.class, "_Master", 0);
		assertTrue(item.isMasterDataEdit());
		assertFalse(item.isServerEditItem());
	}

	@Test
	public void itemKeepsItsRightID() {
		// The last argument of addItemDialog comes back unchanged in the public _rightID field.
		assertEquals(7, new DasMenu("_Edit").addItemDialog(javax.swing.JDialog.class, "_Dialog", 7)._rightID);
	}
}
