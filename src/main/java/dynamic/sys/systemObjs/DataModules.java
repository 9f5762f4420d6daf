/*
 * Holds the modules for one data ID, keyed by system ID in insertion order, and is itself a module
 * whose update() refreshes each held module in that order. Modules registered by edit class use
 * the class name as their key and are also recorded in a reverse map from module to class. It also
 * keeps a reference to a monitor thread that it neither starts nor stops.
 */
package dynamic.sys.systemObjs;

import dynamic.sql.DasSQLError;
import dynamic.tools.TestLog;
import dynamic.utilities.LinkedHashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.StringBufferEx;

import java.util.HashMap;
import java.util.Map;

public class DataModules implements DataModuleInterface {

	public final static String ID_CONNECTIONS = "CONNECTION";
	public final static String ID_GROUPOPTIONS = "GROUP_OPTIONS";
	public final static String ID_OPTIONS = "OPTIONS";
	/**
	 * The insertion order of this map decides the order in which update() and toString() visit the
	 * modules.
	 */
	private MapUpper<DataModuleInterface> _detailModulesMap = new LinkedHashMapUpper<DataModuleInterface>();
	private Thread _voMonitor;
	private String _dataID;

	/**
	 * Keyed by module instance, so lookups rely on the module's equals and hashCode.
	 */
	private Map<DataModuleInterface, Class> _editMap = new HashMap<>();

	public DataModules(String dataID) {
		_dataID = dataID;
	}

	public String getDataID() {
		return _dataID;
	}

	public void put(String systemID, DataModuleInterface module) {
		_detailModulesMap.put(systemID, module);
	}

	/**
	 * The module is stored before update() runs, so if update throws DasSQLError the module stays
	 * registered.
	 */
	public void putAndUpdate(String systemID, DataModuleInterface module) throws DasSQLError {
		_detailModulesMap.put(systemID, module);
		module.update();
	}

	/**
	 * The key is Class.getName(), the same key getByEditClass uses, so the two stay in step.
	 */
	public void putAndUpdateByEditClass(Class editClass, DataModuleInterface module) throws DasSQLError {
		putAndUpdate(editClass.getName(), module);
		_editMap.put(module, editClass);
	}

	public Map<DataModuleInterface, Class> getEditMap() {
		return _editMap;
	}

	public DataModuleInterface getByEditClass(Class editClass) {
		return get(editClass.getName());
	}

	public DataModuleInterface get(String systemID) {
		return _detailModulesMap.get(systemID);
	}

	@Override
	public void update() throws DasSQLError {
		// A DasSQLError from any module ends the loop, and the modules after it are not updated.
		for (Map.Entry<String, DataModuleInterface> entry : _detailModulesMap.entrySet()) {
			TestLog.log("Update: " + entry.getKey());
			entry.getValue().update();
		}
	}

	// ======================================
	/**
	 * <p> 便捷函數.<p>
	 */
	public Thread attachVOMonitorThread(Thread thread) {
		// Only stores the thread and returns it, so a call can be chained, e.g.
		// attachVOMonitorThread(t).start().
		_voMonitor = thread;
		return thread;
	}

	public Thread getVOMonitor() {
		return _voMonitor;
	}

	@Override
	public String toString() {
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("DataModules: " + _dataID + " " + _detailModulesMap.size());
		for (Map.Entry<String, DataModuleInterface> systemModule : _detailModulesMap.entrySet()) {
			sb.appendLF("  >> " + systemModule.getKey() + ": " + systemModule.getValue());
		}
		return sb.toString();
	}

}
