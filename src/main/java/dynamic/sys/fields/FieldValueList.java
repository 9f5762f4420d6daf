/*
 * Builds an ordered collection of FieldValue name and value pairs. Each add overload appends to
 * the list and returns this for chaining. Duplicate names are not checked, so a repeated field
 * appears once per add.
 */
package dynamic.sys.fields;

import java.util.ArrayList;
import java.util.List;

public class FieldValueList {

    private List<FieldValue> _fieldVals = new ArrayList<>();

    public FieldValueList add(String fieldName, Object value) {
        _fieldVals.add(new FieldValue(fieldName, value));
        return this;
    }

    public FieldValueList add(FieldValue... fieldVals) {
        for (FieldValue fieldVal : fieldVals) {
            _fieldVals.add(fieldVal);
        }
        return this;
    }

    public FieldValueList add(List<FieldValue> fieldVals) {
        _fieldVals.addAll(fieldVals);
        return this;
    }

    /**
     * Copies the entries into a new array, so changes to the array do not affect this list.
     */
    public FieldValue [] toArray() {
        return _fieldVals.toArray(new FieldValue[_fieldVals.size()]);
    }

    /**
     * Returns the backing list itself, so changes made through it also change this FieldValueList.
     */
    public List<FieldValue> getList() {
        return _fieldVals;
    }


}
