/*
 * A boolean-typed DasSpec built with the base constructor's values 1 and 0.
 */
package dynamic.sys.dasSpecs;

public class SpecBoolean extends DasSpec {

	public SpecBoolean(String fieldName, CharSequence captionID) {
		super(fieldName, captionID, FIELDTYPE_BOOLEAN, 1, 0);
	}
}
