/*
 * Holds an integer CSS length together with its unit code. It prints the length as CSS text and
 * converts physical units to points or millimetres, truncating to whole numbers.
 */
package dynamic.jsComponents;

public class HtmlUnit {
	private int _value = 0;
	private int _units = 0;

	/**
	 * The unit codes are distinct powers of two, but the switches below compare them one at a
	 * time.
	 */
	public static final int PX = 1;
	public static final int PERCENT = 2;
	public static final int PT = 4; // point -- a unit of type, 1/72",
									// traditionally 1/72.27"
	public static final int CM = 8; // centimeter
	public static final int MM = 16; // millimeter
	public static final int IN = 32; // inch
	public static final int EM = 64; // "M" character height
	public static final int EX = 128; // "x" character height
	public static final int PC = 256; // pica, 12 points

	public HtmlUnit(int value, int units) {
		_value = value;
		_units = units;
	}

	/**
	 * Pixels are the default unit.
	 */
	public HtmlUnit(int value) {
		_value = value;
		_units = PX;
	}

	public boolean isEmpty() {
		// A zero value or an unset unit counts as empty.
		return (_value == 0 || _units == 0);
	}

	public boolean isNotEmpty() {
		return !isEmpty();
	}

	public int getValue() {
		return _value;
	}

	public void setValue(int value) {
		_value = value;
	}

	public int getUnits() {
		return _units;
	}

	public void setUnits(int units) {
		_units = units;
	}

	/**
	 * Results are truncated: 5 cm gives 5/2.54*72 = 141.7, returned as 141, and 3 pc gives 36. PX,
	 * PERCENT, EM and EX throw.
	 */
	public int toPoint() {
		switch (_units) {
			case PT:
				return _value;
			case PC:
				return _value * 12;
			case IN:
				return _value * 72;
			case CM:
				return (int) ((_value / 2.54) * 72);
			case MM:
				return (int) ((_value / 25.4) * 72);
			default:
				throw new IllegalStateException("Cannot convert to pt.");
		}
	}

	public int toMm() {
		switch (_units) {
			case PT:
				// For example, 10 pt gives 10/72*25.4 = 3.5, returned as 3.
				return (int) ((_value / 72.0) * 25.4);
			case IN:
				return (int) (_value * 25.4);
			case CM:
				return _value * 10;
			case MM:
				return _value;
			case PC:
				// Six picas make an inch, so 12 pc gives 50.8, returned as 50.
				return (int) ((_value / 6.0) * 25.4);
			default:
				throw new IllegalStateException("Cannot convert to mm.");
		}
	}

	@Override
	public String toString() {
		StringBuffer out = new StringBuffer();
		out.append(_value);
		// An unrecognised unit prints the number alone, so value 5 with unit 0 gives "5".
		switch (_units) {
			case PX:
				out.append("px");
				break;
			case PT:
				out.append("pt");
				break;
			case PERCENT:
				out.append("%");
				break;
			case IN:
				out.append("in");
				break;
			case PC:
				out.append("pc");
				break;
			case MM:
				out.append("mm");
				break;
			case CM:
				out.append("cm");
				break;
			case EM:
				out.append("em");
				break;
			case EX:
				out.append("ex");
				break;
		}

		return out.toString();
	}

}
