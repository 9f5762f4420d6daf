/*
 * Abstract base for HTML components bound to a DasSpec field. The spec supplies the component's
 * name, falling back to "UNNAMED" when there is no spec, and it holds the value. Values are read
 * and written through the spec, either directly or from a ServerInterface row.
 */
package dynamic.web;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.ServerInterface;

/** 
 * 作為在 html前端和 field object 的 connection 
 */
public abstract class HtmlData extends HtmlComponent {
	public DasSpec _spec;
	public String _buttonEvent;
	
	public String getName() {
		if (_spec == null) return "UNNAMED";
		return _spec.getNameComponent();
	}
	
	public HtmlData(DasSpec spec) {
		_spec = spec;
	}
	
	/**
	 * Copies the db field whose name is the spec's name into the spec. It does nothing when db is
	 * null or notAfterLast() reports true, and it returns true in every case.
	 */
	public boolean putValueDB(ServerInterface db) {
		if (db == null) return true;
		if (db.notAfterLast())
			return true;
		_spec.putValue(db.fieldget(_spec.getName()));
		return true;
	}
	
	public Object getValue() {
		return _spec.getObject();
	}
	public void putValue(Object object) {
		_spec.putValue(object);
	}
	
	/** new line after a group of subsequent HTML footprint ends */
	private boolean _newLineAfterLastComponent = false;
	public boolean isNewLineAfterLastComponent() {
		return _newLineAfterLastComponent;
	}

	public void setNewLineAfterLastComponent(boolean newLineAfterLast) {
		_newLineAfterLastComponent = newLineAfterLast;
	}
}
