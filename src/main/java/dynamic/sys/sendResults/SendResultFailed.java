/*
 * A boolean result fixed at false with no exception, so onError reports false.
 */
package dynamic.sys.sendResults;

public class SendResultFailed extends SendResultBoolean {
	public SendResultFailed() {
		super(false);
	}
}
