package dynamic.utilities;

import java.util.Set;

/**
 * A function getSet() for set filter criteria, and getRange() for reg criteria
 */
public interface FilterRangeInterface {
	/**
	 * crierateria are 2 values 
	 * @return true if first, end is not null
	 */
	public boolean isRange();
	
	/**
	 * criteria is a set of values
	 */
	public boolean isSet();
	
	/**
	 * criteria in a set of String
	 */
	public Set<String> getSet();
	
	/**
	 * criteria in 2 elements of String array
	 */
	public String[] getRange();
	
	/**
	 * any criteria value is blank
	 */
	public boolean isBlank();
	
	
	/**
	 * query string for 1, 2 or more fields 
	 */
	public String whereStr(String fieldNames);

}
