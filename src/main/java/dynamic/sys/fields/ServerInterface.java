/*
 * Extends field access with a cursor over rows of a table-like source. It reports whether the last
 * search found a record, moves between rows and reports the position, inserts, appends and deletes
 * rows, and exposes the record number, row count and DBStruct structure. It also extracts values
 * for given fields as arrays, sets, subsets or a Fill, and offers extra ways to write: by index,
 * with truncation, with conversion from text, or from a JDOM XML Element.
 */
package dynamic.sys.fields;

import dynamic.sys.fill.Fill;

import java.util.ArrayList;
import java.util.Set;

import org.jdom.Element;

public interface ServerInterface extends FieldsInterface {
	       
	/**
	 * was a record found with last search? Is false when table/dwindows is initiated but no seek has occurred 
	 */
	public boolean found();

	public boolean append();

	public int getF_Recno();
	
	public String dasField(String table, String field);
	
	public String dasName();
	public String dasName(String name);
	
	public boolean deleteRow();
	
	public DBStruct getStruct();
	
	public void setStruct(DBStruct struct);

	public Object[][] getObjects2D(String[] fields);

	public int getReccount();

	public int getRow();

	/**
	 * Index-based write matching fieldget(int), whose indexes start at 0.
	 */
	public void fieldput(int index, Object value);

	public ArrayServerInterface getRangeSubset(String field);
	public ArrayServerInterface getRangeSubset(String field1, String field2);
	public ArrayServerInterface getRangeSubset(String[] fields);

	public boolean insertRow();

	public boolean isAfterLast();
	public boolean isFirst();
	public boolean isLast();

	public boolean last();
	public boolean next();
	public boolean notAfterLast();
	public boolean first();
	public boolean absolute(int row);
	public boolean relative(int offset);

	public ArrayList<Object> toArray1D(String string);
	public ArrayList<String> toArray1DString(String string);
	public Fill toFill(String string);
	public Object[] getObjects1D(String[] fields);
	
	@Deprecated public ArrayServerInterface getSubset(String field);
	@Deprecated public ArrayServerInterface getSubset(String field1, String field2);
	@Deprecated public ArrayServerInterface getSubset(String[] fields);

	/**
	 * Reads field values from a JDOM Element.
	 */
	public void copyFieldsFrom(Element source);

	void fieldputTruncate(String field, String value);

	public void fieldputWithConversion(String field, String value);

	/** like a filtered combobox */
	public Set<String> toLinkedSet(String field);
	/** like a dropdown with search field && optionally a filtered combobox */
	public Set<String> toSortedSet(String field);

	public String fieldgetStringPaddedRight(String field);

	
	}
