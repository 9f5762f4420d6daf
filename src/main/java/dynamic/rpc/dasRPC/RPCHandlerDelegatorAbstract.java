/*
 * Dispatches RPC requests on the server side. It parses an XML request string into a DasRequest
 * and resolves the handler class by simple name, first from a static registry and then from the
 * classes a subclass supplies. It then finds a public method matching the request's parameter
 * types and invokes it on a fresh instance of that class. The result, or any throwable raised
 * inside the dispatch, is wrapped in a DasResult and returned as a string rather than thrown.
 * invokeZipped wraps invoke with UTF-8 unzip and zip steps and timing logs. The registry is
 * static, so all delegators share it, and every constructor adds the test class to it.
 */
package dynamic.rpc.dasRPC;

import dynamic.sys.DasError;
import dynamic.sys.TimeTicker;
import dynamic.sys.captions.CapNew;
import dynamic.tools.LogObjs;
import dynamic.tools.logs.DasLogger;
import dynamic.utilities.IniManager;
import dynamic.utilities.SysUtilities;
import dynamic.utilities.zip.ZipUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import tests.rpc.RPCTestObj;

public abstract class RPCHandlerDelegatorAbstract {
	
	/**
	 * invoke checks requested method names against this prefix with startsWith to choose which
	 * logger records the call.
	 */
	public static final String TIMERPREFIX = "timer_";
	
	/**
	 * Each construction puts RPCTestObj under the same key again, so repeated construction
	 * overwrites one entry instead of growing the map.
	 */
	public RPCHandlerDelegatorAbstract() {
		registerDelegateClass(RPCTestObj.class);
	}
	
	public String sayHello(String str) {
		return str + "....";
	}

	/**
	 * Reads the station setting on every call and gives the real debug logger only when the value
	 * trims to "Y", otherwise a no-op logger, so callers can log unconditionally.
	 */
	public static DasLogger debugLog() {
		if (isDebugOn())
			return LogObjs.debugLog();
		return LogObjs.noLog();
	}

	private static boolean isDebugOn() {
		if (IniManager.getStringStation("TESTING", "Enable RPC Debug", "").trim().equals("Y"))
			return true;
		return false;
	}
	
	/**
	 * Keys are simple class names from SysUtilities.getClassNameOnly, and the HashMap is static
	 * and unsynchronized.
	 */
	static HashMap<String, Class> _handlerClass = new HashMap<String, Class>();

	/**
	 * A second class with the same simple name replaces the first; the return value is always
	 * true.
	 */
	public static boolean registerDelegateClass(Class cClass) {
		_handlerClass.put(SysUtilities.getClassNameOnly(cClass), cClass);
		return true;
	}

	/**
	 * The registry is checked by exact key first, then the delegated classes are scanned and the
	 * first whose full name ends with "." plus className wins, e.g. "RPCTestObj" matches
	 * "tests.rpc.RPCTestObj". A class without a package never matches the scan, and null means
	 * neither source knew the name.
	 */
	protected Class getHandlerClass(String className) {
		Class handlerClass = _handlerClass.get(className);
		if (handlerClass != null)
			return handlerClass;
		Class[] delegatedClasses = getDelegatedClasses();
		if (delegatedClasses != null)
			for (Class classObj : delegatedClasses) {
				if (classObj.getName().endsWith("." + className))
					return classObj;
			}
		return null;
	}

	/**
	 * Returning null skips the fallback scan in getHandlerClass.
	 */
	protected abstract Class[] getDelegatedClasses();

	/**
	 * Only IOException from unzipping, zipping or encoding becomes a DasError; failures inside
	 * invoke already come back as error-result strings. If unzipping fails, request stays null, so
	 * the slow-call log in finally records null.
	 */
	public byte[] invokeZipped(byte[] zippedXmlRequest) throws DasError {
		debugLog().log("RPC Server InvokedZipped:" + zippedXmlRequest.length);
		TimeTicker totalTimeTick = new TimeTicker();
		String request = null;
		try {
			TimeTicker timeTick = new TimeTicker();
			request = new String(ZipUtils.unzipByteArray(zippedXmlRequest), "UTF-8");
			debugLog().logFurther("RPC Unzip request Byte Array", timeTick.getElapseTime());
			timeTick.reStart();
			String result = invoke(request);
			debugLog().logFurther("RPC invoke time:", timeTick.getElapseTime());
			// Calls taking 2 seconds or more get an extra log line.
			if (timeTick.getElapseSeconds() >=2)
				debugLog().logFurther("RPC invoke Seconds >=2");
			timeTick.reStart();
			byte[] resultBytes = ZipUtils.zipByteArray(result.getBytes("UTF-8"));
			debugLog().logFurther("RPC Server Server Result BeforeZip:" + result.length() + " zipped:" + resultBytes.length);
			debugLog().logFurther("RPC zip byte Array time", timeTick.getElapseTime());
			return resultBytes;
		} catch (IOException e) {
			LogObjs.errorsLog().logFurther("RPC Invoke Zipped", e);
			e.printStackTrace();
			throw new DasError(e);
		} finally {
			debugLog().logFurther("RPC Invoke Total Time", totalTimeTick.getElapseTime());
			if (totalTimeTick.getElapseTime() >= 3000)
				LogObjs.debugLog().logFurther("RPC Client May time out", request);
		}
	}

	public String invoke(String xmlRequest) throws DasError {
		DasRequest request = DasRequest.createRPCRequestFromXMLRequestStr(xmlRequest);
		if (isDebugOn())
			debugLog().log("RPC invoke:", xmlRequest);
		String logMessage = null;
		TimeTicker timeTick = new TimeTicker();
		String handlerClassName = null;
		String methodName = null;
		try {
			// The target class name travels as the "_handlerClass_" request field and the method
			// name comes from getDoMethod.
			handlerClassName = request.getString("_handlerClass_");
			Class handlerClass = getHandlerClass(handlerClassName);
			methodName = request.getDoMethod();
			logMessage = handlerClassName + "." + methodName;
			if (handlerClass == null) {
				LogObjs.errorsLog().log("RPC Delegate Handler Class Not Found:", logMessage);
				throw new DasError("_Handler Class not found:", logMessage);
			}

			// A null type array means the request carries no arguments.
			Class[] paraTypes = request.getParaTypeArray();
			if (paraTypes == null)
				logMessage += " No params";
			else {
				logMessage += " Params count: " + paraTypes.length;
				logMessage += " paramTypes: " + SysUtilities.strParamsType(paraTypes);
			}
			// timer calls are frequent, so they only go to the optional debug log
			if (!methodName.startsWith(TIMERPREFIX))
				LogObjs.debugLog().log("RPC Delegate:", logMessage);
			else
				debugLog().log("Invoke RPC", logMessage);
			// Checked before the method lookup, so a suspended name is refused even if no such
			// method exists; the thrown DasError is caught below and returned as an error result.
			if (isSuspended(methodName)) {
				LogObjs.debugLog().log("Suspended by office: "+methodName);
				throw new DasError(CapNew.SuspendedByOffice);
			}
			// The lookup uses the parameter types sent in the request.
			Method method = SysUtilities.getPublicMethod(handlerClass, methodName, paraTypes);
			if (method == null) {
				LogObjs.errorsLog().log("RPC Delegate Handler Method Not Found:", handlerClassName + "." + methodName + "(" + SysUtilities.strParamsType(paraTypes) + ")");
				throw new DasError("_Handler Method not found:" + methodName + "(" + SysUtilities.strParamsType(paraTypes) + ")");
			}
			// A new handler object is created for every call, so the class needs an accessible
			// no-arg constructor and no instance state survives between calls.
			Object obj = handlerClass.newInstance();
			// The request converts its parameters to the method's declared types.
			Object result = method.invoke(obj, request.getParams(method.getParameterTypes()));
			// Void methods and methods returning null both produce an empty DasResult.
			if (result == null)
				return (new DasResult()).toString();
			return DasResult.createResult(result, method.getReturnType()).toString();
		} catch (Exception e) {
			LogObjs.errorsLog().log("Invoke RPC Server Exception");
			if (e instanceof InvocationTargetException)
				LogObjs.errorsLog().logException(((InvocationTargetException) e).getTargetException());
			else
				LogObjs.errorsLog().logException(e);
			
			LogObjs.errorsLog().logFurther("invoked: " + logMessage);
			return DasResult.createErrorResult(e).toString();
		} catch (Throwable t) {
			LogObjs.errorsLog().logProc("Invoke RPC Server Exception", t);
			LogObjs.errorsLog().logFurther("invoked: " + logMessage);
			return DasResult.createErrorResult(t).toString();
		} finally {
			// Calls over 2000 ms are logged; class or method name may still be null if failure
			// came before they were read.
			if (timeTick.getElapseTime() > 2000)
				LogObjs.debugLog().log("RPC Invoke Time Eclipse >2000", timeTick.getElapseTime(), handlerClassName + ":" + methodName);

		}
	}
	
	/**
	 * Hook for subclasses to block methods by name; this default blocks none.
	 */
	protected boolean isSuspended(String methodName) {
		return false;
	}

}
