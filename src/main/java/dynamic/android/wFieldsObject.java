/*
 * Gives name-based, typed access on top of a subclass's positional fieldget and its fieldput.
 * Names come once from prepareFieldNames and are cached. Lookups upper-case the key before
 * searching them, typed getters convert the raw value through FieldUtilities, and the copy methods
 * move values between objects by name. fieldExists is looser than fieldIndex, comparing trimmed
 * names without regard to case.
 */
package dynamic.android;

import dynamic.sys.DasDate;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.FieldsInterface;
import dynamic.tools.TestLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.Str;

import java.util.ArrayList;

/**
 * Base class for field access by name. Subclasses supply the names, the values by position and the
 * storage through prepareFieldNames, fieldget(int) and fieldput.
 */
public abstract class wFieldsObject implements FieldsInterface {
	
	/**
	 * Filled on the first fieldNames call and not reset here, so names must be ready when
	 * prepareFieldNames first runs.
	 */
	protected String[] _fieldNames;

	@Override
	public int fieldsCount() {
		return fieldNames().length;
	}
	
	@Override
	public String[] fieldNames() {
		if (_fieldNames == null) {
			_fieldNames = prepareFieldNames();
	    }
		return _fieldNames;
	}
	
	protected abstract String[] prepareFieldNames();
	
	/**
	 * The key is upper-cased before the search, so it finds only names stored in upper case.
	 */
	@Override
	public Object fieldget(String fieldKey) {
		return fieldget(fieldIndex(fieldKey));
	}
	
	@Override
	public Object fieldget(FieldType fieldType) {
		return fieldget(fieldType.getName());
	}
	
	@Override
	public abstract void fieldput(String key, Object value);
	
	/**
	 * Stores the char as a one-character String.
	 */
	@Override
	public void fieldput(String key, char value) {
		this.fieldput(key, "" + value);
	}

	/**
	 * Logs the names and a contains check, then compares trimmed names without regard to case. A
	 * stored "PRODUCT " matches "product" here, though fieldIndex searches for the untrimmed
	 * upper-case key.
	 */
	@Override
	public boolean fieldExists(String key) {
		TestLog.nlogArray("Fields", fieldNames());
		TestLog.nlog("Exists: " + ArrayUtilities.contains(fieldNames(), key.toUpperCase()));
		for (String fieldName:fieldNames()) {
			if (fieldName.trim().equalsIgnoreCase(key.toUpperCase().trim())) return true;
		}
		return false;
	}

	@Override
	public boolean fieldgetBoolean(String fieldKey) {
		return FieldUtilities.getBoolean(fieldget(fieldKey));
	}

	@Override
	public char fieldgetChar(String fieldKey) {
		return FieldUtilities.getChar(fieldget(fieldKey)); }

	@Override
	public DasDate fieldgetDate(String dateKey) {
		return FieldUtilities.getDate(fieldget(dateKey)); }

	@Override
	public double fieldgetDouble(String fieldKey) {
		return FieldUtilities.getDouble(fieldget(fieldKey));
	}

	@Override
	public int fieldgetInt(String fieldKey) {
		return FieldUtilities.getInt(fieldget(fieldKey)); }

	@Override
	public String fieldgetString(String fieldKey) {
		return FieldUtilities.getString(fieldget(fieldKey));
	}

	public boolean fieldIsEmpty(String key) {
		return FieldUtilities.isEmpty(fieldget(key));
	}

	/**
	 * Gives 'Y' when the value converts to true, else 'N'.
	 */
	@Override
	public char fieldgetYesNo(String yesNoKey) { return fieldgetBoolean(yesNoKey) ? 'Y' : 'N'; }

	/**
	 * A null string becomes empty, so callers always get a non-null result.
	 */
	@Override
	public String fieldgetTrim(String fieldName) {
		String value = fieldgetString(fieldName);
		if (value == null) {
			return "";
		} else
			return value.trim();
	}

	@Override
	public int fieldIndex(String fieldKey) {
		return ArrayUtilities.indexOf(fieldNames(), fieldKey.toUpperCase());
	}
	
	/**
	 * Walks this object's names and reads each from the source without checking that the source
	 * has it.
	 */
	@Override
	public void copyFieldsFrom(FieldsInterface from) {
		// Fix also for existance
		for (String fieldName:fieldNames()) {
			fieldput(fieldName, from.fieldget(fieldName));
		}
	}

	@Override
	public void copyFieldFrom(FieldsInterface from, String fieldName) {
		copyFieldsFrom(from, new String[]{fieldName});
	}

	

	/**
	 * Skips names this object lacks, matched in upper case, but passes the name to fieldput as
	 * given.
	 */
	@Override
	public void copyFieldsFrom(FieldsInterface from, String[] fields) {
	    for (String field:fields) {
	    	if (ArrayUtilities.contains(fieldNames(), field.toUpperCase())) {
	    		fieldput(field, from.fieldget(field));
	    	}
	    }
	}


   /**
    * Walks the source's names and copies those fieldExists accepts; always returns true.
    */
   @Override
   public boolean copyFieldsFromIfExist(FieldsInterface object) {
   		for (String fieldName:object.fieldNames()) {
   			if (fieldExists(fieldName)) {
   				fieldput(fieldName, object.fieldget(fieldName));
   			}
   		}
   		return true;
   	}


	/**
	 * Reads prefix+i for each i from start to end inclusive and keeps the trimmed non-empty ones,
	 * so prefix NOTE with 1 to 3 reads NOTE1, NOTE2 and NOTE3. A start greater than end gives an
	 * empty list.
	 */
	@Override
	public ArrayList fieldgetSeries(String fieldIdPrefix, int start, int end) {
		ArrayList list = new ArrayList();
		for (int i = start; i <= end; i++) {
			String field = fieldgetTrim(fieldIdPrefix + i);
			if (!Str.empty(field)) list.add(field); 
		}
		return list;
	}

	/**
	 * Boxes the number and passes it to the Object overload.
	 */
	@Override
	public void fieldput(String key, double value) {
		fieldput(key, new Double(value)); 
	};

	/**
	 * Boxes the flag and passes it to the Object overload.
	 */
	public void fieldput(String key, boolean value) {
		fieldput(key, new Boolean(value)); 
	};

	@Override
	public String fieldgetStringDelimited(String field1, String field2, String field3) {
		return null;
	}

	@Override
	public String fieldgetStringDelimited(String field1, String field2) {
		return null;
	}

   
}
