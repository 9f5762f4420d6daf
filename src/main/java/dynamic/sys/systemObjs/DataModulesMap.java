/*
 * Keeps a single static registry from data ID to DataModules, shared by all callers. It finds the
 * "current" modules by looking up the data ID that SystemParameters reports. Registration through
 * put must therefore happen before any lookup for that ID.
 */
package dynamic.sys.systemObjs;

import dynamic.sys.SystemParameters;
import dynamic.tools.TestLog;
import dynamic.utilities.LinkedHashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.StringBufferEx;

/** <p> Mapping DataID to DataModules.<p>
 */
public final  class DataModulesMap {

	/**
	 * This static map is the class's only state, so toString on any instance reports the same
	 * shared contents.
	 */
	private static MapUpper<DataModules> _map = new LinkedHashMapUpper<DataModules>();
	
	@Override
	public String toString() {
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("**** DataModulesMap. Size: " + _map.size());
		for (DataModules modules : _map.values()) {
			sb.appendLF(modules);
		}
		return sb.toString();
	}
	/**
	 * <p> == getCurrentDataModules().</p>
	 */
	public static DataModules currentDataModules() {
		return getCurrentDataModules();
	}
	/** <p> Alias of "currentDataModules".<p>
	 */
	public static DataModules getCurrentDataModules() {
		// Finds modules only if put was called earlier for the data ID that SystemParameters
		// currently returns.
		return getDataModules(SystemParameters.dataID());
	}

	public static void put(String dataID, DataModules module) {
		_map.put(dataID, module);
	}

	public static DataModules getDataModules(String dataID) {
		return _map.get(dataID);
	}

	public static void log() {
		TestLog.log("Size: " + _map.size());
		// Logs only the data IDs, while toString prints each DataModules in full.
		for (String dataModules : _map.keySet()) {
			TestLog.logFurther("DataID: " + dataModules);
		}
	}
}
