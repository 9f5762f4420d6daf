/*
 * JUnit 3 base test class. Its runTest looks up the test method named by getName, invokes it
 * reflectively and rethrows the method's own exception. setUp and tearDown switch SystemVerifier's
 * test-log output; when a subclass makes enableRollback return true, they also begin a transaction
 * before each test and roll it back afterwards. The static assertEquals overloads all route
 * through assertEqualsInternal, which logs each comparison and compares Integer and Double values
 * as Doubles with a tolerance. Further helpers log expected errors, fail with logging, and check
 * that a DasProcess throws a DasError.
 */
package dynamic.tools;

import dynamic.sql.DasStatement;
import dynamic.sys.DasError;
import dynamic.sys.DasProcess;
import dynamic.sys.ErrorItemProgrammer;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.SystemVerifier;
import dynamic.sys.captions.Captions;
import dynamic.tools.logs.DasLogger;
import dynamic.utilities.DoubleComparator;
import dynamic.utilities.StringBufferEx;
import dynamic.utilities.SysUtilities;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import junit.framework.Assert;
import junit.framework.TestCase;

public class DasTestCase extends TestCase{
	
    /**
     * Both hooks return false here, and subclasses override them to change what setUp and tearDown
     * do; with enableRollback false, no transaction calls are made.
     */
    protected boolean disableRollbackLog(){
        return false;
    }
    
    protected boolean enableRollback(){
        return false;
    }		

    /**
     * Returns [0] last test and  [1] single test in case any starts with _test
     */
    protected String[] wsingleTest()  {
        // Keeps the last public method name starting with "test" in [0] and the last starting with
        // "_test" in [1]; either stays null when there is no such method. A name starting with
        // "_test" never lands in [0], and "last" means last in the array from Class.getMethods,
        // whose order is not specified.
        String lastTest = null;
        String singleTest = null;
        
        java.lang.reflect.Method[] methods = this.getClass().getMethods();   
        ArrayList<String> testNames = new ArrayList<String>();
        // First determine the possible single test case
        for (java.lang.reflect.Method method: methods){
            final String metName = method.getName();
            if ( metName.startsWith("test") || metName.startsWith("_test") ){
                testNames.add(metName); 
                if ( metName.startsWith("_test") ){
                    TraceLog.nlogFurther("..... single  method: " + metName);
                    singleTest = metName;
                }else{
                    TraceLog.nlogFurther("..... another method: " + metName);
                    lastTest = metName;
                }                
            }
        }
        return new String[]{lastTest ,singleTest};
    }
    
    public static void assertEmpty( String objCapID , Object obj ) throws DasError{
        
        // TraceLog.assertEmpty reports the outcome as a boolean; a false result becomes a DasError
        // whose text comes from the caption for objCapID and the value.
        if (!TraceLog.assertEmpty( Captions.merge("000Empty",objCapID) , obj  ) ){
            throw new DasError( new ErrorItemProgrammer("_Blank value expected")   , Captions.getCaption(objCapID, obj)  );
        }
        
    }

    public static void assertNotEmpty( String message , Object obj ) throws DasError{
        
        if (!TraceLog.assertNotEmpty( "Not empty " + message , obj  ) ){
            throw new DasError( new ErrorItemProgrammer("_non-empty value expected")   ,  message +": "  + obj  );
        }
        
    }    
    
    
    public static void assertTrue(String message, boolean value ){
        // Boxing both sides sends the check through the Object overload of assertEquals, so it is
        // logged like every other assertion.
        assertEquals(message, new Boolean(true), new Boolean(value) );
    }    
    
	public void assertArrEquals( String[] string1 , String[] string2 ){	
		// Comparing lengths first stops the loop from indexing past the end of string2; the
		// elements then go through the String overload, with one message per index.
		assertEquals("Arr Len", string1.length , string2.length  );
		for( int str_i = 0 ; str_i < string1.length ; str_i ++  ){        
			assertEquals("element "+ str_i,string1[str_i] ,string2[str_i] );
		}		
	}			
    
    protected void runTest() throws Throwable {
        // Overrides TestCase.runTest so each test is framed by a TraceLog banner and a trailing
        // empty line, and exceptions from the test are logged before JUnit sees them.
        String fName = getName();        
        TraceLog.log( "************ Unit Test on: " + fName + " ****************************** ");
        assertNotNull(fName);
        java.lang.reflect.Method runMethod = null;
        try {             
            // use getMethod to get all public inherited
            // methods. getDeclaredMethods returns all
            // methods of this class but excludes the
            // inherited ones.
            runMethod = getClass().getMethod(fName);
        } catch (NoSuchMethodException e) {
            // fail resolves to this class's static fail(String), which logs to the console and
            // then calls Assert.fail.
            fail("Method \"" + fName + "\" not found");
            return;
        }
        if (!Modifier.isPublic(runMethod.getModifiers())) {
            fail("Method \"" + fName + "\" should be public");
        }
        try {
            runMethod.invoke(this);
        }
        catch (InvocationTargetException e) { 
            // The reflective call wraps the test's exception. After logging it and its cause to
            // TraceLog, SystemErrorHandler and the console, the wrapped target is rethrown, so
            // JUnit reports the test's own assertion or error and not the wrapper.
            TraceLog.logException(e);  
            e.fillInStackTrace(); 
            SystemErrorHandler.handleException(e);              
            ConsoleOnlyLog.log("Invocation Error: "+ e.getMessage());
            if (e.getCause()!=null) {
                ConsoleOnlyLog.log(" >> Caused by: "+ e.getCause().getMessage());
            }
            throw e.getTargetException();
        }
        catch (IllegalAccessException e) {                    
            e.fillInStackTrace();
            SystemErrorHandler.handleException(e);
            throw e;
        }finally{
            // Runs whether the test passed or failed, separating each test's output.
            TraceLog.log("");
        }
    }     

    /**
     * Runs the test case and logs all information in the TraceLog.
     * If a test method starts with test__, only that one is run, when the last test is called.
     */
    protected void runTest_back() throws Throwable {
               
        // Single-test mode: every method starting with "test" is collected, and one starting with
        // "test__" marks the single test. For example, with getMethods returning testA, test__B,
        // testC, lastTest is testC. The runs for testA and test__B return at once, and the run for
        // testC invokes test__B instead.
        String fName = getName();                
        java.lang.reflect.Method[] methods = this.getClass().getMethods();   
        ArrayList<String> testNames = new ArrayList<String>();
        String singleTest = null;
        
        TraceLog.nlog("Called method:" + fName +"||    All methods below:");
        
        // First determine the possible single test case
        String lastTest = null;
        for (java.lang.reflect.Method method: methods){
            final String metName = method.getName();
            if ( metName.startsWith("test")){   
                lastTest = metName;
                testNames.add(metName); 
                if ( metName.startsWith("test__")){
                    singleTest = metName;
                    TraceLog.nlogFurther("..... single  method: " + metName);
                }else{
                    TraceLog.nlogFurther("..... another method: " + metName);
                }
            }
        }
        
        if ( singleTest != null){
            TraceLog.nlog( "Equals " + fName.equals(lastTest));
                    TraceLog.nlogFurther(fName + "||");
                    TraceLog.nlogFurther(lastTest  + "||");
            // Every other test in the class returns here without running its body, which JUnit
            // counts as a pass.
            if (  ! fName.equals(lastTest) ){

                return;
            }else{
                fName = singleTest;
            }
        
            
        }
        if ( singleTest == null ){
            TraceLog.log( "************ Unit Test on: " + fName + " ****************************** ");
        }else{
             TraceLog.log("************ Only one Unit Test requested: " + singleTest);
        }
        assertNotNull(fName);
        java.lang.reflect.Method runMethod = null;
        try {             
            // use getMethod to get all public inherited
            // methods. getDeclaredMethods returns all
            // methods of this class but excludes the
            // inherited ones.
            runMethod = getClass().getMethod(fName);
        } catch (NoSuchMethodException e) {
            fail("Method \"" + fName + "\" not found");
            return;
        }
        if (!Modifier.isPublic(runMethod.getModifiers())) {
            fail("Method \"" + fName + "\" should be public");
        }
        try {
            runMethod.invoke(this);
        }
        catch (InvocationTargetException e) {                    
            e.fillInStackTrace(); 
            SystemErrorHandler.handleException(e);
            throw e.getTargetException();
        }
        catch (IllegalAccessException e) {                    
            e.fillInStackTrace();
            SystemErrorHandler.handleException(e);
            throw e;
        }finally{
            TraceLog.log("");
        }
    }
  
	
	public static void failCatch( String message  ){
		// Called when an expected exception did not occur; it logs the message and
		// SysUtilities.getProcName(1) before Assert.fail throws.
		message = "Unable to catch: " +message;
        TraceLog.log(message);
		TraceLog.logFurther(SysUtilities.getProcName(1));        
		Assert.fail(message);
	}
    
	public void setUp() throws DasError{		

		// SystemVerifier's test-log output is switched off while the test runs and switched back
		// on in tearDown.
		SystemVerifier.setSendToTestLog(false);
        // A transaction begun here is paired with executeRollback in tearDown when the subclass
        // enables rollback.
        if ( enableRollback() ){
            if(disableRollbackLog()) {
                DasStatement.executeBeginTran();
            }else {
                DasStatement.executeBeginTran();
            }
        }
	}
	public void tearDown() throws DasError{
		SystemVerifier.setSendToTestLog(true);
        if ( enableRollback() ){
            if(disableRollbackLog()) {
                DasStatement.executeRollback();
            }else {
                DasStatement.executeRollback();
            }
        }

    }
    
    public static void handleExpectedError( String message, Exception ex){
        StringBufferEx sb = new StringBufferEx();
        // Writes the caller's context and the exception message as two lines in a single TraceLog
        // entry.
        sb.appendLF("********** Expected error " + message+": ");
        sb.appendLF(" >> message: " + ex.getMessage());
        TraceLog.log(sb);
    }    
    
    @Deprecated
    protected static void handleExpectedError( Exception error){
        TraceLog.log("Expected error: " + error.getMessage());
    }

	public static void fail(String message){
		// Logs to the console before Assert.fail throws.
		log(message);
		Assert.fail(message);
	}
	

	public static void logFurther(Object obj){
		log(" >> " + obj);
	}
    
    public void handleError( DasError error ){
        TraceLog.log( error.getMessage() );
    }	
    
    public void handleError( String errorID ){
        TraceLog.log(   Captions.getCaption( errorID ) );
    }
    
    public void handleError( Exception ex){
        // DasError messages are only logged; any other exception goes to SystemErrorHandler.
        if ( ex instanceof DasError){
            TraceLog.log(  ex.getMessage() );
        }else{
            SystemErrorHandler.handleException(ex); 
        }
    }
    
    public static void handleExpectedError( DasError error ){
        TraceLog.log(  "Expected Error from Test: " + error.getMessage() );
    }    
    
    public static void fail(Exception error){
        // SystemErrorHandler sees the exception first, then the test fails with its message; a
        // DasError argument selects the fail(DasError) overload instead.
        SystemErrorHandler.handleException(error);
        fail( error.getMessage() );
    }
	
	public static void log(Object obj){
		
		// Goes to the console logger, not to TraceLog.
		ConsoleOnlyLog.log(obj);	
	}    
	
    public DasTestCase() {
    }
    public DasTestCase(String method) {
        super(method);
    }	
	
    public static void fail( DasError error ){
        TraceLog.logException(error);
        Assert.fail(error.getMessage());
    }  
    
    public static void assertEquals(String message, int expected, int actual)   
    {
        // Boxing sends ints and doubles into the numeric branch of assertEqualsInternal; the
        // String overload passes 1 as the stack value where the others pass 2.
        assertEqualsInternal( 2, message, new Integer(expected) , new Integer(actual));
    }   
    
    public static void assertEquals(String message, double expected, double actual)  
    {
        assertEqualsInternal( 2, message, new Double(expected) , new Double(actual));
    } 

    
    public static void assertEquals(String message, Object expected, Object actual)   
    {
        assertEqualsInternal( 2, message, expected, actual );
    }  
    
    public static void assertEquals(String message, char expected, char actual)   
    {
        assertEqualsInternal( 2, message, new Character(expected) , new Character(actual));
    }  
    
    public static void assertEquals(String message, String expected, String actual)   
    {    
        assertEqualsInternal( 1, message, expected, actual );
    }   
    
    public static void assertEqualsInternal( int stack, final String message, final Object expected, final Object actual){
        
        // Every comparison is first logged through the console logger, with the stack value passed
        // unchanged, before the check itself.
        LogObjs.consoleLogOnly().assertEqualsInternal(stack,message, expected, actual);
        
        // When both sides are Integer or Double, they are compared as Doubles, so an expected
        // Integer 5 and an actual Double 5.0 are equal.
        if( ( expected instanceof Integer || expected instanceof Double ) &&
            ( actual instanceof Integer || actual instanceof Double )){        
            Double dExpected; 
            if ( expected instanceof Integer){            
                dExpected = new Double(((Integer)expected).intValue());
            }else{
                dExpected = (Double)expected;
            }
            
            Double dActual;
            if ( actual instanceof Integer ){
                dActual = new Double  ( ((Integer) actual ).intValue() );  
            }else if ( DoubleComparator.general().equals( ((Double) actual).doubleValue(), dExpected.doubleValue() )  ) {
                // Same rounding value            
                dActual = dExpected;            
            }else{
                dActual = (Double) actual ;
            }                    
            Assert.assertEquals( message, dExpected , dActual );
        }else{
            // All other types, including null on either side, use JUnit's Object comparison.
            Assert.assertEquals( message,  expected  , actual );
        }
    }       
    
    public static void assertEquals(String message, boolean expected, boolean actual)    
    {
        assertEqualsInternal( 2, message, new Boolean(expected) , new Boolean(actual));
    }    
    
    public ServerIOTester createServerIOTester(String table,String where) throws DasError{
        return new ServerIOTester(table,where);
    }
    
    protected static DasLogger logObj(){
        // The same console-only logger that assertEqualsInternal writes to.
        return LogObjs.consoleLogOnly();
    }
    
    protected void tryCatchError( String message, DasProcess proc) throws DasError{
        try{
            // If execute returns normally, failCatch throws an AssertionFailedError, which is not
            // a DasError and so is not caught below; only a DasError from the process counts as
            // the expected outcome.
            proc.execute();
            failCatch(message);
        }catch(DasError er){
            handleExpectedError(message,er);
        }           
    }
            
}
