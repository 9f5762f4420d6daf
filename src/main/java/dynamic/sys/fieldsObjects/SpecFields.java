/*
 * Specification whose fill choices are the caption names of a SpecsArray. The one-argument
 * constructor supplies a default abbreviation and the Cap00.Fields caption.
 */
package dynamic.sys.fieldsObjects;

import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.SpecCapital;

public class SpecFields extends SpecCapital {
	private SpecsArray _specs;
	private static String strings;

	// literals of this class, decoded once at class load
	static {
		char[] cs="".toCharArray();
		for(int i=0;i<7;i++){
			cs[i]^=0x26;
		}
		strings=String.copyValueOf(cs);
	}
	
	public SpecFields(SpecsArray specsArray) {
		this(specsArray,strings.substring(0, 7), Cap00.Fields);
	}
	public SpecFields(SpecsArray specsArray,String Abbr,CharSequence capDefault) {
		super(Abbr, capDefault,20);
		_specs=specsArray;
		// The fill list is taken from specsArray once, at construction.
		setFill(specsArray.toFillCapNames());
	}
	public SpecsArray getSpecs() {
		return _specs;
	}
}
