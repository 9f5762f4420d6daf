/*
 * Value object pairing a key code with a modifier; equality and hash code both use the two values,
 * so equal strokes match as map or set keys.
 */
package dynamic.pos.events;

public class KeyStroke
{
	private int			_keycode;

	private int			_modifier;

	public KeyStroke(int keycode, int modifier)
	{
		_keycode = keycode;
		_modifier = modifier;
	}

	public int getKeyCode()
	{
		return _keycode;
	}

	public int getModifier()
	{
		return _modifier;
	}

	@Override
	public boolean equals(Object another)
	{
		if (!(another instanceof KeyStroke))
		{
			return false;
		}

		return ((KeyStroke) another).getKeyCode() == getKeyCode()
			&& ((KeyStroke) another).getModifier() == getModifier();
	}

	@Override
	public int hashCode()
	{
		// Example: code 65 with modifier 2 gives 31*65+2 = 2017.
		return 31 * getKeyCode() + getModifier();
	}
}
