package dynamic.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.reflect.MethodUtils;

/**
 * Finds and calls a public method by name for arguments, so a test can check that it throws.
 */
public class AssertThrow
{
	/**
	 * @return the public method of target named m whose parameters take args, or null
	 */
	public static Method getMethod(Object target, String m, Object[] args)
	{
		return MethodUtils.getMatchingAccessibleMethod(target.getClass(), m, ClassUtils.toClass(args));
	}

	/**
	 * Calls the method; a DasError it throws comes out as it is, any other throwable wrapped in a DasError.
	 */
	public static Object invokeEx(Object target, String m, Object[] args) throws DasError
	{
		Method method = getMethod(target, m, args);
		if (method == null) throw new DasError("_No such method", m);
		try
		{
			return method.invoke(target, args);
		}
		catch (InvocationTargetException e)
		{
			if (e.getCause() instanceof DasError) throw (DasError) e.getCause();
			throw new DasError(e.getCause());
		}
		catch (IllegalAccessException e)
		{
			throw new DasError(e);
		}
	}
}
