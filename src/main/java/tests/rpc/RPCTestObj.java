/*
 * A server-side implementation of IRPCTestObj whose methods return fixed or freshly built values
 * and log or assert what the client sent. This lets one RPC round trip be checked for each kind of
 * parameter and result: primitives, wrappers, arrays, maps, JavaBeans, field sets, array servers,
 * files and thrown errors. Public static builders and constants produce known expected values that
 * other test code can compare against. The class keeps no instance state, only static constants.
 */
package tests.rpc;

import dynamic.rpc.dasRPC.DasRPCFile;
import dynamic.rpc.dasRPC.DasRPCUtils;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.DasTime24;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fill.Fill;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.LinkedHashMapUpper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RPCTestObj implements IRPCTestObj {

	/**
	 * This is a fixed local path for the download tests. clientDownloadTestFileNotExist adds a
	 * suffix to it to ask for a different file name.
	 */
	public static final String DOWNLOAD_FILE = "C:\\eclipse\\workspace4\\DynamicLibs\\A_Data.jar";
	
	
	@Override
	public String getPriceCat(String custNo) {
		return "A";
	}

	@Override
	public double getCustomerPrice(String custNo, String prodNo) throws DasError {
		TraceLog.log("Handler.getCustomerPrice:"+custNo+","+prodNo);
		return 100.00d;
	}

	@Override
	public ArrayServerInterface searchCustomer(String searchKey) {
		TraceLog.log("Handler.searchCustomer:"+searchKey);
		return DasRPCUtils.createSampleServer("Handler:");
	}

	@Override
	public boolean isVIP() {
		return false;
	}
	@Override
	public int getDuedays() {
		return 0;
	}
	@Override
	public DasDate getFirstDate() {
		return null;
	}

	@Override
	public void testPutParams1(String p1, Boolean p2, Integer p3, Double  p4, DasDate p5, ArrayServerInterface p6) {
		TraceLog.logProc("TestParams");
		TraceLog.log(p1+":"+p2+":"+p3+":"+p4+":"+p5);
		TraceLog.logServer(p6);
	}
	@Override
	public int testPutParams2(int p1, boolean p2, float p3, double  p4, char p5) {
		TraceLog.logProc("TestParams");
		TraceLog.log(p1+":"+p2+":"+p3+":"+p4+":"+p5);
		return 6;
	}
	@Override
	public int testPrimaryType(int Val) {
		return 2;
	}
	@Override
	public List<String> getPriceCatList() {
		List<String> cats = new ArrayList<String>();
		cats.add("A");
		cats.add("B");
		return cats;
	}

	@Override
	public String[] putAddress(String[] sAddress) {
		TraceLog.logArray("Client Address:", sAddress);
		return new String[] { "SERVER Address1", "SERVER Address2", "SERVER Address3"};
	}

	@Override
	public String[] putAddressNull(String[]  sAddress) {
		TraceLog.logArray("Client Address:", sAddress);
		return null;
	}

	@Override
	public Map<String, Double> getOnhandStock(Map<String, DasDate> params)
	{
		TraceLog.logMap("getOnhandStock Params:", params);
		
		// The reply always holds PROD1 and PROD2 at 100.0 each, whatever the client asked for; the
		// params are only logged.
		Map<String, Double> map = new HashMapUpper<Double>();
		
		map.put("PROD1", 100.0D);
		map.put("PROD2", 100.0D);
		
		return map;
	}

	@Override
	public HashMapUpper<Double> testHashMapUpper(HashMapUpper<DasDate> params)
	{
		TraceLog.logMap("getOnhandStock Params:", params);
		
		HashMapUpper<Double> map = new HashMapUpper<Double>();
		
		map.put("PROD1", 100.0D);
		map.put("PROD2", 100.0D);
		
		return map;
	}
	@Override
	public String testThrow() throws DasError {
		String sNull = null;
		// createNull returns null, so the toString call below raises a NullPointerException and
		// the log and DasError lines after it are never reached.
		sNull = this.createNull();
		sNull.toString();
		TraceLog.log("Server Throw:"+new DasError("_Throw by Server").getCaption());
		throw new DasError("_Throw by Server");
	}
	private String createNull()
	{
		return null;
	}
	@Override
	public String testEncoding(String sVal) {
		TraceLog.log("Server receive Chinese:"+sVal);
		return "你好，客戶端";
	}
	@Override
	public DasRPCFile clientDownloadTestFile() {
		DasRPCFile obj = new DasRPCFile();
		TraceLog.log("Server downloadTestFile:", DOWNLOAD_FILE);
		obj.setServerFile(DOWNLOAD_FILE);
		return obj;
	}
	@Override
	public boolean clientUploadRPCFile(DasRPCFile file) throws IOException {
		TraceLog.log("UploadFile");
		String sFileName = file.getUploadedFile();
		// getUploadedFile is null when no file arrived. The method still returns true in that
		// case, so its result does not tell the client whether a file was read.
		if (sFileName==null)
			TraceLog.log("File not exist");
		else {
			List<String> lines = FileUtilities.textFileToStrArray(sFileName);
			TraceLog.log(sFileName, lines);
		}
		return true;
	}
	@Override
	public DasRPCFile clientDownloadTestFileNotExist() {
		DasRPCFile obj = new DasRPCFile();
		String file = DOWNLOAD_FILE+"ZZ";
		TraceLog.log("Server downloadTestFile:", file);
		obj.setServerFile(file);
		return obj;
	}
	@Override
	public DasDateTime getDateTime() throws DasError {
		// The value is a constant rather than the current time, so the client can compare what it
		// receives exactly.
		return DATE_TIME;
	}
	public static final DasDateTime DATE_TIME = new DasDateTime(new DasDate(2012, 1, 2), new DasTime24(12, 34, 12));
	@Override
	public DasRPCFile clientDownloadTestServerNotSetFile() throws DasError {
		DasRPCFile obj = new DasRPCFile();
		TraceLog.log("Server downloadTestNotSetFile");
		return obj;
	}
	@Override
	public long getLong(long clientLongValue) {
		// This asserts that the client sent exactly 987654321. The fixed reply SERVER_LONG_VALUE
		// lets the client check the value travelling the other way.
		TraceLog.assertEquals("Client Long Value:", 987654321L, clientLongValue);
		return SERVER_LONG_VALUE;
	}

	public static final long SERVER_LONG_VALUE = 1234567L;
	@Override
	public FieldsInterface testFieldsInterface(FieldsInterface clientField) {
		// The expected client fields are rebuilt locally and compared field by field with the ones
		// that arrived, and the reply is a different, server-built set.
		FieldsInterface clientFields = RPCInvokeTestObjSample.createClientFields();
		RPCTestObj.assertFieldsEqual(clientField, clientFields);
		return RPCTestObj.createServerFields();
	}
	/**
	 * This compares the field counts first and then checks, for each name in f1, that f2 has that
	 * name with an equal value. Because the counts match, every f1 name being present in f2 also
	 * means f2 has no extra names.
	 */
	public static void assertFieldsEqual(FieldsInterface f1, FieldsInterface f2)
	{
		TraceLog.assertEquals("fields", f1.fieldNames().length, f2.fieldNames().length);
		for(String fName: f1.fieldNames())
		{
			TraceLog.assertEquals(fName, true, f2.fieldExists(fName));
			TraceLog.assertEquals("Val", f1.fieldget(fName), f2.fieldget(fName));
		}
	}
	/**
	 * This builds a single record of six fields of different types and fills every one. DFIELD is
	 * two days before the current date, so that value differs between runs.
	 */
	public static FieldsInterface createServerFields() {
		DBStruct struct = new DBStruct();
		struct.add(FieldType.createCharType("CFIELD"));
		struct.add(FieldType.createIntType("IFIELD",10));
		struct.add(FieldType.createNumType("NFIELD",10, 2));
		struct.add(FieldType.createDateType("DFIELD"));
		struct.add(FieldType.createStrType("SFIELD", 12));
		struct.add(FieldType.createBooleanType("BFIELD"));
		FieldsInterface fv = ServerUtilities0.createArrayIO(struct);
		fv.fieldput("CFIELD", 'L');
		fv.fieldput("IFIELD", 103.0);
		fv.fieldput("NFIELD", 640.3499999999999);
		fv.fieldput("SFIELD", "SERVER_SVAL");
		fv.fieldput("BFIELD", false);
		fv.fieldput("DFIELD", new DasDate().createAddDays(-2));
		return fv;
	}
	@Override
	public void testFieldsFromArrayServer(FieldsInterface fieldVals)
	{
		TraceLog.logFields(fieldVals);
	}

	@Override
	public FieldsInterface getFieldsInterfaceFromArrayServer()
	{
		return createSampleFieldsInterface();
	}
	@Override
	public ArrayServerInterface getArrayServer()
	{
		return createSampleArrayServer();
	}
	public static FieldsInterface createSampleFieldsInterface()
	{
		ArrayServerInterface fd = createSampleArrayServer();
		// The log expects S_1, which places absolute(2) on the second of the three records.
		// Returning the server as a FieldsInterface gives the caller that current record.
		fd.absolute(2);
		TraceLog.log("Clients Should Receive:S_1", fd.fieldgetTrim("SER01"));
		return fd;
	}
	public static ArrayServerInterface createSampleArrayServer()
	{
		DBStruct struct1 = new DBStruct();
		struct1.addFieldString("SER01", 10);
		struct1.addFieldString("SER02", 20);
		
		ArrayServerInterface server = ServerUtilities0.createArrayServer(struct1);
		
		// This writes three records, with S_0 to S_2 in SER01 and S1_0 to S1_2 in SER02. append
		// must come before the fieldput calls, because they write into the record that was just
		// appended.
		for(int i = 0; i < 3; i++)
		{
			server.append();
			server.fieldput("SER01", "S_"+i);
			server.fieldput("SER02", "S1_"+i);
		}
		return server;
	}
	@Override
	public Integer[] getIntegers(Integer[] param) {
		return new Integer[] { 1, 2, 3};
	}
	@Override
	public int[] getInts(int[] param) {
		TraceLog.logArray("Client int Array", param);
		return new int[] { 1, 2, 3};
	}
	@Override
	public char[] getChars(char[] param) {
		TraceLog.logArray("Client char Array", param);
		return new char[] { 'A', 'B', 'C'};
	}
	@Override
	public float[] getFloats(float[] param) {
		LogObjs.traceLog().logArray("Client float Array", param);
		return new float[] { 1.12f, 1.13f, 1.14f};
	}
	@Override
	public double[] getDoubles(double[] param) {
		
		LogObjs.traceLog().logArray("Client double Array", param);
		return new double[] { 11.12, 11.13, 11.14};
	}
	@Override
	public int[] getIntsNull(int[] param) {
		TraceLog.assertTrue("From Client null int[]", param==null);
		return null;
	}
	@Override
	public int[] getIntsSize0(int[] param) {
		TraceLog.assertTrue("From Client int[] lengh=0", param.length==0);
		return new int[] {};
	}
	@Override
	public LinkedHashMap<String, ArrayServerInterface> getLinkedMap() {
		LinkedHashMap<String, ArrayServerInterface> result = new LinkedHashMap();
		// LinkedHashMap keeps the insertion order 001, 002, 003, so the client can check that the
		// order survives transport.
		for(String key:new String[] {"001", "002", "003"})
		{
			result.put(key, DasRPCUtils.createSampleServer(key));
		}
		return result;
	}

	@Override
	public LinkedHashMapUpper<ArrayServerInterface> getLinkedMapUpper() {
		LinkedHashMapUpper<ArrayServerInterface> result = new LinkedHashMapUpper();
		// The keys are not in sorted order. Receiving A01, B02, A03 shows that insertion order was
		// kept, while sorting would put A03 second.
		for(String key:new String[] {"A01", "B02", "A03"})
		{
			result.put(key, DasRPCUtils.createSampleServer(key));
		}
		return result;
	}

	@Override
	public boolean testBoolean(boolean val1, boolean val2) {
		TraceLog.assertEquals("boolean1", true, val1);
		TraceLog.assertEquals("boolean2", false, val2);
		return true;
	}
	@Override
	public Boolean testBooleanObj(Boolean val1, Boolean val2) {
		// If both values are false the reply is null, which tests a null Boolean result. Otherwise
		// the client must send true then false, and the reply is false.
		if (!val1 && !val2)
			return null;
		
		TraceLog.assertEquals("boolean1", true, val1);
		TraceLog.assertEquals("boolean2", false, val2);
		return false;
	}

	@Override
	public RPCJBeanSample testJavaBeanNoneBeanCaseClient(RPCTestObj bean) {
		return null;
	}

	@Override
	public RPCTestObj testJavaBeanNoneBeanCaseServer() {
		return new RPCTestObj();
	}

	@Override
	public Fill testFill() {
		return new Fill(new String[] { "1", "2", "3"});
	}

	@Override
	public String[][] get2DString() {
		return new String[][] { {"Test11", "Test12"}, {"Test21", "Test22"} };
	}
	@Override
	public List<String[]> getListOfArray() {
		ArrayList<String[]> list = new ArrayList();
		list.add(new String[] {"ITEM11", "ITEM12"});
		list.add(new String[] {"ITEM21", "ITEM22"});
		return list;
	}

	@Override
	public String getString() {
		return "Test String Value";
	}

	@Override
	public List<RPCJBeanSample> testJavaBeanList() {
		RPCJBeanSample bean = new RPCJBeanSample();
		bean.setString("Hello Bean");
		// Arrays.asList returns a fixed-size list that holds this single bean.
		return Arrays.asList(bean);
	}
	@Override
	public RPCJBeanSample testJavaBean(RPCJBeanSample2 bean2) {
		// Only the date property of the received bean is read, and the reply is a new bean
		// unrelated to it.
		TraceLog.log("bean2 time:", bean2.getDate());
		RPCJBeanSample bean = new RPCJBeanSample();
		bean.setString("Hello Bean");
		return bean;
	}
}
