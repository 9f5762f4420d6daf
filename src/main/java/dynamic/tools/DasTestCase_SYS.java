/*
 * Test-case helpers that check whether a named method on a target object throws DasError when it
 * is called by reflection. The three public assertThrowError overloads pack their arguments into
 * an array and pass it to the protected array form. That form looks the method up through
 * AssertThrow, requires a DasError type among its declared exceptions, invokes it, and returns
 * quietly only when the call failed with a DasError. Every message and method name used here is a
 * substring of the single static text string.
 */
package dynamic.tools;

import dynamic.sys.AssertThrow;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemProgrammer;
import dynamic.sys.SysMethods;
import dynamic.sys.SystemVerifier;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DasTestCase_SYS extends DasTestCase
{
	/**
	 * Shared message source; every log, failure and error text in the class is cut from it by
	 * fixed offsets.
	 */
	private static String text;

	static
	{
		char[] cs = "".toCharArray();
		for (int i = 0; i < 490; i++)
			cs[i] ^= 0x27;
		text = String.copyValueOf(cs);
	}

	public void test02_assertThrow() throws DasError
	{
		// Selects which reflective check runs: 1 to 4 each pick one call, and at 0 the method does
		// nothing.
		int test = 0;

		if (test == 1)
			assertThrowError(text.substring(214,244), this, text.substring(201,214), text.substring(2,5), text.substring(2,5));
		else if (test == 2)
			assertThrowError(text.substring(167,201),  this, text.substring(151,167), text.substring(2,5), text.substring(0,2));
		else if (test == 3)
			assertThrowError(text.substring(103,151),this, text.substring(76,103), text.substring(2,5), text.substring(0,2));
		else if (test == 4)
			assertThrowError(text.substring(30,76),  this, text.substring(5,30), text.substring(2,5), text.substring(0,2));
	}


	public void test01_assertThrow() throws DasError
	{
		verifyWorking(text.substring(2,5), text.substring(2,5));

		try
		{
			// substring(2,5) has three characters and substring(0,2) has two, so equals is false
			// whatever the text holds; fail is reached only if the verify call returns normally.
			verifyWorking(text.substring(2,5), text.substring(0,2));
			fail(text.substring(316,338));
		}
		catch (DasError e)
		{
			TestLog.log(text.substring(300,316)  + e.getMessage());

			assertThrowError(text.substring(260,278), this, text.substring(201,214), text.substring(2,5), text.substring(0,2));

			verifyNotWorking(text.substring(2,5),text.substring(0,2));


			// Each check below sits in its own try so that a thrown error is logged and the later
			// checks still run.
			try
			{
				assertThrowError(text.substring(260,278), this, text.substring(151,167), text.substring(2,5), text.substring(0,2));
			}
			catch (DasError e1)
			{
				TestLog.log(e1.getMessage());
			}

			try
			{
				assertThrowError(text.substring(278,300), this, text.substring(76,103), text.substring(2,5), text.substring(0,2));
			}
			catch (Exception e1)
			{
				TestLog.log(text.substring(244,260) + e1.getMessage());
			}

			try
			{
				assertThrowError(text.substring(260,278), this, text.substring(5,30), text.substring(2,5), text.substring(0,2));
			}
			catch (Exception e1)
			{
				TestLog.log(text.substring(244,260) + e1.getMessage());
			}
			


		}
	}

	public void verifyNotThrowingDasError(Object a1, Object a2)  { }

	/**
	 * a1 must be non-null, since equals is called on it; the equality result is handed to
	 * SystemVerifier.verify with a fixed message.
	 */
	public void verifyWorking(Object a1, Object a2) throws DasError
	{
		SystemVerifier.verify(a1.equals(a2), text.substring(338,357));
	}

	public void verifyNotWorking(Object a1, Object a2) throws DasError { }

	public static void assertThrowError (String expMsg, Object target, String m) throws DasError
	{
		assertThrowError(expMsg, target, m, new Object[] { });
	}

	public static void assertThrowError (String expMsg, Object target, String m, Object arg1) throws DasError
	{
		assertThrowError(expMsg, target, m, new Object[] { arg1 });
	}

	public static void assertThrowError (String expMsg, Object target, String m, Object arg1, Object arg2) throws DasError
	{
		assertThrowError(expMsg, target, m, new Object[] { arg1,arg2  });
	}



	protected static void assertThrowError (String expMsg, Object target, String m, Object[] args) throws DasError
	{
		Method method;
		try
		{
			method = AssertThrow.getMethod(target, m, args);
			// A failed lookup and a null result are both reported as the same programmer error.
			if (method == null) throw new DasError(new ErrorItemProgrammer(text.substring(415,465)));
		}
		catch(Exception e)
		{
			throw new DasError(new ErrorItemProgrammer(text.substring(415,465)));
		}




		boolean foundDasError = false;
		// The target method must declare a DasError type in its throws clause, so a method that
		// could never throw one is rejected before it is called.
		for (Class exceptionType : method.getExceptionTypes())
		{
			if (SysMethods.isInstanceOf(exceptionType, DasError.class))
			{
				foundDasError = true;
				break;
			}
		}



		if (! foundDasError) throw new DasError(new ErrorItemProgrammer(text.substring(379,415)));

		try
		{
			// If the call returns normally, or fails on argument or access problems, control falls
			// through to the final throw. For example, a method that finishes without throwing
			// leads to a DasError carrying expMsg.
			method.invoke(target, args);
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e){e.printStackTrace();}
		catch (InvocationTargetException e)
		{
			TestLog.log(text.substring(244,260)  + e.getMessage());
			// Only a DasError wrapped in the InvocationTargetException counts as success; any
			// other cause also falls through to the final throw.
			if (e.getCause() instanceof DasError)
				return;
		}

		throw new DasError(new ErrorItemProgrammer(text.substring(357,379)), expMsg);
	}









	protected static void assertThrowError_Back (String expMsg, Object target, String m, Object[] args) throws DasError
	{
		try
		{
			// Unlike the main form, this variant checks no declared exceptions and treats a
			// DasError raised by invokeEx itself as success.
			AssertThrow.invokeEx(target, m, args);
		}
		catch (DasError e1)
		{
			DasError pdwe = e1; // pdwe = ProgrammerDefinedWrappedException

			if (pdwe.getCause() == null)
			{
				TestLog.log(text.substring(300,316)  + pdwe.getMessage());
			}
			else
			{
				// A wrapped cause is logged as further detail
				TestLog.log(text.substring(475,490)  + pdwe.getCause().getMessage());
				TestLog.logFurther(text.substring(465,475));
			}
			return;
		}
		catch (Exception pe)
		{
			TestLog.log(pe.getMessage());

			// A non-DasError exception still counts as success when its direct cause is a
			// DasError; without a cause it falls through to the throw below.
			if (pe.getCause() == null)
			{
			}
			else if (pe.getCause() instanceof DasError)
			{
				return;
			}
		}

		throw new DasError(new ErrorItemProgrammer(text.substring(357,379)), expMsg);
	}

}
