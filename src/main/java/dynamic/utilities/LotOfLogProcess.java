/*
 * A DasProcess whose execute call writes one fixed informational message to the info log.
 */
package dynamic.utilities;

import dynamic.sys.DasError;
import dynamic.sys.DasProcess;
import dynamic.tools.LogObjs;

final class LotOfLogProcess implements DasProcess{

	@Override
	public void execute() throws DasError {
		LogObjs.infoLog().log("Lot of log ...");
	}

}
