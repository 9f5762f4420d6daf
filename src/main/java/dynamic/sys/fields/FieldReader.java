/*
 * A callback that derives one value of type T from a record, as used by
 * ArrayServerInterface.createDistinctSubset to compute keys.
 */
package dynamic.sys.fields;

public interface FieldReader<T> {
    T getValue(FieldsInterface fields);
}
