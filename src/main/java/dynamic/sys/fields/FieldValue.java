/*
 * Pairs a field name, fixed at construction, with a value of type T that can be replaced through
 * setValue.
 */
package dynamic.sys.fields;

public class FieldValue<T> {
    private String _fieldName;
    private T _value;

    public FieldValue(String fieldName, T value) {
        _fieldName = fieldName;
        _value = value;
    }

    public String getFieldName() {
        return _fieldName;
    }

    public T getValue() {
        return _value;
    }

    public void setValue(T _value) {
        this._value = _value;
    }

}
