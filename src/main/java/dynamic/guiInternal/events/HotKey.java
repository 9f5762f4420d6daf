package dynamic.guiInternal.events;

import java.awt.Component;
import java.awt.event.KeyEvent;

/** A key code with its modifiers, and the event (a method name of the window) that it fires. */
public class HotKey {

	private String _event;
	private int _keyCode;
	private int _modifier;

	public HotKey(String event, int keyCode, int modifier) {
		_event = event;
		_keyCode = keyCode;
		_modifier = modifier;
	}

	/** the event is the component's name */
	public HotKey(Component comp, int keyCode, int modifier) {
		this(comp.getName(), keyCode, modifier);
	}

	public boolean pressed(KeyEvent keyEvent) {
		return keyEvent.getKeyCode() == _keyCode && keyEvent.getModifiers() == _modifier;
	}

	public String getEvent() { return _event; }

	public int getKeyCode() { return _keyCode; }

	public int getModifier() { return _modifier; }
}
