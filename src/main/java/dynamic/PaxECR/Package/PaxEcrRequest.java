/*
 * Base request that holds its parameters in insertion order; addParam fills them, and toLogString
 * renders each as ,"key=value", so AMT=1.00 appears as ,"AMT=1.00".
 */
package dynamic.PaxECR.Package;

import dynamic.tools.TraceLog;

import java.util.LinkedHashMap;

public class PaxEcrRequest {
	/**
	 * Fixed at 60 seconds; nothing here changes it.
	 */
	private int timeOut_Seconds = 60;
	
	protected PaxEcrRequest() {
	}

	protected LinkedHashMap<String,String> _params=new LinkedHashMap<String,String>();
	
	public void addParam(String key, String value){
		_params.put(key, value);
	}
	
	/**
	 * Returns null for a key never added; a repeated key keeps its first position with the last
	 * value.
	 */
	public Object getValue(String key){
		return _params.get(key);
	}

	public String toString(){
		return "";
	}
	
	public int getTimeout(){
		return timeOut_Seconds;
	}
	
	public String toLogString(){
		StringBuffer sBuf = new StringBuffer();
		for (String paramName : _params.keySet()) {
			sBuf.append(",\""+ paramName + "="+ _params.get(paramName) + "\"");
		}
		return sBuf.toString();
	}
	
	public static void main(String[] args) {
		PaxEcrRequest testrequest = new PaxEcrRequest();
		TraceLog.log(testrequest.toLogString());
		
	}

	public String sampleResponse() {
		return "";
	}
}
