/*
 * One shared holder for the client-server clock difference. A last-update time of zero marks it
 * stale; setUpdateNeeded forces that state and setTimeDifference clears it by stamping the current
 * time.
 */
package dynamic.rpc.clientLib.rpcLib;

public final class RPCServerTimeBuffer
{
	public static RPCServerTimeBuffer __instance = new RPCServerTimeBuffer();
	private long _lastUpdatedTime = 0;
	private long _timeDifference = 0;
	
	public void setUpdateNeeded(){
		_lastUpdatedTime = 0;
	}
	
	public boolean isUpdateNeeded(){
		if(_lastUpdatedTime==0)		
			return true;
		
		return false;
	}
	

	public long getTimeDifference(){
		return _timeDifference;
	}
	
	public void setTimeDifference(long difference){
		_timeDifference = difference;
		_lastUpdatedTime = System.currentTimeMillis();
	}
}
