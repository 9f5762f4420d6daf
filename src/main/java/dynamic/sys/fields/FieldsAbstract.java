/*
 * Implements most of the field-access contract on top of three subclass hooks: prepareFieldNames
 * supplies the names, fieldget(int) reads by position and fieldput(String, Object) writes. Name
 * lookups go through fieldIndex. It upper-cases the name and, on a miss, retries with the part
 * after the first dot. fieldget(String) then reads by that index, and the typed getters convert
 * the raw value through FieldUtilities. Names are built lazily and cached in _fieldNames, which
 * subclasses may also assign directly; the copy methods read from another FieldsInterface and
 * write through fieldput.
 */
package dynamic.sys.fields;

import dynamic.sys.Constants;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.field.FieldType;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;
import dynamic.web.HtmlStr;

import java.util.ArrayList;

public abstract class FieldsAbstract implements FieldsInterface {
	
	private final static boolean RELEASE_USEINDEXMAP_120305 = false;
	
	/**
	 * Always returns true, so the alias retry in fieldIndex and copyFieldsFrom is always active.
	 */
	private static boolean FIX_ALIAS_150916() { return true; }

	@Override
	public int fieldsCount() {
		// Calling fieldNames() here builds and caches the names on first use.
		return fieldNames().length;
	}
	
	public String fieldgetString(DasSpec spec) {
		return fieldgetString(spec.getName());
	}
	public String fieldgetTrim(DasSpec spec) {
		return fieldgetTrim(spec.getName());
	}

	/**
	 * Positions passed to fieldget(int) index into this array, so it must stay in step with the
	 * stored values.
	 */
	protected String[] _fieldNames;
	private MapUpper<Integer> _indicesMap;
	
	@Override
	public String[] fieldNames() {
		if (_fieldNames == null) _fieldNames = prepareFieldNames();
		return _fieldNames;
	}

	private MapUpper<Integer> createIndicesMap() {
		MapUpper<Integer> map = new HashMapUpper<Integer>();
		_fieldNames = fieldNames();
		for(int i=0;i<_fieldNames.length;i++) {
			if (!map.containsKey(_fieldNames[i])) map.put(_fieldNames[i], i);
		}
		return map;
	}
	
	/**
	 * The returned order defines the indexes used by fieldget(int) and fieldIndex.
	 */
	protected abstract String[] prepareFieldNames();

	/**
	 * Returns the second dot-separated part, e.g. "ar.STOCK" gives "STOCK" and "a.b.c" gives "b";
	 * a name without a dot comes back unchanged.
	 */
	public static String fixAlias(String fieldName) {
		String[] splits = fieldName.split("\\.");
		if (splits.length > 1) return splits[1];
		else return fieldName;
	}
	@Override
	public Object fieldget(String name) {
		int index = fieldIndex(name);
		// An unknown field yields null rather than an exception, which fieldExists and the typed
		// getters rely on.
		if (index < 0) {
			return null;
		}
		else {
			Object value = fieldget(index);
			if (SystemParameters.isSQLite() && name.equalsIgnoreCase("F_RECNO")) { // on SQLite, F_RECNO is normalised to an int
				return FieldUtilities.getInt(value);
			}
			else {
				return value;
			}
		}
	}

	@Override
	public Object fieldget(FieldType spec) {
		return fieldget(spec.getName());
	}

	
	@Override
	abstract public void fieldput(String name, Object value);

	@Override
	public void fieldput(DasSpec spec, Object value) {
		fieldput(spec.getName(), value);
	}
	/**
	 * The char is stored as a one-character String, e.g. 'Y' becomes "Y".
	 */
	@Override
	public void fieldput(String name, char value) {
		fieldput(name, "" + value);
	}

	@Override
	public boolean fieldExists(String name) {
		return fieldIndex(name) >= 0;
	}

	@Override
	public boolean fieldgetBoolean(String name) {
		return FieldUtilities.getBoolean(fieldget(name));
	}

	@Override
	public char fieldgetChar(String name) {
		return FieldUtilities.getChar(fieldget(name));
	}
	
	@Override
	public DasDate fieldgetDate(String name) {
		Object value = fieldget(name);
		// A DasDateTime value keeps only its date part; any other value is parsed by
		// FieldUtilities using the system date format.
		if (value instanceof DasDateTime) {
			return ((DasDateTime) value).getDate();
		}
		else {
			return FieldUtilities.getDate(fieldget(name), DasDate.getSysFormat());
		}
	}

	@Override
	public double fieldgetDouble(String name) {
		return FieldUtilities.getDouble(fieldget(name));
	}


	@Override
	public int fieldgetInt(String name) {
		return FieldUtilities.getInt(fieldget(name));
	}


	@Override
	public String fieldgetString(String name) {
		return FieldUtilities.getString(fieldget(name));
	}

	public boolean fieldIsEmpty(String name) {
		return FieldUtilities.isEmpty(fieldget(name)); 
	}


	@Override
	public char fieldgetYesNo(String name) {
		return (fieldgetBoolean(name) ? 'Y' : 'N');
	}

	@Override
	public String fieldgetTrim(String fieldName) {
		String value = fieldgetString(fieldName);
		// A null value comes back as "", and only trailing spaces are removed.
		if (value == null) return "";
		else return Str.rightTrim(value);
	}

	@Override
	public int fieldIndex(String name) { /**  returns -1 if not present */
		// A null or empty name returns -1 without searching.
		if (name == null) return -1;
		if (Str.empty(name)) return -1;
		
		int index = ArrayUtilities.indexOf(fieldNames(), name.toUpperCase());
		if (index == -1) {
			if (FIX_ALIAS_150916()) {
				String fixed = fixAlias(name);
				// The lookup is only repeated when stripping changed the name, e.g. "ar.STOCK"
				// retried as "STOCK".
				if (!name.equals(fixed)) {
					LogObjs.debugLog().logFurther("removed alias to get index: " + name + " => " + fixed);
					index = ArrayUtilities.indexOf(fieldNames(), fixed.toUpperCase());
				}
			}
		}
		return index;
	}

	@Override
	public void copyFieldsFrom(FieldsInterface source) {
		// Walks the receiver's own names, so every own field is written, even when reading from
		// the source fails.
		for(String fieldName : fieldNames()) {
			Object value;
			try {
				value = source.fieldget(fieldName);
			}
			catch(Throwable error) {
				LogObjs.debugLog().log("copyField error. Field: " + fieldName + " error: " + error.getMessage());
				LogObjs.debugLog().log("Own: " + this.getClass().getName() + " source: " + source.getClass().getName());
				// On any read failure the field falls back to "", unless the alias-stripped name
				// can still be read from the source.
				value = "";
				if (FIX_ALIAS_150916()) {
					String fixedName = fixAlias(fieldName);
					if (!fieldName.equals(fixedName)) {
						try {
							value = source.fieldget(fixedName);
							LogObjs.debugLog().logFurther("value obtained by using alias");
						} catch (Throwable error2) {
							LogObjs.debugLog().logFurther("cannot find split value");
						}
					}
				}
			}
			fieldput(fieldName, value);
		}
	}
	

	@Override
	public void copyFieldFrom(FieldsInterface source, String fieldName) {
		copyFieldsFrom(source, new String[]{fieldName});
	}
	


	@Override
	public void copyFieldsFrom(FieldsInterface source, String[] fieldNames) {
		for(String fieldName : fieldNames) {
			// Names the receiver does not have are skipped; read errors from the source are not
			// caught here.
			if (ArrayUtilities.containFields(fieldNames(), fieldName)) 
				fieldput(fieldName, source.fieldget(fieldName));
		}
	}

	/**
	 * suited for case where not all fields can be expected to exist in both instances
	 */
	@Override
	public boolean copyFieldsFromIfExist(FieldsInterface source) {
		// Walks the source's names and skips any the receiver lacks; the result is always true.
		for(String field : source.fieldNames()) {
			if (fieldExists(field)) fieldput(field, source.fieldget(field));
		}
		return true;
	}
	
	@Override
	public ArrayList<String> fieldgetSeries(String prefix, int start, int end) {
		ArrayList<String> strs = new ArrayList<String>();
		// Both bounds are inclusive, e.g. ("ADDR", 1, 3) reads ADDR1, ADDR2 and ADDR3, keeping
		// only non-blank trimmed values; start above end gives an empty list.
		for (int i = start; i <= end; i++) {
			String trimmed = fieldgetTrim(prefix + i);
			if (!Str.empty(trimmed)) strs.add(trimmed);
		}
		return strs;
	}
	
	@Override
	public String fieldgetSeriesHtml(String prefix, int start, int end) {
		// Joins the series with line feeds, converts the text to a web string, then turns the line
		// feeds into HTML.
		return HtmlStr.convertLineFeed(
				HtmlStr.toWebString(
						ArrayUtilities.toString(
								fieldgetSeries(prefix, start, end), Constants.LINEFEED), true));
	}

	@Override
	public void fieldput(String field,  double value) {
		// Boxes the primitive so the Object overload performs the write.
		fieldput(field, new Double(value));
	}
	public void fieldput(String field,  boolean value) {
		fieldput(field, new Boolean(value));
	}


	public String fieldgetStringDelimited(String[] fields) {
		String values = "";
		for(String field : fields) {
			// A space goes in only once some text has been collected, so ["", "A", "B"] gives "A
			// B" while ["A", "", "B"] gives "A  B".
			if (values.length() > 0) values += " ";
			values += fieldgetString(field);
		}
		return values;
	}

	@Override 
	public String fieldgetStringDelimited(String field1, String field2, String field3) {
		return fieldgetStringDelimited(new String[]{field1, field2, field3});
	}

	@Override
	public String fieldgetStringDelimited(String field1, String field2) {
		return fieldgetStringDelimited(new String[]{field1, field2});
	}

	@Override
	public String fieldgetHtml(String field) {
		return HtmlStr.convertLineFeed(
				HtmlStr.toWebString(fieldgetTrim(field), false));
	}

	@Override
	public DasDateTime fieldgetDateTime(String field) {
		Object value = fieldget(field);
		// An empty value, or the text "NULL" in any case, gives a DasDateTime built from
		// DasDate.nullDate() instead of a parse.
		if (!Str.empty(value) && !("" + value).equalsIgnoreCase("NULL")) 
				return FieldUtilities.getDateTime(fieldget(field));
		else return new DasDateTime(DasDate.nullDate());
	}

	/** copy specified fields from source to own fields, but only where the own field is still blank (i.e. null) */
	public void copyFieldsIfNotBlank(FieldsInterface source, String[] fields) {
		for (String field : fields) {
			fieldputIfNotBlank(field, source.fieldget(field));
		}
	}

	/** provide a value for a field if field if not already filled out (i.e. null) */
	public void fieldputIfNotBlank(String field, Object value) {
		// Writes only when the current value is empty by Str.empty; the incoming value is written
		// even if it is itself empty.
		if (Str.empty(fieldget(field))) fieldput(field, value);
	}

	@Override
	public String fieldgetTime5(String fieldName) {
		String time = fieldgetTrim(fieldName);
		// Keeps the first five characters, e.g. "14:30:00" becomes "14:30"; shorter values are
		// returned whole.
		if (time.length() >= 5) 
			return time.substring(0, 5);
		else 
			return time;
	}

	
	public static FieldsInterface createSample() {
		// Read-only sample: fieldput only logs, and fieldget(int) maps index 0 to 20 and 1 to 15;
		// any other index throws ArrayIndexOutOfBoundsException.
		return new FieldsAbstract() {
			@Override public void fieldput(String name, Object value) {
				TestLog.log("***** this sample does not support fieldput ***** ");
				TestLog.logFurther("Try MapFields.test1_FromMap()");
			}
			@Override protected String[] prepareFieldNames() {
				return new String[]{"ar.STOCK", "SALESORDER"};
			}
			@Override public Object fieldget(int index) {
				return (new int[]{20,15})[index];
			}
		};
	}
	public static void main(String[] args) throws DasError {
		// Logs the sample's fields, first all of them, then a selected subset each time, then a
		// single value fetched by name.
		FieldsInterface dataIO = createSample();
		TraceLog.logFields(dataIO);
		TraceLog.logFields("sample", dataIO);
		TraceLog.logFields(dataIO, new String[]{"SALESORDER"});
		TraceLog.logFields(dataIO, new String[]{"STOCK"});
		TraceLog.log(dataIO.fieldget("STOCK"));
	}
	
	
	/**
	 * excluded fields can be even be missing in source
	 * all fields of own fields must be present in source, but there are exceptions (e.g. SumFields)
	 */
	@Override
	public void copyFieldsFromExcluding(FieldsInterface source, String[] excludes) {
		for(String fieldName : fieldNames()) {
			// A null excludes array copies every own field; read errors from the source propagate.
			if (excludes == null || !ArrayUtilities.containFields(excludes, fieldName)) 
				fieldput(fieldName, source.fieldget(fieldName));
		}
	}
	/**
	 * excluded fields can be even be missing in source
	 */
	@Override
	public boolean copyFieldsFromIfExistExcluding(FieldsInterface source, String[] excludes) {
		for(String field : source.fieldNames()) {
			if (excludes == null || !ArrayUtilities.containFields(excludes, field)) {
				// Only fields the receiver has are written; the result is always true.
				if (fieldExists(field)) fieldput(field, source.fieldget(field));
			}
		}
		return true;
	}

	@Override
	public FieldsInterface createIOCopy() {
		// The copy starts with no fields; MapFields' copyFieldsFrom override adds every name it is
		// given, so all of this instance's fields appear in it.
		FieldsInterface io = new MapFields<>();
		io.copyFieldsFrom(this, this.fieldNames());
		return io;
	}


	@Override
	public void fieldAdd(String field, double value) {
		// Reads the current value as a double, adds, and stores a Double, e.g. 2.5 plus 1 stores
		// 3.5.
		fieldput(field, fieldgetDouble(field) + value);
	}


}
