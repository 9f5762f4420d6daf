/*
 * Prints lines to System.out. suspend and resume turn output off and on.
 */
package dynamic.tools.logs;

public class LogConsoleAppender extends LogAppender{

	private boolean _suspend=false;

	public void suspend() {
		_suspend=true;
	}

	public void resume() {
		_suspend=false;
	}
	public LogConsoleAppender (){

		super(new IDasLogStream() {

			@Override
			public void println(String log) {
				System.out.println(log);

			}

		});
	}
	/**
	 * Overridden so the suspend flag applies; the stream passed to super is bypassed.
	 */
	@Override
	public void println(String log) {
		if(!_suspend)
			System.out.println(log);
	}

}
