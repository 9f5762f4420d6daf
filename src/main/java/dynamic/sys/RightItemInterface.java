/*
 * Declares the contract for one access right: its right and caption IDs, caption, default-use
 * character and enabled state, plus whether the right is held, with verifyHasRight throwing
 * DasError when it is not. addMethod links a class and method name to the right. setOptVar returns
 * the interface type, which allows chained calls.
 */
package dynamic.sys;

import dynamic.sys.optVars.OptVarInternal;

public interface RightItemInterface {
	
	// impl ===========================================
	void addMethod(Class clazz, String methodName);

	// ================================================
	RightItemInterface setOptVar(OptVarInternal optVar);

	// ================================================
	boolean isEnabled();

	// ================================================
	String getRightID();

	// ================================================
	String getCapID();

	// ================================================
	String getCaption();

	// ================================================
	char getDefaultUse();

	// ================================================
	boolean hasRight();

	// ================================================
	void verifyHasRight() throws DasError;
}
