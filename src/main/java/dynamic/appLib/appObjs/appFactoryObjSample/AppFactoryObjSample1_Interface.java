/*
 * Declares what sample1 exposes: a name, an ID and a record set.
 */
package dynamic.appLib.appObjs.appFactoryObjSample;

import dynamic.sys.fields.ArrayServerInterface;

public interface AppFactoryObjSample1_Interface {
	
	String getName();
	
	String getID();
	
	ArrayServerInterface getRecords();

}
