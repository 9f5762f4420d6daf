/*
 * Gathers ConfirmRequest objects in an ordered list. Every addItem overload ends in
 * addItem(ConfirmRequest), which returns its argument so callers can keep the new item.
 */
package dynamic.sys;

import java.util.ArrayList;

public class ConfirmRequests
{
	/**
	 * Null until clear() runs, so clear() must be called before any addItem.
	 */
	ArrayList<ConfirmRequest> _requests;

	public ConfirmRequest addItem(ConfirmRequest request)
	{
		_requests.add(request);
		return request;
	}
	public ConfirmRequest addItem(String capID)
	{
		return addItem(capID, null);
	}
	public ConfirmRequest addItem(String capID, String data)
	{
		return addItem(new ConfirmRequest(capID, data));
	}
	public void clear()
	{
		_requests = new ArrayList<ConfirmRequest>();
	}
	public ArrayList<ConfirmRequest> getItems()
	{
		return _requests;
	}
}
