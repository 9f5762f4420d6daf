/*
 * Abstract base for option variables. The FieldObject base holds the current value, and this class
 * keeps the name, default and initial values, DasSpec, extended info, number and revertible flag.
 * Subclasses supply read and write for their storage. The constructor names the spec, makes the
 * default both the initial and the current value, then calls read so the stored value replaces it;
 * a DasSQLError there goes to SystemErrorHandler, not the caller. Setters that return
 * OptVarInternal allow chaining, as in new X(...).setNumber(...).
 */
package dynamic.sys.optVars;

import dynamic.sql.DasSQLError;
import dynamic.sys.DasError;
import dynamic.sys.DeveloperVerifier;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.field.FieldObject;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.Logable;

public abstract class OptVarInternal extends FieldObject implements OptVarInterface, Logable {
	public String _name;
	public Object _defaultValue;
	public Object _initialValue;
	private DasSpec _spec;
	private OptVarExtendInfo _extendInfo;
	private String _number;
	private boolean _isRevertible = true;

	public String toString() {
		return getName() + ": " + getObject();
	}

	public boolean isRevertible() {
		return _isRevertible;
	}

	public OptVarInternal setIsRevertible(boolean isRevertible) {
		_isRevertible = isRevertible;
		return this;
	}

	/**
	 * Round-trip check on real storage. Writes a timestamp string and verifies it in memory and
	 * after read. For SpecChar specs it repeats this with "X", compared as a char. It then writes
	 * back the old trimmed value and verifies it.
	 */
	public static void testOptVar(OptVarInternal var) throws DasError {
		String oldValue = var.getTrim();
		Object newValue = "" + System.currentTimeMillis();
		var.write(newValue);
		DeveloperVerifier.verifyEquals("new value written", newValue, var.getTrim());
		var.read();
		DeveloperVerifier.verifyEquals("new value read-again", newValue, var.getTrim());
		// SPEC Char
		if ((var.getSpec() != null) && (var.getSpec() instanceof SpecChar)) {
			TraceLog.log("*** Testing specChar");
			newValue = 'X';
			var.write("X");
			DeveloperVerifier.verifyEquals("new value written", newValue, var.getChar());
			var.read();
			DeveloperVerifier.verifyEquals("new value read-again", newValue, var.getChar());
			TraceLog.log("");
		}
		var.write(oldValue);
		var.read();
		DeveloperVerifier.verifyEquals("old value written and read-again", oldValue, var.getTrim());
	}

	public String getNumber() {
		return _number;
	}

	public Object getInitialValue() {
		return _initialValue;
	}

	public Object getDefaultValue() {
		return _defaultValue;
	}

	public OptVarExtendInfo getExtendInfo() {
		return _extendInfo;
	}

	public OptVarInternal setExtendInfo(OptVarExtendInfo info) {
		_extendInfo = info;
		return this;
	}

	public OptVarInternal setNumber(String number) {
		_number = number;
		return this;
	}

	public void setSpec(DasSpec spec) {
		_spec = spec;
	}

	public DasSpec getSpec() {
		return _spec;
	}

	public String getName() {
		return _name;
	}

	/**
	 * spec must not be null, because its name is set here; setName changes the caller's spec
	 * object itself.
	 */
	public OptVarInternal(String name, Object defaultValue, DasSpec spec) {
		this._name = name;
		this._spec = spec;
		this._spec.setName(name);
		// short keep of assigned value
		this._defaultValue = defaultValue;
		setInitialValue(_defaultValue);
		try {
			// This dispatches to the subclass read before the subclass constructor body runs, so
			// subclass fields are still unassigned at this point.
			read();
		} catch (DasSQLError e) {
			SystemErrorHandler.handleException(e);
		}
	}

	/**
	 * Also resets the current value, so getObject returns this value until read or write replaces
	 * it.
	 */
	public void setInitialValue(Object value) {
		_initialValue = value;
		putValue(value);
	}

	public abstract void read() throws DasSQLError;

	public abstract void write(Object value) throws DasSQLError;

	public CharSequence getCapID() {
		return _spec.getCapID();
	}

	/**
	 * Looks the caption up by the spec's _capID field, whereas getCapID asks the spec for it.
	 */
	public String getCaption() {
		return Captions.getCaption(_spec._capID);
	}

	/**
	 * OptVarTest.read runs during construction and sets the value; putValue then changes it in
	 * memory only, without write.
	 */
	public static boolean test() {
		OptVarTest var = new OptVarTest("INVOICE_DIGIT", new Integer(7), new SpecInteger("INVOICE_DIGIT", "_Digit", 2));
		TestLog.assertEquals("VAR WIDTH 7: ", var.getInt(), 7);
		var.putValue(15);
		TestLog.assertEquals("VAR WIDTH set to 15: ", var.getInt(), 15);
		return true;
	}

	public void log() {
		TestLog.log("*** OptVar: " + getName());
		TestLog.logFurther("Default Value: " + _defaultValue);
		TestLog.logFurther("InitialValue : " + _initialValue);
		TestLog.logFurther("Current Value: " + getObject());
	}

	public void nlog() {
	}

	public static void main(String[] args) throws DasError {
		OptVarInternal var;
		var = new OptVarTest("PRODUCTLENGTH", 20, new SpecInteger("", "_Width", 2));
		var.log();
	}

}
