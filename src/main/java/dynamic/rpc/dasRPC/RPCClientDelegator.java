/*
 * Dynamic proxy handler that turns calls on an interface into RPC requests. newInstance wraps the
 * interface in a Proxy. Each call to a non-Object method builds a DasRequest naming the handler
 * and the method, adds the arguments as param1..paramN with their declared types, sends the XML
 * through the invoker, and decodes the reply with DasResult, throwing if it holds an error.
 * hashCode, equals and toString are answered locally by identity. Debug logging follows station
 * settings.
 */
package dynamic.rpc.dasRPC;

import dynamic.sys.SystemParameters;
import dynamic.sys.TimeTicker;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.tools.logs.DasLogger;
import dynamic.utilities.IniManager;
import dynamic.utilities.SysUtilities;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RPCClientDelegator implements InvocationHandler
{
	private Class<?> _delegateClass;
	private String _handlerClassName;
	private RPCInvokerInterface _invoker;
	private boolean _useZipped;

	public static Object newInstance(Class<?> cClass, RPCInvokerInterface invoker)
	{
		Class[] proxyInterfaces = new Class[]
		{ cClass };
		// Every proxy made here sends zipped requests, because useZipped is always true.
		return Proxy.newProxyInstance(cClass.getClassLoader(), proxyInterfaces, new RPCClientDelegator(cClass, invoker, true));

	}

	protected DasLogger logger()
	{
		if (isDebugOn())
		{
			return LogObjs.debugLog();
		} else
		{
			return LogObjs.noLog();
		}
	}

	private boolean isDebugOn()
	{
		// Checked each time the logger is chosen; only the exact value "Y", after trimming, turns
		// on the debug log.
		if (IniManager.getStringStation("TESTING", "ENABLE RPC DEBUG", "").trim().equals("Y"))
		{
			return true;
		}
		return false;
	}

	private RPCClientDelegator(Class<?> cClass, RPCInvokerInterface invoker, boolean useZipped)
	{
		_useZipped = useZipped;
		_delegateClass = cClass;
		_invoker = invoker;
		// The handler name is the class name with its first character dropped; it goes into every
		// request as the handler param.
		_handlerClassName = SysUtilities.getClassNameOnly(_delegateClass).substring(1);
	}

	private String getHandlerClassName()
	{
		return _handlerClassName;
	}

	@Override
	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
	{
		// The request and result XML are logged only when the debug flag and "Log RPC Result" are
		// both "Y".
		boolean isLogRequestResultXML = isDebugOn() && IniManager.getStringStation("TESTING", "Log RPC Result", "").trim().equals("Y");

		if (SystemParameters.isChung() && _invoker instanceof RPCInvokerAbstract)
		{
			TraceLog.logProc("replyTimeoutMS:", ((RPCInvokerAbstract) _invoker).getConfig().getReplyTimeoutMS(), _delegateClass.getSimpleName() + "." + m.getName());

		}

		Class declaringClass = m.getDeclaringClass();
		// Object methods are matched against the cached Method fields and handled locally, without
		// going to the server; any other Object method raises InternalError.
		if (declaringClass == Object.class)
		{
			if (m.equals(hashCodeMethod))
			{
				return proxyHashCode(proxy);
			} else if (m.equals(equalsMethod))
			{
				return proxyEquals(proxy, args[0]);
			} else if (m.equals(toStringMethod))
			{
				return proxyToString(proxy);
			} else
			{
				throw new InternalError("unexpected Object method dispatched: " + m);
			}
		}
		logger().log("RPCClient Invoke", m.getName(), "Use zip:", _useZipped);

		TimeTicker totalTimeTicker = new TimeTicker();
		try
		{

			TimeTicker timeTicker = new TimeTicker();
			DasRequest request = new DasRequest(getHandlerClassName(), m.getName());
			// Numbering is 1-based, so foo(a, b) sends param1=a and param2=b, each with the
			// declared type of its parameter.
			int param_i = 1;
			// Proxy passes null args for a method with no parameters, so only the two handler
			// params are sent.
			if (args != null)
			{
				Class<?>[] paramsType = m.getParameterTypes();

				for (Object param: args)
				{
					request.putParam("param" + param_i, param, paramsType[param_i - 1]);
					param_i++;
				}
			}
			if (isLogRequestResultXML)
			{
				logger().logFurther("Request");
				logger().logFurther(request.toString());
			}
			logger().logFurther("RPCClient after Prepare XML request", timeTicker.getElapseTime());

			timeTicker.reStart();
			String xmlResult;
			if (_useZipped)
			{
				xmlResult = getInvoker().invokeZipped(request.toString());
			} else
			{
				xmlResult = getInvoker().invoke(request.toString());
			}

			logger().logFurther("RPCClient After Invoke:", timeTicker.getElapseTime());
			if (isLogRequestResultXML)
			{
				logger().logProc("Result");
				logger().logFurther(xmlResult);
			}

			// Slow calls go to the debug log whether or not RPC debugging is on, once the send
			// step takes 10 seconds or more.
			if (timeTicker.getElapseSeconds() >= 10)
			{
				if (timeTicker.getElapseSeconds() >= 10)
				{
					LogObjs.debugLog().log("RPC Time Threshold exceed", 10);
					LogObjs.debugLog().logFurther(m.getDeclaringClass().getName() + "#" + m.getName());
				} else
				{
					LogObjs.debugLog().log("RPC Time Threshold exceed", 10);
					LogObjs.debugLog().logFurther(m.getDeclaringClass().getName() + "#" + m.getName());
				}
			}
			// Passing the method's return type lets getResult convert the value to it.
			DasResult result = DasResult.createRPCResultFromXMLResultStr(xmlResult, m.getReturnType());
			if (result.isOnError())
			{
				// Errors are checked before the value, so a server-side exception reaches the
				// caller as the DasError built by toException.
				throw result.toException();
			}
			// Void methods, or replies without a value, return null.
			if (!result.contains(DasResult.PARAM_RESULT))
			{
				return null;
			}
			return result.getResult();
		} finally
		{
			// Runs in finally, so the total time is logged even when the call throws.
			logger().log("RPCClient Total Invoke Time", totalTimeTicker.getElapseTime());
		}
	}

	private RPCInvokerInterface getInvoker()
	{
		return _invoker;
	}

	protected Object invokeNotDelegated(Object proxy, Method m, Object[] args) throws Throwable
	{
		throw new InternalError("unexpected method dispatched: " + m);
	}

	protected Integer proxyHashCode(Object proxy)
	{
		// Identity hash codes keep this consistent with proxyEquals, which compares only by
		// reference.
		return new Integer(System.identityHashCode(proxy));
	}

	protected Boolean proxyEquals(Object proxy, Object other)
	{
		return (proxy == other ? Boolean.TRUE : Boolean.FALSE);
	}

	protected String proxyToString(Object proxy)
	{
		// proxy.hashCode() goes back through invoke and ends in proxyHashCode.
		return proxy.getClass().getName() + '@' + Integer.toHexString(proxy.hashCode());
	}

	private static Method hashCodeMethod;
	private static Method equalsMethod;
	private static Method toStringMethod;

	/**
	 * Looks up Object's three methods once, for the comparisons in invoke; a lookup failure
	 * becomes a NoSuchMethodError.
	 */
	static
	{
		try
		{
			hashCodeMethod = Object.class.getMethod("hashCode", (Class[]) null);
			equalsMethod = Object.class.getMethod("equals", new Class[]
			{ Object.class });
			toStringMethod = Object.class.getMethod("toString", (Class[]) null);
		} catch (NoSuchMethodException e)
		{
			throw new NoSuchMethodError(e.getMessage());
		}
	}

}
