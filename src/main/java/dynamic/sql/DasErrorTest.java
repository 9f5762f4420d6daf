/*
 * Test case for the error classes, plus a main that throws and catches an exception and logs each
 * of its stack frames through TestLog.
 */
package dynamic.sql;

import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.captions.Captions;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;

import java.sql.SQLException;

/**                  
 *  DasErrorTest          
 */
public class DasErrorTest extends DasTestCase {

	public DasErrorTest() {
	}
   
	public static void main(String arg[]){
		try {
			throw new Exception("Test");
		}catch(Throwable ex){
			TestLog.log("---------" + ex);
			for(StackTraceElement item : ex.getStackTrace()){
				TestLog.logFurther("" + item);
			}
		}
	}
	
	/**
	 * Passes a Master_Not_Found error with attached info straight to the system handler; it
	 * asserts nothing.
	 */
	public void test11_systemErrorHandler(){
		SystemErrorHandler.handleException(new DasError(ErrorsStd.Master_Not_Found,"DBM-FOX-PR2"));
	}

	public void _test03_DasError(){
		DasError err1 = new DasError(ErrorsStd.BeginTranAlreadyInvoked);
		TestLog.log(err1.getMessage());
		TestLog.log(err1);
	}

	public void test02_DasSQLError(){
		String errStr = "_Wrong product Code";
		DasSQLError err1 = new DasSQLError(ErrorsStd.Query_TimeOut);
		// The expected text is the caption looked up for errStr, not the raw string.
		assertEquals("Error1",Captions.getCaption(errStr), err1.getMessage());
		errStr =  "unhandled SQL exception";
		DasSQLError err2 = new DasSQLError(new SQLException(errStr));
		// A wrapped SQLException is expected to keep its own message unchanged.
		assertEquals("Error2", errStr, err2.getMessage());
	}

}
