/*
 * Wraps a caught exception, or a bare result code as the message "PaxError:<code>", in a DasError.
 */
package dynamic.macauPass.data;

import dynamic.sys.DasError;

public class MCPaxException extends DasError {
	public MCPaxException(Exception ex) {
		super(ex);
	}

	public MCPaxException(int resultCode) {
		super("PaxError:" + resultCode);
	}
}
