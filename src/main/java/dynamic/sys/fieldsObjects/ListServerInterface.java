package dynamic.sys.fieldsObjects;

import dynamic.appLib.data.MasterServerInterface;
import dynamic.sys.DasError;
import dynamic.sys.fill.Fill;

/**
 * Implemented by all objects that can fill a list
 * 
 *
 */
public interface ListServerInterface extends MasterServerInterface {
    /**
     * If there are no records then insert a record to add new answer
     * @return number of records inserted 0 or 1
     * @throws DasError
     */
    public int insertIfNoRecords() throws DasError;
    /**
     * Default master list server fill
     * @return a Fill that should be set
     */
    public Fill listDefault();
}
