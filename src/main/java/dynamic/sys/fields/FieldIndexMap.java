/*
 * Records each field name's position in a DBStruct at construction time, so index lookups become
 * map reads instead of DBStruct's linear scan. Fields added to the struct later are not reflected
 * here.
 */
package dynamic.sys.fields;

import dynamic.sys.field.FieldType;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;

public class FieldIndexMap {

    MapUpper<Integer> _fieldIndexMap = new HashMapUpper<>();

    public FieldIndexMap(DBStruct struct) {

        int i = 0;
        for (FieldType field : struct){
            _fieldIndexMap.put(field.getName(), i++);
        }
    }

    /**
     * Returns -1 for a name that is not in the map, matching DBStruct.getFieldIndex.
     */
    public int getFieldIndex(String fieldName) {
        Integer index = _fieldIndexMap.get(fieldName);
        return index == null ? -1 : index;
    }

}
