/*
 * Declares the operations a record set held in an array offers on top of ServerInterface: cursor
 * positioning, key lookups, derived sets, and sums. Lookups come in several overloads that take
 * the keys as one name and value, two name and value pairs, parallel arrays, or a
 * ServerFilterable. The derived-set methods return another ArrayServerInterface, so their results
 * can be queried, filtered or sorted again.
 */
package dynamic.sys.fields;

import dynamic.utilities.DictionarySum;

import java.util.List;

public interface ArrayServerInterface  extends ServerInterface {

    boolean isBeforeFirst();

    void sort(String[] sortFields);
    void clear();

    boolean beforeFirst();


    /**
     * In the array overloads, keyNames[i] is matched with keyValues[i].
     */
    boolean locate(String keyNames, Object keyValues);
    boolean locate(String keyName, Object keyValue, String keyName2, Object keyValue2);
    boolean locate(String[] keyNames, Object[] keyValues);
    boolean locate(ServerFilterable filterable);

    ArrayServerInterface getFilteredSubset(String keyName, Object keyValue);
    ArrayServerInterface getFilteredSubset(String[] keyNames, Object[] keyValues);
    ArrayServerInterface getFilteredSubset(ServerFilterable filterable);

    ArrayServerInterface getSortedSet(String[] sortFields);

    DictionarySum toDictSum(String keyName, String valueName);

    int locateGetRow(String[] keyNames, Object[] keyValues);
    int locateGetF_Recno(String[] keyNames, Object[] keyValues);

    ArrayServerInterface createDistinctSubset(String[] keyFields, int firstRow);
    /**
     * Distinct keys can come from named fields or from a FieldReader that computes a value from
     * each record.
     */
    ArrayServerInterface createDistinctSubset(FieldReader keyFieldReader, int firstRow);
    ArrayServerInterface createReverseServer();


    List<FieldsInterface> createList();
    double[] getSums(String[] keyFields);
    double getSum1Field(String sumField);
}
