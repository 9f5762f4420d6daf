/*
 * Contract for a named option variable described by a DasSpec. read loads and write stores its
 * value, and either may throw DasSQLError. setExtendInfo returns the variable for chaining.
 */
package dynamic.sys.optVars;

import dynamic.sql.DasSQLError;
import dynamic.sys.dasSpecs.DasSpec;

public interface OptVarInterface  {
	
	public DasSpec getSpec();

	public void read() throws DasSQLError;

	public void write(Object value) throws DasSQLError;
	
	public String getName();

	public OptVarExtendInfo getExtendInfo();

	public OptVarInterface setExtendInfo(OptVarExtendInfo info);

}
