/*
 * Declares stub methods for a void call and a boolean round trip.
 */
package tests.rpc.dataType;

public interface IRPCDataTypeStub {
	void testVoid();
	boolean testBoolean(boolean val);

}
