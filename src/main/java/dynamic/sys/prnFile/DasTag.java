package dynamic.sys.prnFile;

import dynamic.utilities.MapUpper;

/**
 * A PRN tag: its value and its attributes. DasTagger turns it into tag text and back.
 */
public class DasTag {
	private String _value;
	private MapUpper<String> _attributes;

	public DasTag(String value, MapUpper<String> attributes) {
		_value = value;
		_attributes = attributes;
	}

	public String getValue() {
		return _value;
	}

	public MapUpper<String> getAttributes() {
		return _attributes;
	}

	@Override
	public String toString() {
		return _value + " " + _attributes;
	}
}
