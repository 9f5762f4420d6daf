/*
 * A checked exception that carries only a message string.
 */
package dynamic.socket.basic;

public class SCTimeOutException extends Exception {

	public SCTimeOutException(String string) {
		super(string);
	}

}
