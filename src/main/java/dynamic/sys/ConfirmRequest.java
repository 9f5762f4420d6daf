/*
 * Immutable pair of an identifier and an optional message text, read back through getTitleID and
 * getMessage.
 */
package dynamic.sys;

public class ConfirmRequest
{
	private String _capID;
	private String _message;
	public ConfirmRequest(String capID, String data)
	{
		_capID = capID;
		_message = data;
	}
	public String getMessage()
	{
		return _message;
	}
	public String getTitleID()
	{
		return _capID;
	}
}
