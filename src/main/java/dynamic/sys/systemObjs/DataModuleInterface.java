/*
 * Declares a module that can refresh itself, possibly failing with DasSQLError.
 */
package dynamic.sys.systemObjs;

import dynamic.sql.DasSQLError;

public interface DataModuleInterface {

	void update() throws DasSQLError;
}
