/*
 * Keeps a table of rows in memory, each row an Object[] laid out by the field list given to
 * setStruct, and moves a 1-based cursor over them. Moves and reads copy the current row into a
 * separate buffer. fieldput changes only that buffer and marks it modified, and the next absolute,
 * next, relative, append, insertRow or sort writes it back first, while deleteRow drops it. Row 0
 * stands for before the first row and getReccount()+1 for after the last. With FIX_BEFOREFIRST
 * set, read and write do nothing at row 0 and next stops at the end. recnoKeep and recnoRevert
 * save and restore positions as a stack.
 */
package dynamic.android;

import dynamic.sys.SystemErrorHandler;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldReader;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerFilterable;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.tools.TraceLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.DictionarySum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.jdom.Element;

public class wArrayServer extends wServerInternal implements ArrayServerInterface  {

	/**
	 * When true, read and write skip row 0 and next refuses to move past the after-last position;
	 * it is not final, so changing it changes cursor behaviour for every instance.
	 */
	static boolean FIX_BEFOREFIRST = true;

	/**
	 * Current 1-based row; 0 means before the first row and getReccount()+1 means after the last.
	 */
	private int _recno;
	/**
	 * Stored rows, each an Object[] with one slot per struct field in struct order.
	 */
	private ArrayList _values;
	/**
	 * Working copy of the current row; fieldput edits land here and reach _values only through
	 * write.
	 */
	private Object[] _valuesBuffer;
	/**
	 * Stack of row numbers saved by recnoKeep; slots above _indexKept are reused rather than
	 * removed.
	 */
	private ArrayList _recnosKept;
	// Index of the last kept row number; -1 when nothing is kept
	private int _indexKept = -1;
	/**
	 * Set by fieldput(int, Object) and cleared by read and write; while true, moves write the
	 * buffer back before changing rows.
	 */
	private boolean _modified = false;

	
	/**
	 * Demo: lists the sample rows, rewinds to row 1 and copies its matching fields into a new
	 * server, edits two fields, then copies again while excluding QUANTITY, so PRODUCT returns to
	 * the sample value and QUANTITY keeps the edited 3.
	 */
	public static void main(String[] args) {
		// Opening Schema
		ArrayServerInterface array = ServerUtilities0.sampleArrayServer();

		// Log content
		while (array.next()) {
			TraceLog.log(array.fieldget("Product") + ":" + array.fieldgetDouble("quantity"));
		}
		// The loop above leaves the cursor after the last row, so rewind before the copies read
		// the first row.
		array.first();
		
		// The copy has no stored rows; its fields live only in its buffer, which setStruct sizes
		// to the struct.
		wArrayServer io = new wArrayServer(array.getStruct());
		
		TraceLog.logArray("Struct", array.getStruct().getFieldList());
		io.copyFieldsFromIfExist(array);
		
		TraceLog.logFields(io);
		
		// Edit
		io.fieldput("PRODUCT", "A");
		io.fieldput("QUANTITY", 3);

		// Edit 2

		io.copyFieldsFromIfExistExcluding(array, new String[] {"QUANTITY"});
		
		TraceLog.assertEquals("product", "DBM-FOX-PR2", io.fieldgetTrim("PRODUCT"));
		TraceLog.assertEquals("QUANTITY", 3, io.fieldgetInt("QUANTITY"));

		// createList rewinds the sample server and leaves it after the last row.
		List<FieldsInterface> list = array.createList();
		for (FieldsInterface item : list) {
			TraceLog.logFields(item);
		}
	}

	/**
	 * Sets up empty storage from the struct; there are no rows until append or insertRow.
	 */
	public wArrayServer(DBStruct struct) {
		setStruct(struct);
	}

	/**
	 * Writes pending edits, then accepts positions 0 to getReccount()+1 on a non-empty table only.
	 * With 3 rows, absolute(4) moves after the last row without reading and returns true,
	 * absolute(5) returns false, and on an empty table every call returns false.
	 */
	@Override
	public boolean absolute(int position) {
		if (_modified) write();
		if ((position >= 0) && (position <= (this.getReccount() + 1)) && !(this.getReccount() <= 0)) {
			_recno = position;
			// Only real rows are read; after the last row the buffer keeps its previous contents.
			if (position <= this.getReccount()) read();
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Moves to the last row and then steps one past it; returns true even on an empty table, where
	 * with FIX_BEFOREFIRST set neither step moves the cursor.
	 */
	public boolean afterLast() {
		absolute(getReccount());
		next();
		return true;
	}
	
	/**
	 * Saves pending edits, adds a blank row at the end and makes it current; the row is not marked
	 * modified, so buffer changes reach it only after a later fieldput and move.
	 */
	@Override
	public boolean append() {
		if (_modified) write();
		
		Object[] record = getBlank();			
		_values.add(record);
		// Record and buffer stay separate arrays, so later edits to the buffer do not touch the
		// stored row until write.
		ArrayUtilities.copyValues(record, _valuesBuffer);
		_recno = getReccount();
		
		return true;
	}

	@Override
	public boolean beforeFirst() {
		return absolute(0);
	}

	/**
	 * Resets only the buffer to blank values; the stored row and _modified are untouched, so the
	 * blanks are saved only if a later fieldput marks the buffer modified before a move.
	 */
	@Override
	public void clear() {
		Object[] record = getBlank();
		
		for (int index=0; index < record.length; index++) {
			_valuesBuffer[index] = record[index];
		}
	}

	@Override
	public void copyFieldsFrom(Element element) {
		
	}

	/**
	 * Copies by name through the target's fieldput, using only this server's field names.
	 */
	public void copyFieldsTo(wServerInternal io) {
	for (String field:fieldNames()) {
		io.fieldput(field, fieldget(field));
	}	
	}

	@Override
	public ArrayServerInterface createDistinctSubset(FieldReader reader, int size) {
		return null;
	}

	@Override
	public ArrayServerInterface createDistinctSubset(String[] fields, int size) {
		return null;
	}

	/**
	 * Creates a copy of current record.
	 * @return wArrayServer of only one record
	 */
	public wArrayServer createIO() {
		return createIO(getRow());
	}

	/**
	 * Builds a one-row server with this struct. For the current row the fields are copied
	 * directly; for another non-negative recno the position is pushed, moved to recno, copied and
	 * popped, which also writes any pending edits. A negative recno yields a blank row.
	 */
	public wArrayServer createIO(int recno) {
		wArrayServer io = new wArrayServer(getStruct());
		io.append();
		if (recno == this.getRow()) {
			copyFieldsTo(io);
		} else {
			if (recno >= 0) {
				// SAVE
				recnoKeep();
				absolute(recno);
		
				// COPY
				copyFieldsTo(io);
				
				// RESTORE
				recnoRevert();
			}
		}
		return io;
	}

	@Override
	public ArrayServerInterface createReverseServer() {
		return null;
	}

	@Override
	public String dasField(String prefix, String alias) {
		return null;
	}

	@Override
	public String dasName() {
		return null;
	}

	@Override
	public String dasName(String identifier) {
		
		return null;
	}

	
	@Override	
	public boolean deleteRow() {
		// Removes the current row. _recno now names the row that followed, which is read into
		// the buffer; pending edits of the removed row are dropped.
		_values.remove(this.getRow() - 1);
		_modified = false;
		// After deleting the last row, _recno exceeds the new count, so no read happens: with 3
		// rows at row 3, deleting leaves 2 rows and the cursor after the last.
		if (notAfterLast()) read();
		
		return true;
	}

	@Override
	public Object fieldget(int fieldIndex) {
		return getObject(fieldIndex);
	}

	@Override
	public String fieldgetStringPaddedRight(String fieldName) {
		return null;
	}

	/**
	 * Writes into the buffer only and marks it modified; an index outside the struct goes to
	 * SystemErrorHandler and leaves the buffer unchanged.
	 */
	@Override
	public void fieldput(int fieldIndex, Object value) {
	
		if (fieldIndex >= 0 && fieldIndex < getStruct().size()) {
			_valuesBuffer[fieldIndex] = value;
			_modified = true;
		} else {
			SystemErrorHandler.handleError("FieldIndex < 0"); 
		}
	}

	@Override
	public void fieldputTruncate(String fieldKey, String value) {
		
	}

	@Override
	public void fieldputWithConversion(String fieldKey, String value) {
		
	}

	@Override
	public boolean first() {
		return absolute(1);
	}

	@Override
	public boolean found() {
		return (getReccount() > 0);
	}

	/**
	 * One blank value per struct field, taken from FieldType.getBlankValue in struct order.
	 */
	protected Object[] getBlank() {
		Object[] record = new Object[getStruct().size()];
		
		for(int index = 0; index < getStruct().size(); index++) {
			FieldType field = getStruct().get(index);
			record[index] = field.getBlankValue();
		}
		
		return record;
	}
	
	@Override
	public ArrayServerInterface getFilteredSubset(ServerFilterable filter) {
		return null;
	}

	@Override
	public ArrayServerInterface getFilteredSubset(String field, Object value) {
		return null;
	}

	@Override
	public ArrayServerInterface getFilteredSubset(String[] fields, Object[] values) {
		return null;
	}

	/**
	 * Zero-based position of the current row, so -1 before the first row.
	 */
	public int getIndex() {
		return _recno - 1;
	}

	
	/**
	 * Reads from the buffer, so unsaved edits are visible; indexes below 0 or past the buffer are
	 * reported and give null.
	 */
	public Object getObject(int index) {
		if (index < 0) {
			SystemErrorHandler.handleError("index < 0");
			return null;
		} else
		if (index >= _valuesBuffer.length) {
			TraceLog.log("Out of range. last field: " + ArrayUtilities.getLastItem(getStruct()));
			SystemErrorHandler.handleError("Out of range");
			return null;
		}
		return _valuesBuffer[index];
	}
	
	/**
	 * An unknown field name gives null without an error report, unlike a bad index.
	 */
	@Override
	public Object getObject(String fieldKey) {
		int index = getStruct().getFieldIndex(fieldKey);
		if (index < 0) {
			return null;
		} else {
			return getObject(index);
		}
	}

	@Override
	public ArrayServerInterface getRangeSubset(String field) {
		return null;
	}

	@Override
	public ArrayServerInterface getRangeSubset(String field0, String field1) {
		return null;
	}

	@Override
	public ArrayServerInterface getRangeSubset(String[] fields) {
		return null;
	}

	/**
	 * Counts stored rows only; the buffer adds none.
	 */
	@Override
	public int getReccount() {
		return _values.size();
	}

	/**
	 * Maps the 1-based row number to the list index, so recno must be 1 to getReccount().
	 */
	private Object[] getRecord(int recno) {
		return (Object[]) _values.get(recno-1);
	}

	@Override
	public int getRow() {
		return _recno;
	}

	@Override
	public ArrayServerInterface getSortedSet(String[] sortFields) {
		return null;
	}

	// Remove this method
	@Override
	@Deprecated
	public ArrayServerInterface getSubset(String field) {
		return null;
	}

	@Override
	public ArrayServerInterface getSubset(String field, String value) {
		return null;
	}

	@Override
	public ArrayServerInterface getSubset(String[] fields) {
		return null;
	}

	/**
	 * Saves pending edits and inserts a blank row at the current position, shifting that row and
	 * the ones after it down. With 3 rows at row 2, the new row becomes 2 and the old row 2
	 * becomes 3. Before the first row the cursor is first set to 1, and after the last (row 4) the
	 * row is added at the end.
	 */
	@Override
	public boolean insertRow() {
		
		if (_modified)
			write();
		
		Object[] record = getBlank();
		ArrayUtilities.copyValues(record, _valuesBuffer); 
		if (_recno == 0) _recno = 1;
		_values.add(this.getRow() - 1, record);
		
		return true;
	}
	
	/**
	 * An empty table always counts as after the last row.
	 */
	@Override
	public boolean isAfterLast() {
		if (getReccount() == 0) return true;
		return (getRow() > getReccount());
	}
	
	@Override
	public boolean isBeforeFirst() {
		return false;
	}

	@Override
	public boolean isFirst() {
		return (_recno == 1);
	}

	@Override
	public boolean isLast() {
		return (_recno == getReccount());
	}

	@Override
	public boolean last() {
		return absolute(getReccount());
	}

	@Override
	public boolean locate(ServerFilterable object) {
		return false;
	}

	@Override
	public boolean locate(String field, Object object) {
		return locate(new String[] {field}, new Object[] {object});
	}

	/**
	 * Scans from the first row and stops on the first row where every field matches, leaving the
	 * cursor there. Values match when equals holds or when both are Strings equal after trimming,
	 * so a stored "A  " matches "A". With no match the cursor ends after the last row and false is
	 * returned.
	 */
	@Override
	public boolean locate(String[] fields, Object[] values) {
		boolean available = false;
		first();
		while (notAfterLast()) {
			// Each row starts as a match; any field mismatch clears it for this row.
			available = true;
			for (int index=0; index < fields.length; index++)  {
					Object object0 = fieldget(fields[index]);
					Object object1 = values[index];
					if (!fieldget(fields[index]).equals(values[index])) {
					    // The && keeps an earlier mismatch on this row from being undone by a
					    // later trimmed match.
					    if (object0 instanceof String && object1 instanceof String) available = available && ((String) object0).trim().equals(((String) object1).trim()); else available = false;	
					} 
			}
			if (available) break;
			next();
		}
		
		return available;
	}
	
	@Override
	public boolean locate(String key1, Object value1, String key2, Object value2) {
		return locate(new String[] {key1, key2}, new Object[] {value1, value2});
	}

	@Override
	public int locateGetF_Recno(String[] fields, Object[] values) {
		return 0;
	}

	@Override
	public int locateGetRow(String[] fields, Object[] values) {
		return 0;
	}

	/**
	 * Saves pending edits, then steps one row. With FIX_BEFOREFIRST set it returns false without
	 * moving once after the last row: with 2 rows, next from row 2 goes to 3, skips the read and
	 * returns false, and further calls stay at 3.
	 */
	@Override
	public boolean next() {
		if (_modified)
			write();
		
		if (FIX_BEFOREFIRST) {
			if (isAfterLast()) return false;
		}
		
		_recno++;
		
		if (!isAfterLast()) 
				read(); // store all records but cals only if not afterLast
		if (FIX_BEFOREFIRST) {
			return (getRow() <= getReccount());
		} else {
			return true;
		}
	}
	
	public boolean previous() {
		return false;
	}

	/**
	 * Copies the stored row into the buffer and drops pending edits, so callers write first when
	 * edits must be kept.
	 */
	public boolean read() {
		if (FIX_BEFOREFIRST) {
			if (_recno == 0) return true;
		}
		
		Object[] tofrom = getRecord(_recno);
		for (int i = 0; i < fieldsCount(); i++) {
			_valuesBuffer[i] = tofrom[i];
		}
		_modified = false;
		
		return true;
	}
	
	
	/**
	 * Pushes the current row number; each call must be matched by one recnoRevert, and positions
	 * come back in reverse order. Keeping at row 2 then row 5 and reverting twice returns to 5,
	 * then 2.
	 */
	public void recnoKeep() {
		_indexKept++;
		Integer rec = new Integer(getRow());
		if (_indexKept >= _recnosKept.size()) {
			_recnosKept.add(rec);
		}
		else {
			_recnosKept.set(_indexKept, rec);
		}
	}

	/**
	 * Pops the last kept row and moves there with absolute, which writes pending edits first; with
	 * nothing kept, the get reads index -1 and throws.
	 */
	public void recnoRevert() {
		Integer rec = (Integer) _recnosKept.get(_indexKept);
		_indexKept--;
		absolute(rec);
	}


	/**
	 * Accepts targets from 0 to getReccount()+1 and writes pending edits only once the move is
	 * allowed. With 3 rows at row 2, relative(2) goes after the last row and returns true,
	 * relative(3) returns false, and relative(-2) goes before the first row.
	 */
	@Override
	public boolean relative(int recordCount) {
		if (_recno + recordCount > getReccount() + 1) {
			return false;
		} else if (_recno + recordCount < 0) {
			return false;
		} else {
			if (_modified)
				write();
									
				_recno = _recno + recordCount;			
				if (notAfterLast()) 
				read(); // store all records but cals only if not afterLast
				return true;
		}
	}

	/**
	 * Copies the fields into a new DBStruct so later changes to the caller's list do not reach
	 * this server, then resets rows, buffer and kept positions; the buffer length follows the new
	 * struct size.
	 */
	@Override
	public void setStruct(DBStruct structInitial) {
		DBStruct struct = new DBStruct();
		struct.addAll(Collections.synchronizedList(structInitial));
		super.setStruct(struct);
		_values = new ArrayList();
		_valuesBuffer = new Object[struct.size()];
		_recnosKept = new ArrayList();
	}
	
	/**
	 * Pending edits are written first so they move with their row. The comparator receives
	 * Object[] rows; afterwards _recno keeps its number, so the buffer is reloaded from whatever
	 * row now sits there.
	 */
	public void sort(Comparator comparator) {
		if (_modified)
			write();
		Collections.sort(_values, comparator);
		if (notAfterLast()) read();
	}
	
	
	@Override
	public void sort(String[] fields) {
	
	}

	@Override
	public DictionarySum toDictSum(String sourceField, String sumField) {
		return null;
	}

	@Override
	public Set<String> toLinkedSet(String sourceField) {
		return null;
	}

	@Override
	public Set<String> toSortedSet(String sourceField) {
		return null;
	}
	
	/**
	 * Copies the buffer back into the stored row at _recno; with FIX_BEFOREFIRST set, row 0 has no
	 * stored row and is skipped. Otherwise _recno must name a stored row.
	 */
	public boolean write() {
		if (FIX_BEFOREFIRST) {
			if (_recno == 0) return true;
		}
		Object[] tofrom = getRecord(_recno);
		for (int i = 0; i < getStruct().size(); i++) {
			tofrom[i] = _valuesBuffer[i];
		}
		_modified = false;
		
		return true;
	}
	
	/**
	 * Rewinds and adds one createIOCopy per row, leaving the cursor after the last row; an empty
	 * table gives an empty list.
	 */
	@Override
	public List<FieldsInterface> createList() {
		List<FieldsInterface> ret = new ArrayList<FieldsInterface>();
		beforeFirst();
		while (next()) {
			ret.add(this.createIOCopy());
		}
		return ret;
	}
	
	/**
	 * Adds each field's double value over all rows, in the order of fields; with quantities 2 and
	 * 3 the QUANTITY entry is 5.0. An empty table gives all zeros.
	 */
	@Override
	public double[] getSums(String[] fields) {
		double[] ret = new double[fields.length];
		this.beforeFirst();
		while (this.next()) {
			for (int i=0; i<fields.length; i++) {
				ret[i] += this.fieldgetDouble(fields[i]);
			}
		}
		return ret;
	}
	
	@Override
	public double getSum1Field(String field) {
		return getSums(new String[] {field})[0];
	}

}
