/*
 * Fixed implementation of the sample interface: getName and getID return constant strings, and
 * getRecords returns the sample record set from ServerSamples.sample1.
 */
package dynamic.appLib.appObjs.appFactoryObjSample;

import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.servers.ServerSamples;

public class AppFactoryObjSample1_Obj implements AppFactoryObjSample1_Interface {

	public AppFactoryObjSample1_Obj() {
	}

	@Override
	public String getName() {
		return "Alex Sample";
	}

	@Override
	public String getID() {
		return "1234";
	}

	@Override
	public ArrayServerInterface getRecords() {
		return ServerSamples.sample1();
	}

}
