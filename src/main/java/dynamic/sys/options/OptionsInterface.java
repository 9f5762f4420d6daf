/*
 * Named string settings store; OptVarStdUser writes to user and group stores and reads from user,
 * group and system ones.
 */
package dynamic.sys.options;

import dynamic.sql.DasSQLError;
import dynamic.sys.systemObjs.DataModuleInterface;

import java.util.Map;

public interface OptionsInterface extends DataModuleInterface
{
	public void write(String name, String v) throws DasSQLError;

	public String getValue(String name);

	public Map<String, String> getMap();
}
