/*
 * Builds application URLs from a base, the APP parameter set to the class name, the caller's
 * params appended directly (so they should start with &), and then DATAID__ with the current
 * session's data ID, but only when multi-data is enabled. For example, params "&X=1" yield
 * base?APP=pkg.Foo&X=1&DATAID__=id.
 */
package dynamic.web;

import dynamic.sys.CurrentSession;
import dynamic.sys.SystemParameters;

public final class SystemHtmlStr {
	public static final String PARAM_DATAID="DATAID__";
	public static String paramDataID(){
		if (SystemParameters.isEnabledMultiData())
			return "&"+paramDataIDRaw(CurrentSession.getCurrentSession().getDataID());
		else
			return "";
	}
	
	public static String url(String urlBase,Class appClass,String params){
		String url=urlBase+"?APP="+appClass.getName()+params;
		url+=paramDataID();
		return url;
	}

	public static String paramDataIDRaw(final String dataID){
		return PARAM_DATAID+"="+dataID;		
	}	
	
}
