/*
 * Both slip builders return null for every reply, so callers receive no print block.
 */
package dynamic.macauPass.dispatcher;

import dynamic.macauPass.trxPackage.MCPaxResponse;
import dynamic.sys.PrnBlock;

public class MCPaxSlips {
	public static PrnBlock printSlipAddValue(MCPaxResponse res) {
		return null;
	}

	public static PrnBlock printSlipDeduct(MCPaxResponse res) {
		return null;
	}
}
