/*
 * Holds the print settings for a DasSpec: remarks, a second caption ID, title alignment, the
 * heading underline flag, wrapping, floor totals, extra line fields and tier specs. The
 * extra-field list and the tier list stay null until the first add. A null list is how isMoreLines
 * and isTiered report that nothing was added. clone is the shallow Object.clone, so a clone shares
 * both lists with its original.
 */
package dynamic.sys.dasSpecs;

import java.util.ArrayList;
import java.util.List;

public class DasSpecPrnProperty implements Cloneable {
	private ArrayList<String> _moreFields;
	private List<DasSpec>  _tierSpecs;
	private int _floorCount;
	
	private String _remarks;
	private boolean _disableColumnHeadingDisableUnderLine = false;
	private CharSequence _capID2; 
	private boolean _autoWrap;
	private boolean _isAutoWrapByFixLen = true; 
	private char _titleAlign = 0;

	public void setTitleAlign(char titleAlign) {
		_titleAlign = titleAlign;
	}
	public char getTitleAlign() {
			return _titleAlign;
	}
	public CharSequence getCapID2() {
		return _capID2;
	}

	public void setCapID2(CharSequence capID2) {
		_capID2 = capID2;
	}
	public void setRemarks(String _remarks) {
		this._remarks = _remarks;
	}

	public String getRemarks() {
		return _remarks;
	}

	public boolean isAutoWrap() {
		return _autoWrap;
	}
	public void setAutoWrap(boolean autoWrap) {
		_autoWrap = autoWrap;
	}
	/**
	 * Turning fixed-length wrapping on also turns autoWrap on. Turning it off leaves autoWrap as
	 * it was.
	 */
	public void setAutoWrapByFixLen(boolean isAutoWrapByFixLen) {
		_isAutoWrapByFixLen = isAutoWrapByFixLen;
		if (_isAutoWrapByFixLen) {
			this._autoWrap = true;
		}
	}
	/**
	 * Both flags must be set. The fixed-length flag starts true, but this still returns false
	 * until autoWrap is also set.
	 */
	public boolean isAutoWrapByFixLen() {
		return isAutoWrap() && _isAutoWrapByFixLen;
	}
	
	public boolean isTiered() {
		return _tierSpecs != null;
	}
	public List<DasSpec> getTierSpecs() {
		return _tierSpecs;
	}
	public void addTier(DasSpec tierSpec) {
		if (_tierSpecs == null) {
			_tierSpecs = new ArrayList<DasSpec>();
		}
		_tierSpecs.add(tierSpec);
	}
	public boolean isMoreLines() {
		return _moreFields != null;
	}
	
	public List<String> getMoreFields() {
		return _moreFields;
	}
	
	public void addMoreField(String fieldName) {
		if (_moreFields == null) {
			_moreFields = new ArrayList<String>();
		}
		_moreFields.add(fieldName);
	}
	
	public boolean isFloorTotal() {
		return (_floorCount > 0); 
	}
	
	public int getFloorCount() {
		return this._floorCount;
	}
	/**
	 * Any count above zero turns floor totals on. Zero or a negative count turns them off.
	 */
	public void setIsFloorTotal(int floorCount) {
		this._floorCount = floorCount;
	}
	public boolean isColumnHeadingDisableUnderLine() {
		return _disableColumnHeadingDisableUnderLine;
	}
	public void setColumnHeadingDisableUnderLine(boolean disableUnderLine) {
		this._disableColumnHeadingDisableUnderLine = disableUnderLine;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
