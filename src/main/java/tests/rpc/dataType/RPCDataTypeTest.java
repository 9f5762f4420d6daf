/*
 * Declares a public class that has no fields or methods.
 */
package tests.rpc.dataType;

public class RPCDataTypeTest {
}
