/*
 * Hand-run test driver for the IRPCTestObj interface. At construction it gets a proxy from
 * RPCInvokerAbstract, and every test method calls through the shared _testObj field. It logs
 * results with TraceLog and checks some of them with assertions or field-by-field comparison. main
 * runs only testDownloadFile; the other test methods run only when main is edited to call them.
 */
package tests.rpc;

import dynamic.rpc.dasRPC.DasRPCFile;
import dynamic.rpc.dasRPC.DasRPCUtils;
import dynamic.rpc.dasRPC.RPCInvokerAbstract;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fill.Fill;
import dynamic.tools.ServerIOTester;
import dynamic.tools.ServerTester;
import dynamic.tools.TraceLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.HashMapUpper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * this is Sample to How RPCObject From Client side<br>
 * 1.createRPCInstance will return IRPCTestObj by dynamic proxy<br>
 * 2.return type cast to IRPCTestObj
 * @see dynamic.rpc.dasRPC.DasRPCUtils
 *
 */
public class RPCTestObj_ClientTest 
{	
	

	/**
	 * Sent to the server by getLong in testBasic; the assertion there expects 1234567 back, not
	 * this value.
	 */
	public final static long CLIENT_LONG_VALUE = 987654321L;
	
	/**
	 * Set when each instance is created, so every test on that instance shares one proxy and one
	 * invoker choice.
	 */
	IRPCTestObj _testObj = (IRPCTestObj)createRPCInstance(IRPCTestObj.class);
	
	public Object createRPCInstance(Class<IRPCTestObj> cClass)
	{
		// Fixed false, so the direct invoker is used. Setting it true switches to the sample
		// invoker, which per the comment below uses a network connection.
		boolean byRPC = false;
		if (byRPC)//use this ,it has network connection
		{
			return RPCInvokerAbstract.createSampleRPCInvoker().newInstance(cClass);
		}
		else//direct invocation
		{
			return RPCInvokerAbstract.createRPCInvokerDirect().newInstance(cClass);
		}
	}
	
	public static void main(String[] args) throws Exception
	{
		
		boolean runAll = true;
		
		try
		{
			RPCTestObj_ClientTest sample = new RPCTestObj_ClientTest();
			// Only this test runs; any non-DasError exception it throws escapes main, which is
			// declared to throw Exception.
			sample.testDownloadFile();
		}
		catch(DasError e)
		{
			e.printStackTrace();
		}
	}
	
	private void testString() throws DasError
	{
		TraceLog.logProc(_testObj.getString());
	}
	
	private void testFieldsInterface()
	{
		ArrayServerInterface expect = (ArrayServerInterface)RPCTestObj.createSampleFieldsInterface();
		
		FieldsInterface result = _testObj.getFieldsInterfaceFromArrayServer();
		try
		{
			// Compares the returned fields against the locally built sample using the sample's own
			// struct. Any Throwable is printed rather than rethrown.
			new ServerIOTester(result).assertFieldsEqs(expect, expect.getStruct(), null);
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
	}
	
	private void testArrayServer()
	{
		ArrayServerInterface expect = RPCTestObj.createSampleArrayServer();
		ArrayServerInterface result = _testObj.getArrayServer();
		// The record counts are checked first, outside the try, so this check is not caught by the
		// handler below.
		TraceLog.assertEquals("RecCount", expect.getReccount(), result.getReccount());
		try
		{
			expect.first();
			result.next();
			ServerTester tester = new ServerTester(result);
			// Both cursors advance together, one record per pass, until result runs past its last
			// record. For example, three records give three field comparisons.
			while (!result.isAfterLast())
			{
				tester.assertFieldsEqs(expect);
				expect.next();
				result.next();
			}
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
	}
	
	/**
	 * Never calls the server: it builds a list of two String arrays and a one-item list locally,
	 * then logs them. listToArray turns ["Abc"] into an array that is walked item by item.
	 */
	private void testListOfArray()
	{
		List<String[]> list = new ArrayList<String[]>();
		list.add(new String[]{"ITEM11","ITEM12"});
		list.add(new String[]{"ITEM21","ITEM22"});
		List<String> tests1 = new ArrayList<String>();
		tests1.add("Abc");
		for (String item : ArrayUtilities.listToArray(tests1, String.class))
			TraceLog.log(item);

		for (String[] item : list)
		{
			TraceLog.logArray("item:", item);
		}
	}
	
	private void test2DString()
	{
		String[][] str2D = _testObj.get2DString();
		// A null reply throws NullPointerException in the for-each, because nothing guards it.
		for (String[] strs : str2D)
			for (String str : strs)
				TraceLog.log(str);
	}
	
	private void testFill()
	{
		Fill fill = _testObj.testFill();
		// Logs only the trimmed first fill item. An empty or null Fill from the server fails here.
		TraceLog.log(fill.getFillItem(0).getTrim());
	}
	
	private void testDownloadFileNotFound() throws DasError
	{
		DasRPCFile rpcFile = _testObj.clientDownloadTestFileNotExist();
		// There are three outcomes: no file object, a file object with no downloaded file (the
		// original name is logged), or a downloaded file.
		if (rpcFile == null)
		{
			TraceLog.logFurther("rpcFile null");
		}
		else if (rpcFile.getDownloadedFile() == null)
		{
			TraceLog.logFurther("File not exist in server", rpcFile.getOriginalFile());
		}
		else
		{
			TraceLog.logFurther("File exist in server");
		}
	}
	
	private void testUploadFileNotFound() throws IOException
	{
		String sendFile = "c:/dynamic/zzzdynamic.j01";
		DasRPCFile rpcFile = new DasRPCFile();
		rpcFile.setClientLocalFile(sendFile);
		TraceLog.log("send File", sendFile);
		// The result is kept but not checked, so a failed upload shows only through an
		// IOException.
		boolean dresult =_testObj.clientUploadRPCFile(rpcFile);
	}
	
	private void testDownloadFile() throws Exception
	{		
		DasRPCFile rpcFile = _testObj.clientDownloadTestFile();
		TraceLog.log("File in Client:"+ rpcFile.getDownloadedFile());
		TraceLog.log("Original File:"+ rpcFile.getOriginalFile());
		// Checks the downloaded copy against a fixed local path, so this passes only on a machine
		// that has that file.
		FileUtilities.fileCompare(rpcFile.getDownloadedFile(), "C:\\eclipse\\workspace4\\DynamicLibs\\A_Data.jar");
	}
	
	private void testDownloadFileNoSetFile() throws Exception
	{		
		DasRPCFile rpcFile = _testObj.clientDownloadTestServerNotSetFile();
		// Logs the downloaded file as given, including null, when the server set no file.
		TraceLog.log("File not set In Server:"+ rpcFile.getDownloadedFile());
	}
	
	private void testUploadFile() throws Exception
	{
		String sendFile = "c:/dynamic/dynamic.j01";
		DasRPCFile rpcFile = new DasRPCFile();
		rpcFile.setClientLocalFile(sendFile);
		TraceLog.log("send File", sendFile);
		boolean dresult =_testObj.clientUploadRPCFile(rpcFile);
		
	}
	
	private void testEncoding()
	{
		// Sends non-ASCII Chinese text so the echoed reply shows whether the characters survived
		// the round trip.
		TraceLog.log("Clients:", _testObj.testEncoding("你好，服務器端"));
	}
	
	protected void testThrow()
	{
		try
		{
			// Prints the reply only if the server does not throw; a DasError lands in the catch,
			// which logs its message and caption.
			TraceLog.log("Test Throw:" + _testObj.testThrow());
		}
		catch(DasError e)
		{
			TraceLog.log("Error message:" + e.getMessage());
			TraceLog.log("Error Caption:" + e.getCaption());
			e.printStackTrace();
		}
	}
	
	private void testMap()
	{
		Map<String,DasDate> testParams = new HashMap<String, DasDate>();
		// Builds ten keys, PROD0 to PROD9, each paired with a new DasDate run through
		// createAddDays(run_i).
		for (int run_i = 0; run_i < 10; run_i++)
			testParams.put("PROD"+run_i, new DasDate().createAddDays(run_i));
		// The label joins without a space, giving "From Serverjava.util.HashMap".
		TraceLog.logMap("From Server"+testParams.getClass().getName(), _testObj.getOnhandStock(testParams));
	}
	
	private void testHashMapUpper()
	{
		HashMapUpper<DasDate> testParams = new HashMapUpper<DasDate>();
		for (int run_i = 0; run_i < 10; run_i++)
			testParams.put("PROD"+run_i, new DasDate().createAddDays(run_i));
		// Same ten entries as testMap, but the label becomes "From
		// Serverdynamic.utilities.HashMapUpper".
		TraceLog.logMap("From Server"+testParams.getClass().getName(), _testObj.testHashMapUpper(testParams));
	}
	
	private void testBasic() throws DasError
	{
		TraceLog.log(_testObj.getPriceCat("ABC"));
		TraceLog.log(_testObj.getCustomerPrice("ABC", "HDD"));
		TraceLog.logServer(_testObj.searchCustomer("KKK"));
		TraceLog.log(_testObj.testPrimaryType(3));
		_testObj.testPutParams1("Test Params",true, 2, 5.6, new DasDate(1999,1,1), DasRPCUtils.createSampleServer("Client"));		
		// The two calls differ only in the char argument: code 5, then 'A' (code 65).
		_testObj.testPutParams2(1, false, 3.0f, 4.0d, (char)5);
		_testObj.testPutParams2(1, false, 3.0f, 4.0d, 'A');
		// Expects the server to answer 1234567, regardless of the 987654321 it is sent.
		TraceLog.assertEquals("Long Value",1234567L, _testObj.getLong(CLIENT_LONG_VALUE));
	}
	
	private void testArray()
	{
		// Covers three cases in turn: a three-element array, an empty array and a null array, each
		// logged as the server returns it.
		TraceLog.logArray("Server Address:",
				_testObj.putAddress(new String[]{"Cient address1","Cient address2","Cient address3"}));
		//special checking
		TraceLog.logArray("Server Address:", _testObj.putAddress(new String[0]));
		TraceLog.logArray("Server Address:", _testObj.putAddressNull(null));
	}
}
