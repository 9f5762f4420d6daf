package dynamic.tools;

import dynamic.sql.DasStatement;
import dynamic.sys.DasError;
import dynamic.sys.DasProcess;
import dynamic.sys.ErrorItemProgrammer;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.SystemVerifier;
import dynamic.sys.captions.Captions;
import dynamic.tools.logs.DasLogger;
import dynamic.utilities.SysUtilities;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Base class for unit tests. Test methods start with "test"; a method starting with "_test"
 * is run on its own instead of the other tests.
 */
public class W150621_DasTestCase
	extends TestCase
{
	
	public W150621_DasTestCase()
	{
		super();
	}

	public W150621_DasTestCase(String methodToTest)
	{
		super(methodToTest);
	}

	/**
	 * True when a single test was requested and the current test is not the last regular test
	 * @return
	 */
	protected boolean disableRollbackLog() {
		 String thisTest = getName();
		 String[] tests = singleTest();
		 // A no-op call, but the concatenation still evaluates, so tests[1] being null is only
		 // printed here, never dereferenced.
		 TraceLog.nlog("   "+thisTest+" "+tests[0] +" "+tests[1]+" "+(tests[1] == null) +" "+(!thisTest.equals(tests[0])));
		 //
		 if (tests[1] == null) 
		 {
			 return false;
		 }
		 else
		 {
			 return !thisTest.equals(tests[0]);
		 }
	}

	/**
	 * @return the last regular test name and the single requested ("_test") test name
	 */
	protected String[] singleTest() {
		  String lastTest = null;
		  String singleTest = null;
		  // getMethods returns only public methods, including inherited ones, in no guaranteed
		  // order, so "last" means last in whatever order the runtime gives.
		  Method methods[] = this.getClass().getMethods();
		  
		  ArrayList<String> testNames = new ArrayList<String>();
		  //
		  for (Method method : methods) {
			  String metName = method.getName();
			  // The "test" and "_test" prefixes never overlap, so a "_test" method is never
			  // counted as a regular test.
			  if (metName.startsWith("test") || metName.startsWith("_test"))
			  {
				 testNames.add(metName);
				 if (metName.startsWith("_test")) {
					 TraceLog.nlogFurther("..... single  method: " + metName);
					 // If several "_test" methods exist, the last one found wins.
					 singleTest = metName;
				 } else {
					 TraceLog.nlogFurther("..... another method: " + metName);
					 lastTest = metName;
				 }
			  }
		  }	  
		  // Either entry may be null: index 0 when there are no regular tests, index 1 when there
		  // is no "_test" method.
		  return new String[] {lastTest, singleTest};
	}

	/**
	 * Must be caught with Throwable
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	protected void runTest() 
		throws Throwable
	{
		
		String fName = getName();
		String[] tests = singleTest();
		String lastTest = tests[0];
      String singleTest = tests[1];
      //
      if (singleTest != null)
      {
      	TraceLog.nlog("Equals "+fName.equals(lastTest));
      	TraceLog.nlogFurther(fName+                 "||");
      	TraceLog.nlogFurther(lastTest+"||");
      	//
      	if (!fName.equals(lastTest)) {
      		// Every regular test except lastTest returns at once and JUnit counts it as passed;
      		// this is what makes the "_test" method run exactly once.
      		return;
      	}
      	//
      	fName = singleTest;
      }
      if (singleTest == null)
	  {
		   TraceLog.log("************ Unit Test on: "+fName + " "+"****************************** ");
	  }
	  else
	  {
		  TraceLog.log("************ Only one Unit Test requested: "+singleTest);
	  }
		assertNotNull(fName);
		Method runMethod = null;
		try
		{
			// use getMethod to get all public inherited methods. getDeclaredMethods returns
			// all methods of this class but excludes the inherited methods.
			runMethod = getClass().getMethod(fName);
		} catch (NoSuchMethodException e)
		{
			fail("Method \"" + fName + "\" not found");
			return;
		}
		if (!Modifier.isPublic(runMethod.getModifiers()))
		{
			fail("Method \"" + fName + "\" should be public");
		}
		try
		{
			// try to execute the requested test
			runMethod.invoke(this);
			//
		} catch (InvocationTargetException e)
		{
			// The failure is logged and handled, then the test's own throwable is rethrown so
			// JUnit reports the real assertion failure or error rather than the reflection
			// wrapper.
			TraceLog.logException(e);
			e.fillInStackTrace();
			SystemErrorHandler.handleException(e);
			throw e.getTargetException();
		} catch (IllegalAccessException e)
		{
			e.fillInStackTrace();
			SystemErrorHandler.handleException(e);
			throw e;
		} finally {
			// Runs on success and on failure, leaving a blank line between tests in the log.
			TraceLog.log("");
		}
	}

	protected void runTest_back() 
			throws Throwable
		{
			
			String fName = getName();
			Method[] methods = this.getClass().getMethods();
			
			ArrayList<String> testNames = new ArrayList<String>();
			//
			String singleTest = null;
			TraceLog.nlog("Called method:"+fName+"||    All methods below:");
			//
			String lastTest = null;
			for (Method method : methods) {
				String metName = method.getName();
				// Here a single test is marked by "test__", which also starts with "test", so it
				// can itself become lastTest.
				if (metName.startsWith("test")) 
				{
					lastTest = metName;
					testNames.add(metName);
					//
					if (metName.startsWith("test__"))
					{
						singleTest = metName;
						TraceLog.nlogFurther("..... single  method: " + metName);
					} else {
						TraceLog.nlogFurther("..... another method: " + metName);
					}
				}
			}
	      //
	      if (singleTest != null)
	      {
	      	TraceLog.nlog("Equals "+fName.equals(lastTest));
	      	TraceLog.nlogFurther(fName+                 "||");
	      	TraceLog.nlogFurther(lastTest+"||");
	      	//
	      	if (!fName.equals(lastTest)) {
	      		return;
	      	}
	      	//
	      	fName = singleTest;
	      }
			if (singleTest == null)
			{
				 TraceLog.log("************ Unit Test on: "+fName + " "+"****************************** ");
			}
			else
			{
				 TraceLog.log("************ Only one Unit Test requested: "+singleTest);
			}
			assertNotNull(fName);
			Method runMethod = null;
			try
			{
				// use getMethod to get all public inherited methods. getDeclaredMethods returns
				// all methods of this class but excludes the inherited methods.
				runMethod = getClass().getMethod(fName);
			} catch (NoSuchMethodException e)
			{
				fail("Method \"" + fName + "\" not found");
				return;
			}
			if (!Modifier.isPublic(runMethod.getModifiers()))
			{
				fail("Method \"" + fName + "\" should be public");
			}
			try
			{
				// try to execute the requested test
				runMethod.invoke(this);
				//
			} catch (InvocationTargetException e)
			{
				e.fillInStackTrace();
				SystemErrorHandler.handleException(e);
				throw e.getTargetException();
			} catch (IllegalAccessException e)
			{
				e.fillInStackTrace();
				SystemErrorHandler.handleException(e);
				throw e;
			} finally {
				TraceLog.log("");
			}
		}
		
	public static void failCatch(String callerInfo) {
		String msg = "Unable to catch: "+callerInfo;
		TraceLog.log(msg);
		// Adds the caller's name to the log before Assert.fail throws.
		TraceLog.logFurther(SysUtilities.getProcName(1));
		Assert.fail(msg);
	}
	
	/**
	 * Override to run each test inside a transaction that is rolled back afterwards
	 * 
	 * @return
	 */
	protected boolean enableRollback()
	{
		return false;
	}

	/**
	 * @see junit.framework.TestCase#setUp()
	 * @throws DasError
	 * 
	 */
	@Override
	public void setUp() throws DasError
	{
		// Turned off for the duration of the test and switched back on in tearDown.
		SystemVerifier.setSendToTestLog(false);
		
		if (enableRollback())
		{
			if (this.disableRollbackLog()) { 
				// The transaction begun here is rolled back in tearDown; the two must stay paired
				// under the same enableRollback condition.
				DasStatement.executeBeginTran();
			} else {
				DasStatement.executeBeginTran();
			}
		}
	}

	/**
	 * @see junit.framework.TestCase#tearDown()
	 * @throws DasError
	 * 
	 */
	@Override
	public void tearDown() throws DasError
	{
		SystemVerifier.setSendToTestLog(true);
		//
		if (enableRollback())
		{
			if (this.disableRollbackLog()) { 
				DasStatement.executeRollback();
			} else {
				DasStatement.executeRollback();
			}
		}
		
	}

	public static void handleExpectedError(String caption, Exception ex) {
		TraceLog.log("********** Expected error "+caption+": "+ex.getMessage());
	}
	 /**
	  * Replaced by handleExpectedError(String caption, Exception ex)
	  * @param error
	  */
	@Deprecated
	protected static void handleExpectedError(Exception error) {
		TraceLog.log("Expected error: "+error.getMessage());
	}

	/**
	 * Use in place of Assert.fail.
	 * @param message
	 */
	public static void fail(String message) {
		// Logged first because Assert.fail throws and nothing after it runs.
		log(message);
		Assert.fail(message);
	}
	
	/**
	 * Use this to log a comment about a previous method.
	 * @param obj
	 */
	public static void logFurther(Object obj) {
		log(" >> "+obj);
	}

	public void handleError(DasError error) {
		TraceLog.log(error.getMessage());
	}

	public void handleError(String message) {
		TraceLog.log(Captions.getCaption(message));
	}
	public void handleError(Exception error) {
		// DasError is only logged; any other exception goes to SystemErrorHandler.
		if(error instanceof DasError) {
			TraceLog.log(error.getMessage());
		}
		else
		{
			SystemErrorHandler.handleException(error);
			
		}
	}
	/**
	 * Log any expected error
	 * @param e
	 */
	public static void handleExpectedError(DasError e)
	{
		TraceLog.log("Expected Error from Test: "+e.getMessage());
	}
	
	/**
	 * Sends the error to the SystemErrorHandler and Fail the test
	 * @param actual
	 */
	public static void fail(Exception actual)
	{
		// Handled before failing, because fail throws.
		SystemErrorHandler.handleException(actual);
		fail(actual.getMessage());
	}

	/**
	 * Log to console
	 * @param obj
	 */
	public static void log(Object obj)
	{
		ConsoleOnlyLog.log(obj);
	}

	/**
	 * 
	 * @param message
	 * @param value
	 */
	public static void assertTrue(String message, boolean value)
	{
		assertEquals(message, new Boolean(true), new Boolean(value));
	}

	//<editor-fold defaultstate="collapsed" desc="assert Overwrite lo allow equality between int and Double">
	/**
	 * Asserts equal length and equal elements
	 * 
	 * @param string1
	 * @param string2
	 */
	public void assertArrEquals(String[] string1, String[] string2)
	{
		// Lengths are checked first, so the loop never indexes past the end of string2.
		assertEquals("Arr Len", string1.length, string2.length);
		//
		for (int i = 0; i < string1.length; i++)
		{
			assertEquals("element " + i, string1[i], string2[i]);
		}
	}

	/**
	 * 
	 * @param message
	 * @param expected
	 * @param actual
	 */
	public static void assertEquals(String message, int expected, int actual)
	{
		assertEqualsInternal(2, message, new Integer(expected), new Integer(actual));
	}

	public static void assertEquals(String message, double expected, double actual)
	{
		assertEqualsInternal(2, message, new Double(expected), new Double(actual));
	}

	public static void assertEquals(String message, Object expected, Object actual)
	{
		assertEqualsInternal(2, message, expected, actual);
	}

	public static void assertEquals(String message, char expected, char actual)
	{
		assertEqualsInternal(2, message, new Character(expected), new Character(actual));
	}

	/**
	 * Logs the assertion, then asserts; Integer and Double values are compared as Double
	 * @param stackIncrement 2: the outside caller, 1 indirect
	 * @param message
	 * @param expected
	 * @param actual
	 */
	public static void assertEqualsInternal(int stackIncrement, String message, Object expected, Object actual)
	{
		// The assertion is logged before it is checked, so it appears even when the check then
		// throws.
		logObj().assertEqualsInternal(stackIncrement,message, expected, actual);
		//
		if (!(expected instanceof Integer) && !(expected instanceof Double))
		{
			// Only Integer and Double get numeric handling; for example, Integer 3 compared with
			// Long 3 fails here because Integer.equals rejects a Long.
			Assert.assertEquals(message, expected, actual);
		}
		// only int or Double combination is acceptable
		else if ((actual instanceof Integer) || (actual instanceof Double))
		{
			// Integer 3 against Double 3.0 passes: both become Double 3.0. Double.equals treats
			// NaN as equal to NaN and 0.0 as different from -0.0.
			Double dExpected = null;
			if (expected instanceof Integer)
			{
				dExpected = new Double(((Integer)expected).intValue());
			}
			else
			{
				dExpected = (Double)expected;
			}
			//
			Double dActual = null;
			if (actual instanceof Integer)
			{
				dActual = new Double(((Integer)actual).intValue());
			}
			else
			{
				dActual = (Double)actual;
			}
			//
			Assert.assertEquals(message, dExpected, dActual);
		}
		else
		{
			Assert.assertEquals(message, expected, actual);
		}
	}

	/**
	 * 
	 * @param message
	 * @param expected
	 * @param actual
	 */
	public static void assertEquals(String message, boolean expected, boolean actual)
	{
		Boolean bExpected = new Boolean(expected);
		Boolean bActual = new Boolean(actual);
		//
		assertEqualsInternal(2, message, bExpected, bActual);
	}

	/**
	 * 
	 * @param message
	 * @param expected
	 * @param actual
	 */
	public static void assertEquals(String message, String expected, String actual)
	{
		assertEqualsInternal(2,message, expected, actual);
	}

	public static void assertEmpty(String objCapID, Object obj) throws DasError
	{
		// A failed check throws DasError, not a JUnit assertion failure, so callers must declare
		// or catch it.
		if (!TraceLog.assertEmpty(Captions.merge("000Empty", objCapID), obj))
		{
			throw new DasError(new ErrorItemProgrammer("_Blank value expected"), Captions.getCaption(objCapID, obj));
		}
	}

	public static void assertNotEmpty(String message, Object obj) throws DasError
	{
		if (!TraceLog.assertNotEmpty("Not empty " + message, obj))
		{
			throw new DasError(new ErrorItemProgrammer("_non-empty value expected"), message + ": " + obj);
		}
	}
   //</editor-fold>
   
	//<editor-fold defaultstate="collapsed" desc="Server Tester">
	/**
	 * Module for performing IO test for servers. Developer still need to set the name-values
	 */
	public ServerIOTester createServerIOTester(String viewName, String primaryKeyName) 
		throws DasError
	{
		return new ServerIOTester(viewName, primaryKeyName);
	}
	//</editor-fold>

	
	protected static DasLogger logObj() {
		// Assertions here log to the console only, separate from the TraceLog logger.
		return LogObjs.consoleLogOnly();
	}

	/**
	 * Runs the process and fails the test unless it throws a DasError
	 * @param caption
	 * @param process
	 */
	protected void tryCatchError(String caption, DasProcess process) throws DasError {
		try
		{
			process.execute();
			// If execute returns normally, failCatch throws an AssertionFailedError; that is not a
			// DasError, so the catch below does not swallow it.
			failCatch(caption);
		}
		catch(DasError ex)
		{
			handleExpectedError(caption, ex);
		}
	}
}
