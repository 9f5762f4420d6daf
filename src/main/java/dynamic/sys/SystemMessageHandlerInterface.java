/*
 * Three lookups, each returning a GetResult: one for a DasSpec, one for a message with a
 * show-as-error flag, and one for a Fill.
 */
package dynamic.sys;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fill.Fill;
import dynamic.sys.getResults.GetResult;

public interface SystemMessageHandlerInterface {
	public abstract GetResult getValue(DasSpec spec, Object data);

	public abstract GetResult getConfirm(String message, Object data, boolean showAsError);
	public abstract GetResult getListValue(Fill fill, Object data);
}
