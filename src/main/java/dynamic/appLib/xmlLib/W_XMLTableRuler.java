/*
 * Keeps a table in memory as a list of object arrays, loads it from an XML file with a records
 * element and an optional rulers element, and writes it back in the same layout. open reads the
 * file, fills the caller's ruler map with row-to-position pairs, turns each record element into a
 * row using the struct's field names as attribute names, then calls next once. The cursor methods
 * move _currentIndex, and readRecord copies that row's reference into _currentRecord, which
 * fieldget and fieldput use by column index. saveAndClose rebuilds the whole document from the
 * rows and the ruler map.
 */
package dynamic.appLib.xmlLib;

import dynamic.sys.DasError;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fieldsObjects.ServerInternal;
import dynamic.utilities.HashMapInt;
import dynamic.xml.XML;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class W_XMLTableRuler extends ServerInternal {
	/**
	 * The movement methods do no bounds check; readRecord decides whether this index points at a
	 * row.
	 */
	int _currentIndex;
	ArrayList<Object[]> _records;
	/**
	 * This array is the same object as the list element it came from, so fieldput changes the
	 * stored row in place.
	 */
	Object[] _currentRecord;
	String _filename;
	boolean _writeMode;
	boolean _bufferedMode = true;
	XML _xml;
	Element _fieldsElement;
	List _fieldElementList;
	Element _rulersElement;
	List _rulerElementList;
	Element _recordsElement;
	List _recordElementList;
	int _maxCount;

	public ArrayList temp_records() {
		return _records;
	}

	public boolean next() {
		getRow();
		return super.next();
	}

	public W_XMLTableRuler(DBStruct struct) {
		this();
		_writeMode = true;
		setStruct(struct);
	}

	public W_XMLTableRuler() {
		_records = new ArrayList();
		_struct = new DBStruct();
		_writeMode = false;
	}

	/**
	 * The struct must already hold the fields to read, because getMetaData looks up one attribute
	 * per struct field; the ruler map is cleared before it is filled, and a null map skips rulers.
	 */
	public boolean open(String file, HashMapInt<Double> ruler) throws DasError {
		_xml = new XML();
		_xml.readThrow(file);
		init();
		if (ruler != null) {
			ruler.clear();
			// a file may have no rulers element
			if (_rulerElementList != null) {
				for (Object o : _rulerElementList) {
					Element rulerElement = (Element) o;
					// Both attributes must be present and numeric or parsing throws; a repeated
					// row keeps the last position read.
					int row = Integer.parseInt(rulerElement.getAttributeValue("row") );
					double position = Double.parseDouble(rulerElement.getAttributeValue("position") );
					ruler.put(row, new Double(position));
				}
			}
		}
		getMetaData();
		next();
		return true;
	}

	private void init() {
		_rulersElement = _xml.getRoot().getChild("rulers");
		if (_rulersElement != null)
			_rulerElementList = _rulersElement.getChildren("ruler");
		_recordsElement = _xml.getRoot().getChild("records");
		// Only the rulers element is optional: a file without a records element gives no child
		// list here.
		_recordElementList = _recordsElement.getChildren("record");
		_maxCount = _recordElementList.size();
	}

	boolean getMetaData() {
		ArrayList<String> fieldNames = new ArrayList();
		for (FieldType type : _struct)
			fieldNames.add(type.getName());
		for (Object o : _recordElementList) {
			Element recordElement = (Element) o;
			// insertRow appends a fresh row and makes it current, so the fieldput calls below fill
			// that row; an absent attribute stores null.
			insertRow();
			for (String fieldName : fieldNames) {
				fieldput(fieldName, recordElement.getAttributeValue(fieldName));

			}
		}
		return true;
	}

	public boolean zcreate(String file, DBStruct struct) {
		_struct = struct;
		// This row is not added to _records, so it is not saved unless insertRow is used.
		_currentRecord = new Object[struct.size()];
		return false;
	}

	public boolean readRecord() {
		// When the index is out of range, this returns false and _currentRecord stays on the
		// previous row; with 3 rows, absolute(3) returns false.
		if (_currentIndex < getReccount()) {
			_currentRecord = _records.get(_currentIndex);
			return true;
		} else
			return false;
	}

	/**
	 * rows must be non-negative, because a negative index passes the check and ArrayList.get
	 * throws.
	 */
	public boolean absolute(int rows) {
		_currentIndex = rows;
		return readRecord();
	}

	public boolean deleteRow() {
		return false;
	}

	public Object fieldget(int index) {
		return _currentRecord[index];
	}
	public void fieldput(int index, Object value) {
		_currentRecord[index] = value;
	}

	public boolean first() {
		// Returns true even for an empty table, where absolute(0) finds no row.
		absolute(0);
		return true;
	}

	public Object zgetObject(int index) {
		return fieldget(index);
	}

	public int getReccount() {
		return _records.size();
	}

	public int getRow() {
		return _currentIndex;
	}

	public boolean insertRow() {
		_currentRecord = new Object[_struct.size()];
		_records.add(_currentRecord);
		return true;
	}

	public boolean isAfterLast() {
		return _currentIndex >= getReccount();
	}

	public boolean isFirst() {
		return _currentIndex == 0;
	}

	public boolean isLast() {
		// With no rows this compares against -1, so it is false.
		return _currentIndex == getReccount() - 1;
	}

	/**
	 * Only reports whether the cursor is on the last row; it does not move the cursor.
	 */
	public boolean last() {
		return isLast();
	}

	public boolean locate(String fieldName, String fieldValue) {
		return false;
	}

	public boolean put(String fieldName, Object value) {
		return false;
	}

	public boolean relative(int rows) {
		_currentIndex += rows;
		return readRecord();
	}

	public boolean saveAndClose(String file, HashMapInt<Double> ruler)
			throws IOException {
		_xml = new XML();
		_xml.setRoot("table");
		String[] fieldsName = new String[_struct.size()];
		int type_i = 0;
		// Names are collected in struct order, so values[i] is written to the attribute named
		// fieldsName[i].
		for (FieldType type : _struct) {
			fieldsName[type_i] = type.getName();
			type_i++;
		}
		// don't save rulers if ruler is null
		if (ruler != null) {
			_rulersElement = _xml.addElement("rulers");
			// Each map entry becomes one ruler element with row and position attributes, written
			// as toString text that open parses back.
			for (Iterator iter = ruler.entrySet().iterator(); iter.hasNext();) {
				Map.Entry entry = (Map.Entry) iter.next();
				ArrayList<String[]> attrList = new ArrayList<String[]>();
				attrList.add(new String[] { "row",
						entry.getKey().toString() });
				attrList.add(new String[] { "position",
						entry.getValue().toString() });
				Element rulerElement = new Element("ruler");
				for (String[] attr : attrList)
					rulerElement.setAttribute(attr[0], attr[1]);
				_rulersElement.addContent(rulerElement);
			}
		}
		_recordsElement = _xml.addElement("records");
		_maxCount = _records.size();
		for (Object[] values : _records) {
			ArrayList<String[]> attrList = new ArrayList<String[]>();
			for (int item_i = 0; item_i < values.length; item_i++) {
				// Null values are left out, so reading the file back gives null for them.
				if (values[item_i] != null)
					attrList.add(new String[] { fieldsName[item_i],
							values[item_i].toString() });
			}
			Element recordElement = new Element("record");
			for (String[] attr : attrList)
				recordElement.setAttribute(attr[0], attr[1]);
			_recordsElement.addContent(recordElement);
		}
		_xml.build(file);
		return true;
	}

	public boolean close() {
		return true;
	}

	/**
	 * Copies the fields present in both servers between an external server
	 * and this one.
	 *
	 * @param targetServer
	 *            External server
	 * @param fromThisToTarget
	 *            Direction of copy
	 */
	public void serverIO(ServerInternal targetServer, boolean fromThisToTarget) {
		for (Iterator iter = targetServer.getStruct().iterator(); iter
				.hasNext();) {
			FieldType field = (FieldType) iter.next();
			// Fields not found in this server are skipped in both directions.
			if (fieldExists(field.getName())) {
				if (fromThisToTarget) {
					targetServer.fieldput(field.getName(), fieldget(field));
				} else // target to this
				{
					fieldput(field.getName(), targetServer.fieldget(field));
				}
			}
		}
	}
}
