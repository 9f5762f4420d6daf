package dynamic.pos.itemChooser;

import dynamic.sys.DasError;
import dynamic.sys.tsGroups.ITSGroups2D;

import java.util.List;

/**
 * Source for a two-level chooser: main groups from getGroups and detail items per main group
 * value.
 */
public interface IItemChooser2DModel<T>
{

	void load() throws DasError;

	/**
	 * The main groups. The sub groups will be generated via getSubGroups(String <mainGroupValue>)
	 */
	ITSGroups2D getGroups();

	/**
	 * 
	 * @param mainGroupValue
	 *            the value of the user selected main group
	 * @return the details items for the given main group
	 */
	List<T> getDetailItems(String mainGroupValue);

}
