/*
 * Group item holding a value plus English and Chinese captions, picking the caption from the
 * current session's language. Equality and hashing depend only on the value, so groups with the
 * same value match in hash-based collections. When no colors are set, a new cyan-on-black pair is
 * returned, and image file names are not stored.
 */
package dynamic.sys.tsGroups;

import dynamic.gui.systemObjs.Colors;
import dynamic.sys.CurrentSession;
import dynamic.sys.SystemParameters;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * <p><b>
 * Group object with an English and a Chinese caption and a value.
 */
public class TSGroupObj implements ITSGroupObj {
	private Colors _colors;
	private String _value;
	private String _capEng;
	private String _capChi;

	/**	 
	 * <p><b> Eng/Chi use!!
	 * 
	 *===================================================================================
	 * @see dynamic.sys.tsGroups.ITSGroupObj#getCaption()
	 */
	@Override
	public String getCaption() {
		// On Android or when isChung holds, the Chinese caption is used only if the session is not
		// English and that caption is non-empty, otherwise English. On the other branch the
		// Chinese caption is returned whenever the session is Chinese, even if it is empty.
		if (SystemParameters.isAndroid() || SystemParameters.isChung()) {
			return !CurrentSession.isEnglish() && !Str.empty(_capChi) ? _capChi : _capEng;
		} else {
			return CurrentSession.isChinese() ? _capChi : _capEng;
		}
	}

	/**
	 * <p> Otherwise java will treat those groups as not .equals(), e.g. by HashMap.<p>
	 * 
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			// Casts to ITSGroupObj and compares values only, so captions and colors are ignored
			// and any implementation with the same value counts as equal.
			return getValue().equals(((ITSGroupObj) obj).getValue());
		}
	}

	@Override
	public int hashCode() {
		// A null value hashes to 0, and otherwise the value's hash is used, matching the
		// value-based equals.
		return getValue() == null ? 0 : getValue().hashCode();
	}

	public static void main(String args[]) {
		TraceLog.logArray("groups", TSGroupObj.createSamples(10));
	}

	public static List<ITSGroupObj> createSamples(int count) {
		List<ITSGroupObj> groups = new ArrayList<ITSGroupObj>();
		for (int group_i = 1; group_i <= count; group_i++) {
			// Group 3, for example, gets English caption "item3", Chinese caption "項目3" and value
			// "ITEM3".
			groups.add(new TSGroupObj("item" + group_i, "項目" + group_i, "ITEM" + group_i));
		}
		return groups;
	}

	@Override
	public String getValue() {
		return _value;
	}

	public TSGroupObj(String capEng, String capChi, String value) {
		super();
		_value = value;
		_capEng = capEng;
		_capChi = capChi;
	}

	@Override
	public Colors getColors() {
		if (_colors == null) {
			// A new default object is built on each call, so changes made to it are not kept and
			// setColors must be used instead.
			return new Colors(Color.cyan, Color.black);
		} else {
			return _colors;
		}
	}

	@Override
	public void setColors(Colors colors) {
		_colors = colors;

	}

	@Override
	public String toString() {
		return getValue() + " " + getCaption() + " " + getColors() + " Eng: " + _capEng + " Chi: " + _capChi;
	}

	@Override
	public String getImageFile() {
		return null;
	}

	@Override
	public void setImageFile(String fileName) {
		// Image files are not kept for this group type.
	}
}
