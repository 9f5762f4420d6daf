package tests.rpc;

import dynamic.rpc.dasRPC.DasRPCFile;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fill.Fill;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.LinkedHashMapUpper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Methods called through a proxy made by RPCInvokerAbstract, each passing or returning one kind of
 * value across the call.
 */
public interface IRPCTestObj {
    String getPriceCat(String customer) throws DasError;

    double getCustomerPrice(String customer, String prod) throws DasError;

    ArrayServerInterface searchCustomer(String string) throws DasError;

    boolean isVIP() throws DasError;

    int getDuedays() throws DasError;

    DasDate getFirstDate() throws DasError;

    DasDateTime getDateTime() throws DasError;

    /**
     * Mixes boxed values, a date and an array server in a single call.
     */
    void testPutParams1(String param1, Boolean param2, Integer int1, Double double1, DasDate param3,
            ArrayServerInterface server) throws DasError;

    int testPrimaryType(int param) throws DasError;

    /**
     * One parameter of each primitive type, char included.
     */
    int testPutParams2(int i, boolean b, float f, double d, char c);

    List<String> getPriceCatList();

    String[] putAddress(String[] addressList);

    /**
     * The sample calls this with null, so a null array must pass through.
     */
    String[] putAddressNull(String[] addressList);

    Map<String, Double> getOnhandStock(Map<String, DasDate> testParams);

    String testThrow() throws DasError;

    /**
     * Map keyed by strings with DasDate values in and Double values out.
     */
    HashMapUpper<Double> testHashMapUpper(
                HashMapUpper<DasDate> dateMapStock);

    /**
     * Test XML's encoding,[Escape chars] , Missing setDocument missing charset
     *  
     * @param param
     * @return
     */
    String testEncoding(String param);

    /**
     * Download a test file from the server.
     */
    DasRPCFile clientDownloadTestFile() throws DasError;

    /**
     * To test Server not set file
     * @return
     * @throws DasError
     */
    DasRPCFile clientDownloadTestServerNotSetFile() throws DasError;

    /**
     * Upload a file to the server.
     * 
     * @param file
     * @return
     * @throws IOException 
     */
    boolean clientUploadRPCFile(DasRPCFile file) throws IOException;

    /**
     * To test a file that does not exist
     * @return
     */
    DasRPCFile clientDownloadTestFileNotExist();

    /**
     * Checks that 64-bit values pass unchanged.
     */
    long getLong(long l);

    /**
     * Fields go out and a FieldsInterface comes back; the sample compares it with
     * RPCTestObj.createServerFields.
     */
    FieldsInterface testFieldsInterface(FieldsInterface server);

	/**
	 * Test passing an array server as fields.
	 *    
	 * @param server
	 */
	void testFieldsFromArrayServer(FieldsInterface server);

	FieldsInterface getFieldsInterfaceFromArrayServer();

	Integer[] getIntegers(Integer[] params);

	char[] getChars(char[] params);

	int[] getInts(int[] params);
	float[] getFloats(float[] params);
	double[] getDoubles(double[] params);
	
	/**
	 * The sample sends null and expects null back.
	 */
	int[] getIntsNull(int[] params);
	/**
	 * The sample sends a zero-length array and expects a zero-length array back, not null.
	 */
	int[] getIntsSize0(int[] params);

	/**
	 * A LinkedHashMap keeps key order, so the returned map's order is the order in which entries
	 * were added.
	 */
	LinkedHashMap<String, ArrayServerInterface> getLinkedMap();
	
	LinkedHashMapUpper<ArrayServerInterface> getLinkedMapUpper();
	
	/**
	 * Test boolean parameters and return type.
	 * 
	 * @param param1
	 * @param param2
	 * @return
	 */
	boolean testBoolean(boolean param1, boolean param2);

	/**
	 * Another Boolean object test
	 * @param param1
	 * @param param2
	 * @return
	 */
	Boolean testBooleanObj(Boolean param1, Boolean param2);

	/**
	 * To test java bean
	 * @param param 
	 * @return
	 */
	RPCJBeanSample testJavaBean(RPCJBeanSample2 param);

	/**
	 * To test Client case java bean is not registed in {@link RPCJBeanSample}
	 * @param param
	 * @return
	 */
	RPCJBeanSample testJavaBeanNoneBeanCaseClient(RPCTestObj param);

	/**
	 * To test Server case java bean is not registed in {@link RPCJBeanSample}
	 * @return
	 */
	RPCTestObj testJavaBeanNoneBeanCaseServer();

	List<RPCJBeanSample> testJavaBeanList();

	/**
	 * Two-dimensional array; each row is its own array.
	 */
	String[][] get2DString();

	Fill testFill();

	List<String[]>  getListOfArray();

	ArrayServerInterface getArrayServer();

	String getString();

}
