/*
 * Client-side stub for the IRPCTestObj remote interface, built on RPCClientImplAbstract. Four
 * methods (getPriceCat, getCustomerPrice, searchCustomer, isVIP) pass their arguments to the
 * inherited invoke and cast the returned Object to the declared type. Every other method returns a
 * fixed default (null, 0, 0L or false) or does nothing, without calling invoke. main runs three of
 * the invoking calls in order and logs each result.
 */
package tests.rpc;

import dynamic.rpc.dasRPC.DasRPCFile;
import dynamic.rpc.dasRPC.RPCClientImplAbstract;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fill.Fill;
import dynamic.tools.TestLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.LinkedHashMapUpper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RPCTestObj_Client extends RPCClientImplAbstract implements IRPCTestObj
{

	public static void main(String[] args)
	{
		// One client instance serves all three calls below; a DasError from any of them skips the
		// calls after it and goes to the catch.
		RPCTestObj_Client client = new RPCTestObj_Client();
		try
		{
			// The argument values are fixed sample data, so the logged text depends on what the
			// remote side holds for them.
			TestLog.log("PriceCat:" + client.getPriceCat("AA"));
			TestLog.log("CustomerPrice:" + client.getCustomerPrice("AA", "DBM-FOX-PR2"));
			TestLog.logServer(client.searchCustomer("AA"));
		}
		catch(DasError e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public String getPriceCat(String acc_no) throws DasError
	{
		// The string is only the argument passed on; invoke gets no method name here, and its
		// Object result is cast to String, so a non-String reply raises ClassCastException.
		return (String)this.invoke(acc_no);
	}
	
	@Override
	public double getCustomerPrice(String acc_no, String item_no) throws DasError
	{
		// The cast to Double is then unboxed to double, so a null reply throws
		// NullPointerException rather than returning 0.
		return (Double)this.invoke(acc_no,item_no);
	}
	
	@Override
	public ArrayServerInterface searchCustomer(String custName) throws DasError
	{
		// The remote result set comes back as an Object and is cast to ArrayServerInterface
		// without a check.
		return (ArrayServerInterface)this.invoke(custName);
	}
	
	@Override
	public boolean isVIP() throws DasError
	{
		// invoke is called with no arguments; the Boolean result is unboxed, so null here throws
		// NullPointerException.
		return (Boolean)this.invoke();
	}
	
	/**
	 * From here on, each method answers locally without invoke, so its arguments never reach the
	 * remote side.
	 */
	@Override
	public int getDuedays()
	{
		return 0;
	}
	
	@Override
	public DasDate getFirstDate()
	{
		return null;
	}
	
	@Override
	public void testPutParams1(String s1, Boolean b2, Integer i3, Double n4, DasDate d5, ArrayServerInterface s6)
	{
	}
	
	@Override
	public int testPrimaryType(int val)
	{
		return 0;
	}
	
	@Override
	public int testPutParams2(int p1, boolean p2, float p3, double p4, char p5)
	{
		return 0;
	}
	
	@Override
	public List<String> getPriceCatList()
	{
		return null;
	}
	
	@Override
	public String[] putAddress(String[] addresses)
	{
		return null;
	}
	
	@Override
	public String[] putAddressNull(String[] addresses)
	{
		return null;
	}
	
	@Override
	public Map<String, Double> getOnhandStock(Map<String, DasDate> params)
	{
		return null;
	}
	
	@Override
	public String testThrow() throws DasError
	{
		return null;
	}
	
	@Override
	public HashMapUpper<Double> testHashMapUpper(HashMapUpper<DasDate> params)
	{
		return null;
	}
	
	@Override
	public String testEncoding(String chinese)
	{
		return null;
	}
	
	@Override
	public DasRPCFile clientDownloadTestFile()
	{
		return null;
	}
	
	@Override
	public boolean clientUploadRPCFile(DasRPCFile rpcFile) throws IOException
	{
		return false;
	}
	
	@Override
	public DasRPCFile clientDownloadTestFileNotExist()
	{
		return null;
	}
	
	@Override
	public DasDateTime getDateTime() throws DasError
	{
		return null;
	}
	
	@Override
	public DasRPCFile clientDownloadTestServerNotSetFile() throws DasError
	{
		return null;
	}
	
	@Override
	public long getLong(long longValue)
	{
		return 0L;
	}
	
	@Override
	public FieldsInterface testFieldsInterface(FieldsInterface params)
	{
		return null;
	}
	
	@Override
	public void testFieldsFromArrayServer(FieldsInterface fieldVals)
	{
	}
	
	@Override
	public FieldsInterface getFieldsInterfaceFromArrayServer()
	{
		return null;
	}
	
	@Override
	public Integer[] getIntegers(Integer[] param)
	{
		return null;
	}
	
	@Override
	public int[] getInts(int[] param)
	{
		return null;
	}
	
	@Override
	public char[] getChars(char[] param)
	{
		return null;
	}
	
	@Override
	public float[] getFloats(float[] param)
	{
		return null;
	}
	
	@Override
	public double[] getDoubles(double[] param)
	{
		return null;
	}
	
	@Override
	public int[] getIntsNull(int[] param)
	{
		return null;
	}
	
	@Override
	public int[] getIntsSize0(int[] param)
	{
		return null;
	}
	
	@Override
	public LinkedHashMap<String, ArrayServerInterface> getLinkedMap()
	{
		return null;
	}
	
	@Override
	public LinkedHashMapUpper<ArrayServerInterface> getLinkedMapUpper()
	{
		return null;
	}
	
	@Override
	public boolean testBoolean(boolean testbooleanVal1, boolean testbooleanVal2)
	{
		return false;
	}
	
	@Override
	public Boolean testBooleanObj(Boolean testbooleanVal1, Boolean testbooleanVal2)
	{
		return null;
	}
	
	@Override
	public RPCJBeanSample testJavaBean(RPCJBeanSample2 bean2)
	{
		return null;
	}
	
	@Override
	public RPCJBeanSample testJavaBeanNoneBeanCaseClient(RPCTestObj testObj)
	{
		return null;
	}
	
	@Override
	public RPCTestObj testJavaBeanNoneBeanCaseServer()
	{
		return null;
	}
	
	@Override
	public Fill testFill()
	{
		return null;
	}
	
	@Override
	public String[][] get2DString()
	{
		return null;
	}
	
	@Override
	public List<String[]> getListOfArray()
	{
		return null;
	}
	
	@Override
	public ArrayServerInterface getArrayServer()
	{
		return null;
	}
	
	@Override
	public String getString()
	{
		return null;
	}
	
	@Override
	public List<RPCJBeanSample> testJavaBeanList()
	{
		return null;
	}
	
}
