/*
 * A boolean result fixed at true with no exception attached.
 */
package dynamic.sys.sendResults;

public class SendResultSuccess extends SendResultBoolean {
	public SendResultSuccess() {
		super(true);
	}
}
