package dynamic.sys.fields;

import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.field.FieldType;

import java.util.ArrayList;

/**
 * Name-based access to a set of fields. Positions run from 0 to fieldsCount()-1 in the order of
 * fieldNames().
 */
public interface FieldsInterface {

	public void copyFieldFrom(FieldsInterface source, String fieldName);

	public void copyFieldsFrom(FieldsInterface source);

	public void copyFieldsFrom(FieldsInterface source, String[] fieldNames);

	/**
	 * Copies only the source fields that also exist here.
	 */
	public boolean copyFieldsFromIfExist(FieldsInterface source);
	
	/**
	 * excluded fields can be even be missing in source
	 * all fields of own fields must be present in source, but there are exceptions (e.g. SumFields)
	 */
	void copyFieldsFromExcluding(FieldsInterface source, String[] excludes);

	boolean copyFieldsFromIfExistExcluding(FieldsInterface source, String[] excludes);

	public String[] fieldNames();

	/**
	 * Position of a named field, usable with fieldget(int), or -1 when absent.
	 */
	public int fieldIndex(String name);

	/** 
	 * Case-insensitive test - returns boolean indicating whether a specified field exists
	 * <p>
	 */
	public boolean fieldExists(String name);

	/** 
	 * Store a field name and value object in a case-insensitive manner - overwrites existing values (no exception thrown) 
	 */
	public void fieldput(String name, Object value);
	public void fieldput(DasSpec spec, Object value);
	
	public void fieldput(String name, double value);

	public void fieldput(String name, char value);

	public Object fieldget(String name);

	public Object fieldget(FieldType spec);

	/** 
	 * Get field by index. (starting with 0. facilitates reading fields while having high performance) 
	 * <p>
	 */
	public Object fieldget(int index);

	public boolean fieldgetBoolean(String name);

	public int fieldgetInt(String name);

	public double fieldgetDouble(String name);

	public char fieldgetChar(String name);

	public char fieldgetYesNo(String name);

	public String fieldgetString(String name);

	public DasDate fieldgetDate(String name);

	public String fieldgetTrim(String name);

	/**
	 * Equals fieldNames().length in FieldsAbstract.
	 */
	public int fieldsCount();

	/** 
	 *  
	 *  gets values from all the fields starting with index prefix, and concatenating adding
	 *   a line feed between them.
	 *  @param start : number to start with
	 *  @param end : number to end with
	 *  
	 */

	public String fieldgetSeriesHtml(String prefix, int start, int end);

	/**
	 * Trimmed, non-blank values of prefix+start through prefix+end, with both bounds inclusive.
	 */
	public ArrayList<String> fieldgetSeries(String prefix, int start, int end);

	/** 
	 * Get two string fields, and concatenate using a space
	 * <p>
	 */
	public String fieldgetStringDelimited(String field1, String field2);

	/** 
	 * Get three string fields, and concatenate using a space. (Useful for address line 1, address line 2, address line 3) 
	 * <p>
	 */
	public String fieldgetStringDelimited(String field1, String field2, String field3);

	/** Like fieldget, but sets html line feeds to be HTML */
	public String fieldgetHtml(String field);

	/**
	 * An empty value or "NULL" gives a DasDateTime holding the null date.
	 */
	public DasDateTime fieldgetDateTime(String field);

	/**
	 * First five characters of the trimmed value, e.g. "13:45" from "13:45:10".
	 */
	public String fieldgetTime5(String fieldName);

	public FieldsInterface createIOCopy();

	/**
	 * Adds value to the field's current numeric value.
	 */
	public void fieldAdd(String field, double value);

}
