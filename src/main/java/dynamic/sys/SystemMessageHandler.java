/*
 * Holds only an empty main method, with no state or behaviour.
 */
package dynamic.sys;

public class SystemMessageHandler {

	//-----------------------------------------------------------------------
	public static void main(String[] args) {
	}
}
