/*
 * Reads string values and subkey lists from the Windows registry through WinRegistry and prints or
 * logs them. It reads the product name under the local machine hive, then the Server value and
 * subkeys of one ODBC data source under the current user hive, then every subkey of the ODBC.INI
 * key itself.
 */
package samples;

import dynamic.tools.TraceLog;
import dynamic.utilities.WinRegistry;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class WinRegisterSample {

    public WinRegisterSample() {
    }

    public static void main(String[] args) throws IllegalAccessException,
            InvocationTargetException {
        String path = "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion";
        String key = "ProductName";

        String value = WinRegistry.readString(
                WinRegistry.HKEY_LOCAL_MACHINE, path, key);
        System.out.println("Windows Distribution = " + value);
        path = "Software\\ODBC\\ODBC.INI\\Dynamic_Master";
        key = "Server";
        value = WinRegistry.readString(
            WinRegistry.HKEY_CURRENT_USER, path, key);
    System.out.println("Server:" + value);
    List <String> listODBC = WinRegistry.readStringSubKeys(
        WinRegistry.HKEY_CURRENT_USER, path);
    TraceLog.logArray("oDBC", listODBC);    
    
    listODBC = WinRegistry.readStringSubKeys(
        WinRegistry.HKEY_CURRENT_USER, "Software\\ODBC\\ODBC.INI");
    TraceLog.logArray("oDBC", listODBC);    
    
    // Reads the same Server value a second time, this time logged through TraceLog instead of
    // standard output.
    final String sVal = WinRegistry.readString(WinRegistry.HKEY_CURRENT_USER,
        "Software\\ODBC\\ODBC.INI\\Dynamic_Master", "Server");
    TraceLog.log("dynamic_master", sVal);
    }

}
