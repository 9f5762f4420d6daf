/*
 * Holds the outcome of a get-value step: the value held by the FieldObject base, the value it
 * started from, and a cancelled flag. getChanged compares the two only when the result is not
 * cancelled.
 */
package dynamic.sys.getResults;

import java.util.Objects;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.field.FieldObject;

public class GetResult<T> extends FieldObject {
	private boolean _cancelled = false;
	public Object _initialValue;

	public static void main(String[] args) {
		GetResult general = new GetResult(null, "Alex Sample");
		GUITestingTools.testSay(general.getObject());

		GetResult<Object[]> result = new GetResult<Object[]>(null, new Object[] { "Z", "Y" });
		GUITestingTools.testSay(result.getObject()[0] + "/" + result.getObject()[1]);
	}

	public boolean wasCancelled() {
		return _cancelled;
	}

	@Override
	public T getObject() {
		return (T) super.getObject();
	}

	public GetResult(T initialValue, T newValue) {
		putValue(newValue);
		_initialValue = initialValue;
		_cancelled = false;
	}

	public static GetResult newSuccess(Object newValue) {
		return new GetResult("", newValue);
	}

	/**
	 * Value and initial value are the same here, and the flag is set after this(...) returns,
	 * because the public constructor clears it.
	 */
	protected GetResult(T initialValue) {
		// cancelled result
		this(initialValue, initialValue);
		this._cancelled = true;
	}

	/**
	 * Puts no value and leaves the initial value null.
	 */
	public GetResult() {
		// cancelled result
		this._cancelled = true;
	}

	/**
	 * Objects.equals is null-safe: initial "A" with new "B" gives true, and null with null gives
	 * false.
	 */
	public boolean getChanged() {
		return !_cancelled && !Objects.equals(_initialValue, getObject());
	}

	public static GetResult newAbandoned() {
		return new GetResult();
	}
}
