package dynamic.utilities;

/**
 * Convert any data into a String, e.g. convert your SQLObject value into string for display
 * @param <T>
 */
public interface IStrDataConverter<T> extends IDataConverter<T, String> {
	
}
