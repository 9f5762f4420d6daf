package dynamic.utilities;

import dynamic.sys.DasDate;

/**
 * A range with both bounds inclusive. A null or empty-string bound leaves that side open.
 * Bounds are Comparable values or DasDates (compared by day).
 */
public class DasRange<T> {
    private T _fromValue;
    private T _toValue;

    public DasRange(T fromValue, T toValue) {
        _fromValue = fromValue;
        _toValue = toValue;
    }

    public T getFromValue() {
        return _fromValue;
    }

    public T getToValue() {
        return _toValue;
    }

    public boolean between(T value) {
        return (isOpen(_fromValue) || compare(_fromValue, value) <= 0)
                && (isOpen(_toValue) || compare(value, _toValue) <= 0);
    }

    private static boolean isOpen(Object bound) {
        return bound == null || "".equals(bound);
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object value1, Object value2) {
        if (value1 instanceof DasDate) {
            return ((DasDate) value1).compareTo((DasDate) value2);
        }
        return ((Comparable<Object>) value1).compareTo(value2);
    }
}
