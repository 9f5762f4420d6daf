package dynamic.utilities;

/**
 * Conversion of original value to target value
 * @param <T>
 * @param <V>
 */
public interface IDataConverter<T, V> {

	/**
	 * convert org to target value, for print on screen
	 * @param orgValue org value to convert
	 * @return str for display
	 */
	V convert(T orgValue);
	
	/**
	 * convert the target value after convert() into original value, e.g. from String to Date
	 * @param targetValue target value before convert()
	 * @return original value
	 */
	T revert(V targetValue);
}
