package dynamic.guiLib.components.leftRightPanel;

import dynamic.sys.DasError;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;

/** interface for creation of the right data for the right list view
 * given a selected record in the left list view
 */
public interface RightDataProviderInterface {
	/** create the array server on the right data to display
	 * record is the left selected record
	 * @param record
	 */
	ArrayServerInterface createRightData(FieldsInterface record) throws DasError;
}
