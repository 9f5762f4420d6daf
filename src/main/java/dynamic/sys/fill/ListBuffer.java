/*
 * Caches the rows of one SQL query and turns them into Fill lists, string lists and membership
 * checks. refresh loads the rows, and _buffer stays null until the first load or after reset.
 * Every list reader goes through getBufferNoNext, which loads on demand and returns a private
 * copy, so callers never move the cached cursor. Optional keys choose the value and caption
 * columns, and optional lookup specs build the captions instead.
 */
package dynamic.sys.fill;

import dynamic.appLib.data.SystemDatabase;
import dynamic.sql.DasSQLError;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapItem;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecDasname;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.sys.sql.SQLSelect;
import dynamic.sys.systemObjs.DataModuleInterface;
import dynamic.tests.DatabaseLocal_Small;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListBuffer implements DataModuleInterface {
	private String _sqlStr;
	private ArrayServer _buffer;
	/**
	 * The first entry names the value column and the second the caption column; when this is null
	 * or empty, column 0 holds the value.
	 */
	private String _keys[];
	private SpecsArray _lookupSpecs;

	private static String _texts; static { char[] chars = 
""
.toCharArray(); for (int counter = 0; counter < 56; counter++) { chars[counter] ^= 0x3c; } _texts = String.copyValueOf(chars); chars = null; };
	/**
	 * Returns the text after the first match of one _texts token, up to the next match of a second
	 * token, trimmed. With no second match it returns the whole remainder, and with no first match
	 * a fixed _texts substring. Both tokens go through String.split, so they act as regular
	 * expressions.
	 */
	public String getWhereStr() {
		String queryString = _sqlStr;
		String[] split1 = queryString.split(_texts.substring(11,16));
		if (split1.length > 1) {
			String[] split2 = split1[1].split(_texts.substring(3,11));
			if (split2.length > 1) {
				return split2[0].trim();
			} else {
				return split1[1].trim();
			}
		} else
			return _texts.substring(0,3);
	}

	public void reset(){
		_buffer = null;
	}
	public ListBuffer(String sqlStr) {
		_sqlStr = sqlStr;
	}
	
	public ListBuffer(String sqlStr, SpecsArray lookupSpecs) {
		this(sqlStr);
		_lookupSpecs = lookupSpecs;
	}
	
	public ListBuffer(String sqlStr, String sFields[]) {
		this(sqlStr);
		setKeys(sFields);
	}
	
	public void setKeys(String sFields[]) {
		_keys = sFields;		
	}
	public void ensureFillRead() throws DasSQLError {
		if (_buffer == null)
			refresh();
	}
	public Fill getFill() {
		return getFill(false);
	}
	public Fill getFillCodeDescription(boolean bAddRoot) {
		Fill fillTemp = new Fill();
		if (bAddRoot)
			fillTemp.addFillItem(_texts.substring(16,17), _texts.substring(0, 0));
		// For each row, column 0 gives the trimmed code and SpecDasname.dasname gives the
		// description.
		ArrayServerInterface buffer = getBufferNoNext();
		for (buffer.beforeFirst(); buffer.next(); )
			fillTemp.add(FillItem.createCodeDescription(String.valueOf(buffer.fieldget(0)).trim(), SpecDasname.dasname(buffer)));
		return fillTemp;
	}

	public synchronized List<String> getList() {
		ArrayServerInterface buffer = getBufferNoNext();
		List<String> list = new ArrayList<String>();
		for (; buffer.next(); )
			list.add(String.valueOf(buffer.fieldget(0)).trim());
		return list;
	}
	
	public Fill getFillExcludeCode(boolean bAddRoot) {
		return getFillInternal(null, bAddRoot, false);
	}
	public Fill getFillNameOnly(boolean bAddRoot) {
		return getFillInternal(null, bAddRoot, false);
	}
	public Fill getFillExclude(String sExcludeCode, boolean bAddRoot) {
		return getFillInternal(sExcludeCode, bAddRoot, true);
	}
	public Fill getFillIncAll() {
		Fill fill = getFill();
		fill.addFillItem(Cap00.All, '~');
		return fill;
	}
	
	private Fill getFillInternal(String sExcludeCode, boolean bAddRoot, boolean bKeyOrRace) {
		ArrayServer buffer = getBufferNoNext();
		if (buffer == null)
			return new Fill();
		Fill fill = new Fill();
		// The root width comes from the cached buffer's first column; a data length of 4, for
		// example, gives four copies of one _texts character.
		DBStruct struct = _buffer.getStruct();
		if (bAddRoot) {
			fill.addFillItem(Str.replicate(_texts.substring(8,9), struct.get(0).getDataLength()));
		}
		for (buffer.beforeFirst(); buffer.next(); ) {
			Object oValue;
			if (_keys == null || _keys.length == 0)
				oValue = buffer.fieldget(0);
			else
				oValue = buffer.fieldget(_keys[0]);
			// Both sides are compared as trimmed strings, so an exclude code of " A1 " drops the
			// row whose value is "A1".
			if (sExcludeCode != null && sExcludeCode.trim().equals(String.valueOf(oValue).trim()))
				continue;
			String fillItemCaption = getFill_getItemCaption(buffer, bKeyOrRace);
			fill.addFillItem(_texts.substring(16,17) + fillItemCaption, oValue);
		}
		return fill;
	}


	public Fill getFill(boolean bAddRoot) {
		return getFillExclude(null, bAddRoot);
	}

	protected String getFill_getItemCaption(ServerInterface interf) {		
		return ServerUtilities0.getFillItem(interf).getCaption();
	}
	
	protected String getFill_getItemCaption(ServerInterface interf, boolean bCaptionOrKey) {
		// With lookup specs, the caption joins every spec's formatted value in spec order, and the
		// separator is added only once the result is non-empty.
		SpecsArray specs = lookupSpecs();
		if (specs != null) {
			String sResult = _texts.substring(0, 0), sSeperator = _texts.substring(0, 0);
			for (Iterator<DasSpec> iter = specs.iterator(); iter.hasNext(); ) {
				DasSpec spec = iter.next();
				if (!sResult.equals(_texts.substring(0, 0)))
					sSeperator = _texts.substring(8,9);
				sResult += sSeperator + spec.fieldgetAndFormatValue(interf);
			}
			return sResult;
		}
		// Without the flag, or with fewer than two keys, the caption comes from ServerUtilities0;
		// with keys {code, name} and the flag set, it is the trimmed name field.
		if (!bCaptionOrKey)
			return ServerUtilities0.getFillItem(interf, bCaptionOrKey).getCaption();
			
		if (_keys == null || _keys.length <= 1)
			return ServerUtilities0.getFillItem(interf, bCaptionOrKey).getCaption();
		else
			return interf.fieldgetTrim(_keys[1]);
	}
	/**
	 * Test entry point: it sets up the small local database, loads one fixed query and logs its
	 * Fill.
	 */
	public static void main(String[] args) {
		try {
			DatabaseLocal_Small.initDynamicSmall();
			ListBuffer lookupBuffer = new ListBuffer(_texts.substring(21,42));
			lookupBuffer.refresh();
			TestLog.logArray(_texts.substring(17,21), lookupBuffer.getFill());
		} catch (DasError e) {
			e.printStackTrace();
		}
	}

	public void refresh () throws DasSQLError {
		// An ArrayServer result is cached as is; any other result is re-run through SQLSelect and
		// copied row by row into a new ArrayServer, after which the statement is closed and the
		// cursor rewound.
		ArrayServerInterface interf = SystemDatabase.selectNoNext(_sqlStr);
		if (interf instanceof ArrayServer) {
			_buffer = (ArrayServer) interf;
			return;
		}
		SQLSelect sqlSelect = new SQLSelect(_sqlStr);
		sqlSelect.executeNoNext();
		_buffer = new ArrayServer(sqlSelect.getStruct());
		for (; sqlSelect.next(); ) {
			_buffer.append();
			_buffer.copyFieldsFrom(sqlSelect);
		}
		sqlSelect.close();
		_buffer.beforeFirst();			
	}

	public String getSQLStr () {
		return _sqlStr ;
	}
	public synchronized ArrayServer getBufferNoNext() {
		if (_buffer == null) {
			try {
				refresh();
			} catch (DasSQLError e) {
				// Load errors go to the handler instead of the caller, so _buffer can still be
				// null below and the caller may receive null.
				SystemErrorHandler.handleException(e);
			}
		}
	    if (_buffer == null)
	    	return null;
	    _buffer.beforeFirst();
		// Copying every row on each call keeps the cached cursor out of callers' hands; the loop
		// leaves _buffer positioned after its last row.
		ArrayServer bufferClone = new ArrayServer(_buffer.getStruct());
		while (_buffer.next()) {
			bufferClone.append();
			bufferClone.copyFieldsFrom(_buffer);
		}
		TestLog.nlogServer(bufferClone);
		bufferClone.beforeFirst();
		return bufferClone;
	}
	
	protected SpecsArray lookupSpecs() {
		return _lookupSpecs;
	}

	public void log() {
	}

	public void nlog() {
	}

	@Override
	public String toString() {
		return _sqlStr + _texts.substring(8,9) + _keys;
	}

	@Override
	public void update() throws DasSQLError {
		refresh();
	}

	public synchronized void verify(String sValue, CharSequence charSequence, boolean bBlankAccepted) throws DasError {
		// A blank value passes only when blanks are accepted; otherwise it must equal one trimmed
		// column-0 entry exactly, and sValue itself is not trimmed.
		if (Str.empty(sValue))
			if (bBlankAccepted)
				return;
			else
				throw new DasError(ErrorsStd.BlankValueNotAccepted, charSequence);
		if (!getList().contains(sValue)) 
				throw new DasError(Captions.mergeID(new CapItem(_texts.substring(45,56), _texts.substring(42,45)), charSequence), sValue);
	}

}
