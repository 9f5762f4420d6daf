/*
 * Demonstrates AppFactoryObj: main sets AppFactoryObjSample1_Obj as the class behind sample1, then
 * logs the name, ID and records obtained through instance().
 */
package dynamic.appLib.appObjs.appFactoryObjSample;

import dynamic.appLib.appObjs.AppFactoryObj;
import dynamic.tools.TestLog;

public class AppFactoryObjSample1 {

	public static AppFactoryObj<AppFactoryObjSample1_Interface> sample1 = new AppFactoryObj<>("Sample1");
	
	public static void main(String[] args) {
		
		sample1.setClassClass(AppFactoryObjSample1_Obj.class);

		TestLog.log("Name: " + sample1.instance().getName());
		TestLog.log("ID  : " + sample1.instance().getID());

		TestLog.logServer(sample1.instance().getRecords());
		
	}
}
