/*
 * Parses a server string "url[:port],user,encryptedPassword[,dataID[:shopNo]]" into its fields and
 * decrypts the password. toIniString rebuilds the string and encrypts the password again. The port
 * comes from a numeric suffix on the url, otherwise from the environment option; a value of 0 or
 * less falls back to 1433. If the string has fewer than three parts, the fields stay null and
 * isValidConfig is false.
 */
package dynamic.sql;

import dynamic.sys.DasError;
import dynamic.sys.EnvironmentOptions;
import dynamic.sys.SystemVerifier;
import dynamic.tools.TraceLog;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;

/**
 * SQLConfig is limited to MS SQL
 * format: url,userID,pwd,dataID
 * 
 *
 */
public class SQLConfig {
	public static final int DEFAULT_PORTID = 1433;
	private String _password;
	private String _userID;
	/**
	 * Keeps any ":port" suffix as parsed.
	 */
	private String _url; //sql server may have url:port combined
	private String _dataID;  //can be dataID:shopNo 
	private int _portID = DEFAULT_PORTID;
	
	public int getPortID(){
		return _portID;
	}
	
	public String getPassword(){
		return _password;
	}
	
	public String getUserID(){
		return _userID;
	}
	
	public String getURL(){
		return _url;
	}
	
	public boolean isLocalURL(){
		if (Str.empty(_url)) return false;
		return _url.startsWith("127.0.0.1") || _url.toLowerCase().startsWith("localhost");
	}

	/**
	 * "demox:02B" gives "demox"; a value without a colon is returned as is.
	 */
	public String wgetDataID() {
		if (_dataID != null && _dataID.contains(":")){
			return _dataID.split(":")[0];
		}
		return _dataID;
	}
	
	public boolean isValidConfig(){
		return getPassword() != null && getUserID() != null && getURL() != null ;
	}
	
	
	public SQLConfig() {
        // Reads DATA/SERVER from the station INI, with a built-in default string.
        this(IniManager.getStringStation("DATA", "SERVER", "localhost,dynamicadmin,null,200_Data"));
	}
	
	private SQLConfig(String odbcStr) {
		String[] splits = odbcStr.split(",");
		// Returns early, leaving the url, user, password and dataID null and the port at 1433.
		if (splits.length < 3) return;
		_url = splits[0];
		if (_url.toLowerCase().contains("oracle")){
			
		}
		String[] urlSplits = _url.split(":"); 
		// "host:2433" sets port 2433; a plain "host" or a non-numeric suffix uses the environment
		// option instead.
		if (urlSplits.length==2 && Str.isNumeric(urlSplits[1])){
			 _portID = Integer.parseInt(urlSplits[1]); 
		}else{
			 _portID = EnvironmentOptions.sqlPortID().getInt(); 
		}
		if (_portID <=0) _portID=DEFAULT_PORTID;
		_userID = splits[1];
		// The stored field holds the decrypted password.
		_password = Str.crypt(splits[2], false);
		
		if (splits.length == 4){
			_dataID = splits[3];
		}else{
			// With only three parts, the dataID comes from DATA/DATABASE in the INI.
			_dataID = IniManager.getStringStation("DATA", "DATABASE", "200_Data");
		}
	}

	/**
	 * Checks run in order: complete config, non-blank input, then equality with the decrypted
	 * password.
	 */
	public void verify(String sqlPassword) throws DasError{
		SystemVerifier.verify(isValidConfig(), "_Invalid SQL configuration");
    	SystemVerifier.verifyNotEmpty(sqlPassword, "_Blank SQL password");
    	SystemVerifier.verify(getPassword().equals(sqlPassword), "_SQL password not verified");
     }

	
	@Override
	public String toString() {	
		// The password is masked, and the dataID is shown without its shop number.
		return "URL: " + getURL() + " PortID: " + getPortID() + " User: " + getUserID() + " Password: ****"
		      + " DataID: " + wgetDataID() +" Developer_Shopno: " + developer_getShopNo();
	}
	
	public static SQLConfig createConfig(String serverStr){
		return new SQLConfig(serverStr);
	}
	
	public static void main(String[] args) throws DasError {
		String CONFIG1 = "SERVER=203.0.113.10,demoadmin,<encrypted-password>,demox:02B";
		String CONFIG2 = "SERVER=203.0.113.10:2433,demoadmin,<encrypted-password>,demox" ; //different portid
		String CONFIG3 = "SERVER=203.0.113.10:5433,demoadmin,<encrypted-password>,demox";
		// Parses the sample with a port suffix and logs the result.
		SQLConfig odbc = new SQLConfig(CONFIG2);
		TraceLog.log(odbc);
	}

	/**
	 * The value is stored as given; toIniString encrypts it on output.
	 */
	public void setPassword(String orgPassword) {
		_password = orgPassword;
	}

	public static String createServerStr(String serverAddress,int portID, String user,String encryptedPassword, String dataID) {
		String urlAddress = serverAddress;
		// A port of 0 or 1433 is left off. For example, ("host", 2433, ...) gives
		// "host:2433,user,pwd,data", but "host:2433" as the address is not given the suffix twice.
		if (portID != 0 && portID != DEFAULT_PORTID){
			if (!serverAddress.contains(":"+portID)){
				urlAddress = urlAddress + ":" + portID;
			}
		}
		urlAddress = urlAddress + "," + user + "," + encryptedPassword + "," + dataID;
		return urlAddress;
	}

	/** returns null if shopNo not found */
	public String developer_getShopNo(){
		if (_dataID != null && _dataID.contains(":")){
			// Returns the part after the first colon, e.g. "demox:02B" gives "02B".
			return _dataID.split(":")[1];  //returning shop_No here
		}
		return null;
	}

    public String toIniString(){
        // Passes the full dataID with its shop suffix, unlike wgetDataID.
        return createServerStr(getURL(), getPortID(), getUserID(), Str.crypt(getPassword(), true), _dataID);
    }
}
