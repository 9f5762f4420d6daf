/*
 * Hand-run driver that obtains an IRPCTestObj proxy and calls it with sample arguments. Results
 * are logged or checked with TraceLog assertions. The proxy is created once per instance in a
 * field initializer, and every test method calls through it. main runs only testBean and then
 * testJavaBeanList.
 */
package tests.rpc;

import dynamic.rpc.dasRPC.DasRPCUtils;
import dynamic.rpc.dasRPC.RPCInvokerAbstract;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.LinkedHashMapUpper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RPCInvokeTestObjSample {
	/**
	 * The pair passed by testBoolean and testBooleanObj; their expected results are expressed in
	 * terms of these two constants.
	 */
	public static final boolean TESTBOOLEAN_VAL1=true;
	public static final boolean TESTBOOLEAN_VAL2=false;
	/**
	 * Runs during construction, so building the sample immediately creates an invoker. The cast
	 * relies on newInstance returning an object that implements the requested interface.
	 */
	IRPCTestObj testObj=(IRPCTestObj)createRPCInstance(IRPCTestObj.class);
    public Object createRPCInstance(Class<IRPCTestObj> cClass) {
    	// Local switch: false selects the direct invoker in the else branch, true the sample RPC
    	// invoker.
    	boolean byRPC=false;
    	if (byRPC)
    		return RPCInvokerAbstract.createSampleRPCInvoker().newInstance(cClass);
    	else
    		return RPCInvokerAbstract.createRPCInvokerDirect().newInstance(cClass);
    }

	public static void main(String[] args) {
		RPCInvokeTestObjSample start=null;
		// When true, a DasError is thrown before the instance is built; the catch below prints it
		// and no test runs.
		boolean runAll=false;
		try {
			if (runAll)
				throw new DasError("runAll");
			start=new RPCInvokeTestObjSample();
			start.testBean();
			start.testJavaBeanList();
		} catch (DasError e) {
			e.printStackTrace();
		}
	}


	/**
	 * Pass box tye using 2 level hierarchy,
	 *   RPCJBeanSample --> List
	 */
	private void testJavaBeanList(){
		List<RPCJBeanSample> beans=testObj.testJavaBeanList();
		for (RPCJBeanSample bean:beans)
			TraceLog.log(bean.getString());
	}
	
	private void testInvalidBeanClient(){
		testObj.testJavaBeanNoneBeanCaseClient(new RPCTestObj());
	}
	
	private void testInvalidBeanServer(){
		RPCTestObj test=testObj.testJavaBeanNoneBeanCaseServer();
		test.toString();
	}	
	private void testBean(){
		RPCJBeanSample2 bean2=new RPCJBeanSample2();
		// The bean's date is set ten days after a freshly created DasDate so a non-trivial value
		// crosses the call.
		bean2.setDate(new DasDate().createAddDays(10));
		RPCJBeanSample bean1=testObj.testJavaBean(bean2);
		TraceLog.log(bean1.getString());
	}
	
	private void testBoolean(){
		TraceLog.assertEquals("Server Result",TESTBOOLEAN_VAL1, testObj.testBoolean(TESTBOOLEAN_VAL1, TESTBOOLEAN_VAL2));
	}
	private void testBooleanObj(){
		// The expected results encode the server's contract for Boolean objects: (true, false)
		// yields false, and (false, false) yields null rather than a Boolean.
		TraceLog.assertEquals("Server Result",TESTBOOLEAN_VAL2,testObj.testBooleanObj(TESTBOOLEAN_VAL1, TESTBOOLEAN_VAL2));
		TraceLog.assertEquals("Server Result",null,testObj.testBooleanObj(TESTBOOLEAN_VAL2, TESTBOOLEAN_VAL2));
	}
	
	/**
	 * Server  returns LinkedHashMap<String,ArrayServerInterface>
	 */
	private void testLinkedHashMap(){
		LinkedHashMap<String,ArrayServerInterface>tranMap=testObj.getLinkedMap();
		for (String Invoice:tranMap.keySet()){
			TraceLog.log("Invoice:",Invoice);
			TraceLog.logServer(tranMap.get(Invoice));
		}
	}
	
	private void testLinkedHashMapUpper(){
		LinkedHashMapUpper<ArrayServerInterface>tranMap=testObj.getLinkedMapUpper();
		for (String Invoice:tranMap.keySet()){
			TraceLog.log("Invoice:",Invoice);
			TraceLog.logServer(tranMap.get(Invoice));
		}
	}
	private void testIntegerArray(){
		Integer[] result=testObj.getIntegers(new Integer[]{7,8,9});
		TraceLog.logArray("FromServer",result);
	}
	private void testIntArray(){
		int[] result=testObj.getInts(new int[]{7,8,9});
		TraceLog.logArray("FromServer",result);
		char[] resultChar=testObj.getChars(new char[]{'x','y','z'});
		TraceLog.logArray("FromServer",resultChar);
		float[] resultFloat=testObj.getFloats(new float[]{2.1f,2.3f,2.4f});
		LogObjs.traceLog().logArray("FromServer",resultFloat);
		
		double[] resultDouble=testObj.getDoubles(new double[]{32.1d,32.3d,32.4d});
		LogObjs.traceLog().logArray("FromServer",resultDouble);		
		
		// Null and empty are distinct cases: a null int[] must come back null, and a zero-length
		// array must come back with length 0.
		int[] resultNull=testObj.getIntsNull(null);
		TraceLog.assertTrue("From Server null int[]",resultNull==null);
		int[] resultSizeZero=testObj.getIntsSize0(new int[0]);
		TraceLog.assertTrue("From Server null int[]",resultSizeZero.length==0);
	}	
	
	private void testFieldsInterface(){
		FieldsInterface expect=RPCTestObj.createServerFields();
		// Sends client-built fields and expects the reply to equal RPCTestObj.createServerFields,
		// compared by RPCTestObj.assertFieldsEqual.
		FieldsInterface result=testObj.testFieldsInterface(createClientFields());
		RPCTestObj.assertFieldsEqual(expect,result);
	}	
	/**
	 * Builds a single-record field set with one field each of char, int, numeric, date, string and
	 * boolean type. IFIELD receives 101.0 as a double although it is declared as an int field.
	 */
	public static FieldsInterface createClientFields() {
        DBStruct struct=new DBStruct();
        struct.add(FieldType.createCharType("CFIELD"));
        struct.add(FieldType.createIntType("IFIELD",10));
        struct.add(FieldType.createNumType("NFIELD", 10, 2));
        struct.add(FieldType.createDateType("DFIELD"));
        struct.add(FieldType.createStrType("SFIELD", 12));
        struct.add(FieldType.createBooleanType("BFIELD"));
        FieldsInterface server=ServerUtilities0.createArrayIO(struct);
        server.fieldput("CFIELD", 'K');
        server.fieldput("IFIELD", 101.0);
        server.fieldput("NFIELD", 213.45);
        server.fieldput("SFIELD", "SVAL");
        server.fieldput("BFIELD", true);
        server.fieldput("DFIELD", new DasDate().createAddDays(10));
        return server;
    }
	private void testEncoding(){
		TraceLog.log("Clients:",testObj.testEncoding("你好，服務器端"));
	}
	

	
	/**
	 * Expects the call to throw DasError. Message, caption and stack trace are logged so the error
	 * details carried back can be inspected.
	 */
	protected void testThrow(){
		try {
			TraceLog.log("Test Throw:" + testObj.testThrow());
		} catch (DasError e1) {
			TraceLog.log("Error message:" + e1.getMessage());
			TraceLog.log("Error Caption:" + e1.getCaption());
			TraceLog.log("e:" + e1);
			e1.printStackTrace();
		}
	}
	
	private void testMap(){
		Map<String,DasDate>testParams=new HashMap<String,DasDate>();
		int run_i=0;
		// Fills keys PROD0 to PROD9, each mapped to a date offset by its index in days, e.g. PROD3
		// is three days after a new DasDate.
		for (;run_i<10;run_i++)
			testParams.put("PROD"+run_i, new DasDate().createAddDays(run_i));
		// The log label includes the concrete class of the argument map, so the HashMap run and
		// the HashMapUpper run can be told apart in the output.
		TraceLog.logMap("From Server"+testParams.getClass().getName(),testObj.getOnhandStock(testParams));
	}	
	
	private void testHashMapUpper(){
		HashMapUpper<DasDate>testParams=new HashMapUpper<DasDate>();
		int run_i=0;
		for (;run_i<10;run_i++)
			testParams.put("PROD"+run_i, new DasDate().createAddDays(run_i));
		TraceLog.logMap("From Server"+testParams.getClass().getName(),testObj.testHashMapUpper(testParams));
	}
	private void testBasic() throws DasError{
		TraceLog.log(testObj.getPriceCat("ABC"));
		TraceLog.log(testObj.getCustomerPrice("ABC", "HDD"));
		TraceLog.logServer(testObj.searchCustomer("KKK"));		

		//Primary Flow types
		TraceLog.log(testObj.testPrimaryType(3));
		testObj.testPutParams1("Test Params", true, 2, 5.6, new DasDate(1999,1,1), DasRPCUtils.createSampleServer("Client"));
		// The same call is made with char 5 and char 65, so a non-printable and a printable
		// character both cross the wire.
		testObj.testPutParams2(1, false, 3f, 4d, (char)5);
		testObj.testPutParams2(1, false, 3f, 4d, (char)65);//Char 65 = 'A'
		
		//Java Date Types
		TraceLog.assertEquals("DateTime",RPCTestObj.DATE_TIME,testObj.getDateTime());

		
	}
	private void testArray(){
		//Array
		TraceLog.logArray("Server Address:",testObj.putAddress(new String[]{"Cient address1","Cient address2","Cient address3"}));
		// The three calls cover a populated array, a zero-length array and a null argument, the
		// last through the dedicated null variant.
		TraceLog.logArray("Server Address:",testObj.putAddress(new String[0]));
		TraceLog.logArray("Server Address:",testObj.putAddressNull(null));
		
	}
	
	public void testClientArrayServerAsFieldsInterface(){
		DBStruct struct=new DBStruct();
		struct.addFieldString("F1", 10);
		struct.addFieldNumeric("F2", 10, 2);
		ArrayServerInterface server=ServerUtilities0.createArrayServer(struct);
		int i=0;
		// Creates five rows: F1 runs "F_0" to "F_4" and F2 runs 0 to 4.
		for (;i<5;i++){
			server.append();
			server.fieldput("F1", "F_"+i);
			server.fieldput("F2",i);
		}
		// The cursor must be reset after the appends, because next advances from before the first
		// row.
		server.beforeFirst();
		while (server.next()){
			TraceLog.log("Server should Receive:F1=" + server.fieldget("F1"));
			// The server object itself is passed on each iteration. What the callee receives as
			// fields depends on the row the cursor is on, matching the value logged just above.
			testObj.testFieldsFromArrayServer(server);
		}
	}
	public void testResultFromServerArrayServerAsFieldsInterface(){
		TraceLog.log("Fields Result from Server:");
		// The server returns its fields through the FieldsInterface type; logFields prints
		// whatever record that object exposes.
		FieldsInterface result=testObj.getFieldsInterfaceFromArrayServer();
		TraceLog.logFields(result);
	}
}
