/*
 * Creates encrypted RPC clients from an RPCConfig after storing the client-to-server clock
 * difference in that config. The constructor reads the difference from the shared
 * RPCServerTimeBuffer. It asks the server for the time only when the buffer reports that an update
 * is needed. That request uses an unencrypted client built on a handshake clone of the config.
 * Both static createClient methods construct an instance and return its encrypted client.
 */
package dynamic.rpc.clientLib.rpcLib;

import dynamic.rpc.client.DasError_RPC;
import dynamic.rpc.client.IRPCClient;
import dynamic.sys.DasError;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.StringBufferEx;

public class RPCClientMD5  
{
	private RPCConfig _rpcConfig;
	@Override
	public String toString() 
	{
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("RPCClientMD5: " + _rpcConfig);
		return sb.toString();
	}		

	public RPCClientMD5(RPCConfig rpcConfig) throws DasError
	{
		_rpcConfig = rpcConfig;
		// Construction may make a network call and can throw DasError.
		setDifFromServer();
	}
	
	public RPCClientMD5(String serverURL, String userID, String password) throws DasError
	{
		this(new RPCConfig(serverURL, userID, password));
	}
	//---------------------------------------------------------------------------------------------------------------------
	//Dif Time 
	//---------------------------------------------------------------------------------------------------------------------
	public void setDifFromServer() throws DasError
	{
		_rpcConfig.setDifFromServer(this.getDiffTime());
	}
	private long getDiffTime() throws DasError
	{
		if (RPCServerTimeBuffer.__instance.isUpdateNeeded())
		{
			// If the server clock reads 1000 ms ahead of this machine, the stored difference is
			// +1000.
			long difference = getServerTime() - System.currentTimeMillis(); //positive when the server clock is ahead of the client
			LogObjs.debugLog().log("GetServerTime succeeded. Time difference: " + difference + " ms");
			RPCServerTimeBuffer.__instance.setTimeDifference(difference);
		} else
		{
			TraceLog.nlog("#Request of time difference waived");
		}
		// Returns the buffered value, either the one just stored or an earlier one.
		return RPCServerTimeBuffer.__instance.getTimeDifference();
	}

	
	//-------------------------------------------
	//Get time 
	//-------------------------------------------
	private long getServerTime() throws DasError
	{
		//Create a temp config object  for handshaking using this config
		RPCConfig oldConfig = _rpcConfig;
		// The field is swapped so that createClientInternal builds from the handshake clone, then
		// restored. The client made in between keeps the clone.
		_rpcConfig = oldConfig.createHandshakeClone();
		
		IRPCClient getTimeClient = createClientInternal(false);
		
		//Restore old rpc config
		_rpcConfig = oldConfig;
		
		// The first connection failure sleeps 100 ms and retries with retry set to 2; a second
		// failure then rethrows. Errors that are not connection errors are rethrown at once.
		int retry = 1;
		int RETRIES = 1;//1 means: it try twice in total
		while(true)
		{
			try
			{
				Object result = getTimeClient.execute("RPCHandlerNoPassword.getServerTime", new Object[]{});
				// The server reply is parsed from its string form; a non-numeric reply throws
				// NumberFormatException.
				return Long.valueOf(result.toString()).longValue();
			} catch (DasError daserr)
			{
				TraceLog.log("getServerTime error: Errorcode: " + daserr.getErrorCode() + " " + daserr.getMessage() + " <<" + daserr + " retry: " + retry);
				if ((retry <= RETRIES) && (DasError_RPC.isConnectionError(daserr)))
				{
					try
					{
						Thread.sleep(100);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					retry ++;
					continue;
				} else
				{
					throw daserr;
				}
			}
		}
	}

	
	//--------------------------------------------------------------------------------------------------------------------
	//Client functions 
	//--------------------------------------------------------------------------------------------------------------------
	
	public static IRPCClient createClient(String rpcServiceSite, String userID, String password) throws DasError
	{
		RPCClientMD5 rpcClientMD5 = new RPCClientMD5(rpcServiceSite, userID, password);
		return rpcClientMD5.getEncryptClient();
	}
	
	public IRPCClient getEncryptClient()
	{
		return createClientInternal(true);
	}

	protected IRPCClient createClientInternal(boolean encryptFlag)
	{
		return RPCClient.createClient(_rpcConfig, encryptFlag);
	}
	//--------------------------------------------------------------------------------------------------------------------
	//Static Creation function 
	//---------------------------
	public static IRPCClient createClient(RPCConfig config) throws DasError
	{
		// The instance works on the result of createClone, so the difference is stored there and
		// not in the passed config.
		RPCConfig rpcConfig = config.createClone();
		RPCClientMD5 rpcClientMD5 = new RPCClientMD5(rpcConfig);
		return rpcClientMD5.getEncryptClient();
	}
	
	
}
