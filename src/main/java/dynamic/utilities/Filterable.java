package dynamic.utilities;

/**
 * Check obj in list of continous or not continous objects
 */
public interface Filterable<T>{
	/**
	 * Test obj match the filter rule
	 * @param obj
	 * @return true if matches
	 */
	public boolean match(T obj);
	
}
