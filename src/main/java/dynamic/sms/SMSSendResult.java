/*
 * Holds the outcome of one send: a numeric code and an optional message, logged when it is built.
 * Codes of zero or less count as errors, and a missing message reads back as the code.
 */
package dynamic.sms;

import dynamic.tools.TraceLog;

public class SMSSendResult
{
	private long _resultCode;
	private String _message;



	public SMSSendResult(long resultCode_, String message_)
	{
		super();

		_resultCode = resultCode_;
		_message = message_;

		TraceLog.log("SMSSendResult: " + resultCode_ + " " + message_);
	}



	public String getMessage()
	{
		if (_message == null)
		{
			return "" + _resultCode;
		}

		return _message;
	}

	public boolean isOnError()
	{
		return _resultCode <= 0;
	}

	public long getResultCode()
	{
		return _resultCode;
	}

}
