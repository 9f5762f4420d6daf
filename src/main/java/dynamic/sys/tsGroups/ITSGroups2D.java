package dynamic.sys.tsGroups;

import java.util.List;

/**
 * <p><b>
 *<p> For 2D Item Groups<p>
 * 
 */
public interface ITSGroups2D {

	List<ITSGroupObj> getMainGroups();

	/**
	 * Sub groups are looked up by the main group's value string.
	 */
	List<ITSGroupObj> getSubGroups(String mainGroup);

	/**	 <p>Log<p>	 
	 */
	void log();

	/**
	 * Reverse lookup from a sub group's value to its main group.
	 */
	ITSGroupObj getMainGroup(String subGroup);
}
