/*
 * Keeps field values in a MapUpper and mirrors its key order in _fieldNames, so lookups by index
 * and by name agree. Writing an unknown name adds it to the map and rebuilds the name array.
 */
package dynamic.sys.fields;

import dynamic.sys.field.FieldType;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.LinkedHashMapUpper;
import dynamic.utilities.MapUpper;

public class MapFields<T> extends FieldsAbstract {
		
	MapUpper<T> _map;
	
	public MapFields() {
		_map = new LinkedHashMapUpper<T>();
		// Starts with no fields; names are added as fieldput introduces them.
		_fieldNames = new String[0];
	}

	public static void main(String[] args) {
		
	}
	
	public MapFields(MapUpper<T> map) {
		// The given map is used as the storage itself.
		_map = map;
		prepareFieldNames();
	}
	
	public MapFields(DBStruct struct) {
		_map = new HashMapUpper<T>();
		for(FieldType field : struct) {
			// Each struct field becomes a key holding null until written.
			_map.put(field.getName(), null);
		}
		prepareFieldNames();
	}
	
	@Override
	protected String[] prepareFieldNames() {
		String[] fieldNames = new String[_map.size()];
        int i = 0;
        for(String field : _map.keySet()) {
			fieldNames[i] = field;
			i++;
		}
		_fieldNames = fieldNames;
		return fieldNames;
	}

	@Override
	public Object fieldget(int index) {
		return _map.get(_fieldNames[index]);
	}


	@Override
	public void fieldput(String name, Object value) {
		_map.put(name, (T) value);
		int index = ArrayUtilities.indexOf(_fieldNames, name);
        // A new name rebuilds the whole array from the map's keys, so indexes follow the map's
        // iteration order.
        if (index < 0) prepareFieldNames();
	}

	@Override
	public void copyFieldsFrom(FieldsInterface source, String[] fieldNames) {
		for (String fieldName : fieldNames) {
			fieldput(fieldName, source.fieldget(fieldName));
		}
	}


}
