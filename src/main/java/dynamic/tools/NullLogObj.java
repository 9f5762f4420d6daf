/*
 * A LogObj that discards everything: both logging overrides are empty.
 */
package dynamic.tools;

public class NullLogObj extends LogObj {
	@Override
	public void log(Object str) {
	}

	@Override
	public void logInternal(String prefix, String message) {

	}
}
