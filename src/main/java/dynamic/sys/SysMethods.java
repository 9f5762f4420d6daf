/*
 * Wraps Java reflection for the rest of the program: it loads classes by name, finds public
 * fields, methods and constructors, creates objects, calls instance and static methods, and checks
 * whether a class extends or implements another. Most overloads only pack one or two parameter
 * types and values into arrays and hand them to an array-taking version, so the real work sits in
 * a few methods. Failures are handled in three ways. The check methods return false, several
 * creation and call helpers pass the exception to SystemErrorHandler and return null, and invoke
 * and createInstance rethrow or raise DasError. Log and assertion messages are cut from fixed
 * character ranges of the shared texts string, which the static initializer prepares once when the
 * class loads.
 */
package dynamic.sys;

import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.DasDataServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;
import dynamic.utilities.SysUtilities;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class SysMethods
{
 /**
  * Every message built in this class is cut from this string with fixed substring ranges, so
  * changing its content moves the text of every message.
  */
 private static String texts;
 /**
  * When true, handleException passes its report to TestLog.handleException; otherwise the report
  * is only logged with a prefix.
  */
 public static boolean _enableTestSay = false;

	// all message texts are stored XOR-encoded in a single string
	static
	{
		char[] chars = "".toCharArray();
		// The loop bound is a fixed 252, which is the highest end index used by any substring
		// range below (the last range in main ends at 252).
		for (int i=0; i<252; i++)
		{
			chars[i] ^= 0x1a;
		}
		texts = String.copyValueOf(chars);
	}


	/**
	 * Class.forName loads and initializes the class, so static initializers of the named class run
	 * as a side effect; any lookup exception gives false.
	 */
	public static boolean classExists(String object)
	{
		try {
			Class onClass = Class.forName(object);
			return onClass != null;
		}
		catch (Exception failedClassLookups)
		{
		}
		return false;
	}

	/**
	 * The lookup goes through getField, so only public fields count, and names match ignoring
	 * case.
	 */
	public static boolean fieldExists(Object object, String field)
	{
		return getField(object,field) != null;
	}

	/**
	 * Each slot gets its own object from the public no-argument constructor; a slot becomes null
	 * when construction fails, because newInstance returns null then.
	 */
	public static void fillNew(Object[] array, Class ofClass)
	{
		for (int i=0; i<array.length; i++)
		{
			array[i] = newInstance(ofClass);
		}
	}

	/**
	 * getFields lists public fields, inherited ones included, and the first name equal ignoring
	 * case wins; if two fields differ only in case, which one is returned depends on the
	 * unspecified order of getFields. Returns null when nothing matches.
	 */
	public static Field getField(Object object, String field)
	{
		Field[] fields = object.getClass().getFields();
		
		for (int i=0; i<fields.length; i++)
		{
			if (fields[i].getName().compareToIgnoreCase(field) == 0)
			{
				return fields[i];
			}
		}

		return null;
	}
	
	/**
	 * When no field matches, theField is null and the get call throws NullPointerException, which
	 * is caught and reported like an access failure; a null result can therefore mean no field, a
	 * failed read, or a field holding null.
	 */
	public static Object getFieldValue(Object object, String field)
	{
		Field theField = getField(object, field);
		try
		{
			return theField.get(object);
		}
		catch (Exception couldGetInstance)
		{
			SystemErrorHandler.handleException(couldGetInstance);
		}
		
		return null;
	}

	public static String getStackTrace (int howMany)
	{
		return getStackTrace(0, 0 + howMany);
	}
	
	public static String getStackTrace (int startIndex, int endIndex)
	{
   	String overall = texts.substring(0,0);
   	// Both bounds are shifted by one. For example getStackTrace(0, 3) asks
   	// SysUtilities.getProcName for indexes 1, 2 and 3 and puts each name on its own line.
   	for(int i=1+startIndex; i < 1+endIndex; i++)
   	{
   		overall += SysUtilities.getProcName(i) + Constants.LINEFEED;
   	}
   	
   	return overall;
	}
	
	/**
	 * The list starts with the class itself and then follows getSuperclass up to Object;
	 * interfaces are not included. For an interface or a primitive type, getSuperclass is null at
	 * once, so the list holds only the argument.
	 */
	public static ArrayList<Class> getSuperClasses (Class ofClass)
	{
		ArrayList<Class> result = new ArrayList<Class>();
		
		Class parentClass = ofClass;
		result.add(ofClass);
		
		while ((parentClass = parentClass.getSuperclass()) != null)
		{
			result.add(parentClass);
		}
		
		return result;
	}
	
	public static ArrayList getSuperClasses (Object object)
	{
		return getSuperClasses(object.getClass());
	}
	
	public static Object zgetFieldValue(Object object, String field)
	{
		return SysMethods.getFieldValue(object, field);
	}
	
	public static String getFieldString(Object object, String field)
	{
		// The cast throws ClassCastException when the field holds a value that is not a String; a
		// null value passes through.
		return (String)getFieldValue(object, field);
	}
	
	/**
	 * Prints the trace, then builds one text from the message, the cause and the first six frames
	 * of the cause's stack trace. If the message is null, string concatenation writes it as
	 * "null".
	 */
	@Deprecated
	public static void handleException(Exception problem)
	{
		problem.printStackTrace();
		String text = problem.getMessage();
		Throwable cause = problem.getCause();
		text += texts.substring(39,41) + cause + Constants.LINEFEED;
		
		if (cause == null)
		{
			text += texts.substring(26,39);
		}
		else
		{
			text += traceToString(problem.getCause().getStackTrace(), 0, 6);
		}
		
		if (_enableTestSay)
		{
			TestLog.handleException(text);
		}
		else
		{
			TestLog.log(texts.substring(0,26) + text);
		}


	}

	
	/**
	 * getMethod finds public methods, inherited ones included, with exactly these parameter types.
	 * The inner catch logs failures of the call itself. Whatever it rethrows is caught again by
	 * the outer catch, so a failed call is logged twice with different prefixes, while a failed
	 * lookup is logged once.
	 */
	public static Object invoke(Object on, String method, Class[] parmTypes, Object[] parmValues) throws Exception
	{
		try {
			Method toInvoke = on.getClass().getMethod(method, parmTypes);

			try
			{
				return toInvoke.invoke(on, parmValues);
			}
			catch (Exception invokedMethodHas)
			{

				TestLog.nlog(texts.substring(71,105) + on.getClass() + texts.substring(10,11) + method);
				TestLog.nlogFurther(invokedMethodHas.getClass());
				if (invokedMethodHas instanceof DasError)
				{
					throw invokedMethodHas;
				}
				else if (invokedMethodHas.getCause() != null && invokedMethodHas.getCause() instanceof DasError)
				{
					throw (DasError)invokedMethodHas.getCause();
				}
				throw invokedMethodHas;
			}
		}
		catch (Exception methodHasProblems)
		{

			TestLog.nlog(texts.substring(41,71) + on.getClass() + texts.substring(10,11) + method);
			TestLog.nlogFurther(methodHasProblems.getClass());
			throw methodHasProblems;
		}
	}
	
	public static Object invoke(Object on, String method) throws Exception
	{
		return invoke(on, method, new Class[] {}, new Object[] {});
	}

	public static Object invoke(Object on, String method, Class firstParm, Object firstValue) throws Exception
	{
		return invoke(on, method, new Class[] {firstParm}, new Object[] {firstValue});
	}

	public static Object invoke(Object on, String method, Class firstParm, Object firstValue, Class secondParm, Object secondValue) throws Exception
	{
		return invoke(on, method, new Class[] {firstParm, secondParm}, new Object[] {firstValue, secondValue});
	}

	
	
	/**
	 * defaultValue is returned only when no matching public method exists. If the method exists
	 * but the call fails, the error is reported and null is returned, not defaultValue. The method
	 * is looked up twice, once in isMethod and once here.
	 */
	public static Object invokeIfExists(Object on, String method, Class[] parmTypes, Object[] parmValues, Object defaultValue)
	{
		if (isMethod(on, method, parmTypes))
			{
			try
			{
				return on.getClass().getMethod(method, parmTypes).invoke(on, parmValues);
			}
			catch (Exception couldNotInvoke)
			{
				SystemErrorHandler.handleException(couldNotInvoke);
				return null;
			}
			}
		return defaultValue;
	}
	
	/**
	 * The void overloads pass null as the default and discard the result.
	 */
	public static void invokeIfExists(Object on, String method)
	{
		invokeIfExists(on, method, new Class[] {}, new Object[] {}, null);
	}
	
	public static Object invokeIfExists(Object on, String method, Object defaultValue)
	{
		return invokeIfExists(on, method, new Class[] {}, new Object[] {}, defaultValue);
	}
	
	public static void invokeIfExists(Object on, String method, Class firstParm, Object firstValue)
	{
		invokeIfExists(on, method, new Class[] {firstParm}, new Object[] {firstValue}, null);
	}

	public static Object invokeIfExists(Object on, String method, Class firstParm, Object firstValue, Object defaultValue)
	{
		return invokeIfExists(on, method, new Class[] {firstParm}, new Object[] {firstValue}, defaultValue);
	}
	
	public static void invokeIfExists(Object on, String method, Class firstParm, Object firstValue, Class secondParm, Object secondValue)
	{
		invokeIfExists(on, method, new Class[] {firstParm, secondParm}, new Object[] {firstValue, secondValue}, null);
	}

	public static Object invokeIfExists(Object on, String method, Class firstParm, Object firstValue, Class secondParm, Object secondValue, Object defaultValue)
	{
		return invokeIfExists(on, method, new Class[] {firstParm, secondParm}, new Object[] {firstValue, secondValue}, defaultValue);
	}
	
	public static boolean isConstructor(Class c)
	{
		return isConstructor(c, new Class[] {});
	}
	
	public static boolean isConstructor(Class c, Class parmType)
	{
		return isConstructor(c, new Class[] {parmType});
	}

	public static boolean isConstructor(Class c, Class firstParmType, Class secondParmType)
	{
		return isConstructor(c, new Class[] {firstParmType, secondParmType});
	}
	
	/**
	 * True only when a public constructor with exactly these parameter types exists. Calls with
	 * one or two Class arguments resolve to the fixed-arity overloads above, which wrap them into
	 * an array and land here.
	 */
	public static boolean isConstructor(Class c, Class... parmTypes)
	{
		try
		{
			c.getConstructor(parmTypes);
			return true;
		}
		catch (Exception wasNotConstructor)
		{
		}
		return false;
	}
	
	public static boolean isConstructor(Object object)
	{
		return isConstructor(object, new Class[] {});
	}
	
	public static boolean isConstructor(Object object, Class parmType)
	{
		return isConstructor(object, new Class[] {parmType});
	}

	public static boolean isConstructor(Object object, Class firstParmType, Class secondParmType)
	{
		return isConstructor(object, new Class[] {firstParmType, secondParmType});
	}
	
	/**
	 * Uses the runtime class of the object, not the declared type of the variable.
	 */
	public static boolean isConstructor(Object object, Class... parmTypes)
	{
		return isConstructor(object.getClass(), parmTypes);
	}


	/**
	 * Checks interfaces first through hasImplemented, then the superclass chain, which includes
	 * the class itself, so isInstanceOf(A.class, A.class) is true. For A extends B implements I,
	 * isInstanceOf(A, I) succeeds in the first step and isInstanceOf(A, B) in the second.
	 */
	public static boolean isInstanceOf(Class instance, Class possibleParent)
	{
		if (hasImplemented(instance, possibleParent))
			return true;

		ArrayList <Class>superClasses = SysMethods.getSuperClasses(instance);
		
		if (superClasses.contains(possibleParent))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Checks only the superclass chain of the object's runtime class, so a possibleParent that is
	 * an interface gives false even when the object implements it.
	 */
	@Deprecated
	public static boolean isInstanceOf(Object instance, Class possibleParent)
	{
		ArrayList <Class>superClasses = SysMethods.getSuperClasses(instance);
		
		if (superClasses.contains(possibleParent))
		{
			return true;
		}
		return false;
	}
	
	public static boolean isMethod(Class object, String method)
	{
		return isMethod(object, method, new Class[] {});
	}
	
	public static boolean isMethod(Class object, String method, Class parmType)
	{
		return isMethod(object, method, new Class[]{parmType});
	}
	
	public static boolean isMethod(Class object, String method, Class parmType, Class parmType2)
	{
		return isMethod(object, method, new Class[]{parmType, parmType2});
	}
	
	/**
	 * Parameter types must match the declared ones exactly; passing a subtype of a declared
	 * parameter type finds no method and gives false.
	 */
	public static boolean isMethod(Class object, String method, Class[] parmTypes)
	{
		try
		{
			object.getMethod(method, parmTypes);
		}
		catch (Exception couldNotFindMethod)
		{
			return false;
		}
		
		return true;
	}
	
	public static boolean isMethod(Object object, String method)
	{
		return isMethod(object, method, new Class[] {});
	}
	
	public static boolean isMethod(Object object, String method, Class parmType)
	{
		return isMethod(object, method, new Class[]{parmType});
	}
	
	public static boolean isMethod(Object object, String method, Class parmType, Class parmType2)
	{
		return isMethod(object, method, new Class[]{parmType, parmType2});
	}
	
	public static boolean isMethod(Object object, String method, Class[] parmTypes)
	{
		return isMethod(object.getClass(), method, parmTypes);
	}
	
	public static Object newInstance(Class instanceOf)
	{
		return newInstance(instanceOf, new Class[] {}, new Object[] {});
	}

	public static Object newInstance(Class instanceOf, Class firstParmType, Object firstParmValue)
	{
		return newInstance(instanceOf, new Class[] {firstParmType}, new Object[] {firstParmValue});
	}

	public static Object newInstance(Class instanceOf, Class firstParmType, Object firstParmValue, Class secondParmType, Object secondParmValue)
	{
		return newInstance(instanceOf, new Class[] {firstParmType, secondParmType}, new Object[] {firstParmValue, secondParmValue});
	}
	
	/**
	 * Uses the public constructor with exactly these parameter types. Any failure, including an
	 * exception thrown by the constructor itself, is reported and turned into a null result.
	 */
	public static Object newInstance(Class instanceOf, Class[] parmTypes, Object[] parmValues)
	{
		try
		{
			return instanceOf.getConstructor(parmTypes).newInstance(parmValues);
		}
		catch (Exception couldNotCreate)
		{
			SystemErrorHandler.handleException(couldNotCreate);
		}
		
		// must return null here
		return null;
	}
	
	/**
	 * Only a failed class lookup reaches this catch. Construction failures are already reported
	 * inside newInstance(Class, ...) and come back as null.
	 */
	public static Object newInstance(String classNameFull)
	{
		try
		{
			return newInstance(Class.forName(classNameFull), new Class[] {}, new Object[] {});
		}
		catch (Exception couldFindClassName)
		{
			SystemErrorHandler.handleException(couldFindClassName);
		}
		
		return null;
	}
	
	public static Object newInstance(String className, Class firstParmType, Object firstParmValue)
	{
		return newInstance(className, new Class[] {firstParmType}, new Object[] {firstParmValue});
	}
	
	public static Object newInstance(String className, Class firstParmType, Object firstParmValue, Class secondParmType, Object secondParmValue)
	{
		return newInstance(className, new Class[] {firstParmType, secondParmType}, new Object[] {firstParmValue, secondParmValue});
	}
	
	public static Object newInstance(String className, Class[] parmTypes, Object[] parmValues)
	{
		try
		{
			return newInstance(Class.forName(className), parmTypes, parmValues);
		}
		catch (Exception couldNotCreate)
		{
			SystemErrorHandler.handleException(couldNotCreate);
		}
		
		// must return null here
		return null;
	}
	
	/**
	 * The class is found again by name through Class.forName, so the lookup in sendStatic(String,
	 * ...) uses this class's loader, not necessarily the one that loaded ofClass.
	 */
	public static Object sendStatic(Class ofClass, String method)
	{
		return sendStatic(ofClass.getName(), method);
	}
	
	public static Object sendStatic(Class ofClass, String method, Class[] parmTypes, Object[] parmValues)
	{
		return sendStatic(ofClass.getName(), method, parmTypes, parmValues);
	}
	

	public static Object sendStatic(String className, String method)
	{
		return sendStatic(className, method, new Class[] {}, new Object[] {});
	}
	
	/**
	 * The call passes null as the target, which works only for static methods; naming an instance
	 * method makes Method.invoke throw NullPointerException, which is reported, and null is
	 * returned.
	 */
	public static Object sendStatic(String className, String method, Class[] parmTypes, Object[] parmValues)
	{
		try
		{
			Class c = Class.forName(className);
			Method m = c.getMethod(method, parmTypes);
			return m.invoke(null, parmValues);
		}
		catch (Exception couldNotInvokeStaticMethod)
		{
			SystemErrorHandler.handleException(couldNotInvokeStaticMethod);
		}
		
		return null;
	}
	
	/**
	 * Writes one line per frame from startingIndex inclusive to endingIndex exclusive, joining the
	 * short class name, the method name and the line number with separator pieces taken from
	 * texts.
	 */
	static String traceToString(StackTraceElement[] trace, int startingIndex, int endingIndex)
	{
		String result = texts.substring(0,0);

		for (int i=startingIndex; i < endingIndex; i++)
		{
			StackTraceElement currentElement = trace[i];
			result += SysUtilities.getClassNameOnly(currentElement.getClassName()) + texts.substring(39,40) + currentElement.getMethodName() + texts.substring(106,107) + currentElement.getLineNumber() + texts.substring(105,106) + Constants.LINEFEED;
		}
		
		return result;
	}

	public static String getProcNameCalling()
	{
		// index 3 rather than 2 because we are jumping back into SysMethods and then into the calling method
		return SysUtilities.getProcName(3, false);
	}

	/**
	 * Index 2 is one level shallower than the index 3 used by getProcNameCalling.
	 */
	public static String getProcNameThis()
	{
		return SysUtilities.getProcName(2, false);
	}



	/**
	 * The cast is unchecked at runtime, but createInstance has already rejected any object that
	 * does not pass isInstanceOf against expectedType.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T createInstanceEx(String className, Class<T> expectedType) throws DasError
	{
		return (T)createInstance(className,expectedType);
	}



	/**
	 * Runs its steps in order: reject a blank name, load the class, find a public no-argument
	 * constructor, construct the object, then check its type. Each failure raises DasError with
	 * its own code, so unlike newInstance this method never returns null.
	 */
	public static Object createInstance(String className, Class expectedType) throws DasError
	{
		if (Str.empty(className))
			throw new DasError(ErrorsStd.BlankClassName);

		Class whatClass;
		try
		{
			// Only ClassNotFoundException is turned into DasError. An error thrown while the
			// class's static initializer runs is not caught here and reaches the caller unchanged.
			whatClass = Class.forName(className);
		}
		catch (ClassNotFoundException iClassNotFound)
		{
			throw new DasError(ErrorsStd.ClassNotFound, className);
		}

		TestLog.nlog(texts.substring(109, 131) + className);

		Constructor<?> zeroArgsConstructor=null;

		// getConstructors lists only public constructors, so a class whose no-argument constructor
		// is private or package-private ends in ConstructorNotFound.
		for (Constructor<?> oneConstructor : whatClass.getConstructors())
		{
			if (oneConstructor.getParameterTypes().length ==0)
			{
				zeroArgsConstructor = oneConstructor;
				break;
			}
		}

		if (zeroArgsConstructor == null)
			throw new DasError(ErrorsStd.ConstructorNotFound, className);

		Object newInstance = null;

		try
		{
			newInstance = zeroArgsConstructor.newInstance(new Object[0]);
		}
		catch (IllegalArgumentException e)	// Actually it should never throw this one, is impossible for no args
		{
			throw new DasError(ErrorsStd.IllegalArguments);
		}
		catch (InstantiationException iException2)
		{
			throw new DasError(ErrorsStd.UnableToCreateObject, className);
		}
		catch (IllegalAccessException e)
		{
			throw new DasError(ErrorsStd.Illegal_Access, className);
		}
		catch (InvocationTargetException e)
		{
			// This means the constructor itself threw; only the class name goes into the DasError,
			// not the original exception.
			throw new DasError(ErrorsStd.InvocationError, className);
		}
		
		Class clNewObject = newInstance.getClass();

		// The type check comes after construction, so any side effects of the constructor have
		// already happened when the check fails.
		if (isInstanceOf(clNewObject, expectedType) == false)
		{
			DasError iDasError = new DasError(ErrorsStd.ContructedObjectNotExpectedClass,
					newInstance.getClass().getName() + texts.substring(107, 109) +
							expectedType.getName());
			throw iDasError;
		}
		return newInstance;
	}

	/**
	 * Walks the class and each superclass and tests each directly declared interface with
	 * isAssignableFrom, so an interface that extends the target also counts. Deeper interfaces are
	 * reached only through that test. Each class's interface list is logged on the way.
	 */
	public static boolean hasImplemented(Class instance, Class object)
	{

		for (Class superClassHunter = instance; superClassHunter != null; superClassHunter = superClassHunter.getSuperclass())
		{
			Class[] interfaces = superClassHunter.getInterfaces();
			TestLog.nlogArray(texts.substring(131, 146)+object.getName(),interfaces);

			for (Class oneInterface : interfaces)
			{
				if (object.isAssignableFrom(oneInterface))
				{
					return true;
				}
			}
		}

		return false;
	}



	/*
	 * It seems unreport the Interfaces that an interface may extend. So interface "a" extends "b" and "c" the getInterfaces does not return them.
	 */

	public static void main(String[] args)
	{
		// Runs three isInstanceOf checks on project classes, asserting that the first two
		// relations hold and the third does not; the assertion messages come from the last ranges
		// of texts.
		TestLog.assertTrue(texts.substring(221,252), isInstanceOf(EditSpecs.class,SpecsArray.class));
		TestLog.assertTrue(texts.substring(185,221), isInstanceOf(DasDataServer.class,FieldsInterface.class));
		TestLog.assertTrue(texts.substring(146,185), !isInstanceOf(DasDataServer.class,SpecsArray.class));

	}

}
