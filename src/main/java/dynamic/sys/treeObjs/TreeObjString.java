package dynamic.sys.treeObjs;

/**
 * <p><b>
 * Tree object whose class T and V should just be same with toString() overriding might apply.
 * </p>
 */

public class TreeObjString extends TreeObj<String, String> {

	public TreeObjString(String val) {
		super(val);
	}

	@Override
	public Object getDisplayObj() {
		// Shows the string passed to the constructor.
		return this._curVal;
	}

}
