/*
 * Dispatches a socket request to a public method picked by name at run time: doTask reads the
 * method name from the request, looks up a public method of the runtime class that takes one
 * SocketRequest, invokes it on this instance and casts what it returns to SocketResult. Lookup and
 * invocation failures come back as error results rather than being thrown. doTaskStart and
 * doTaskEnd are defaults that return null and do nothing.
 */
package dynamic.socket;

import dynamic.utilities.Str;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SocketTaskBasic
{
	public SocketResult doTaskStart(final SocketRequest socketRequest) throws Exception
	{
		return null;
	}
	
	public void doTaskEnd(final SocketResult results)	throws Exception	{	}
	/**
	 * Invokes, through reflection, the public method of this task named by the request.
	 */
	public SocketResult doTask(final SocketRequest socketRequest)
	{
		String method = socketRequest.getDoMethod();
		// An empty method name returns an error result without any reflection lookup.
		if(Str.empty(method)) return SocketResult.createErrorResult("method not found: "+getClass().getName()+".doTask");

		Method methodObj = null;;

		try
		{ methodObj = getDoMethod(method);}
		catch (Exception e){ return SocketResult.createErrorResult("method not found: "+getClass().getName()+"."+method);}

		try
		{
			// The cast requires the target method to return a SocketResult or null; any other
			// return object raises ClassCastException, which the Exception branch below turns into
			// an error result.
			return (SocketResult) methodObj.invoke(this, new Object[]{socketRequest});
		}

		catch (InvocationTargetException targetException)
		{
			// Unwraps the exception thrown inside the invoked method, so the error result carries
			// that cause and not the reflection wrapper.
			if(targetException.getTargetException() != null)
			{
				targetException.getTargetException().printStackTrace();
				return SocketResult.createErrorResult(targetException.getTargetException());
			}
			else return SocketResult.createErrorResult(targetException);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return SocketResult.createErrorResult(e);
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			return SocketResult.createErrorResult(t);
		}
	}
	
	Method getDoMethod(String method) throws SecurityException,NoSuchMethodException, ClassNotFoundException
	{
		Class<?>[] paraType = new Class[1];
		paraType[0] = SocketRequest.class;
		// getMethod matches only public methods, inherited ones included, whose single parameter
		// type is exactly SocketRequest; a request naming "save" needs a public
		// save(SocketRequest).
		return (Class.forName(this.getClass().getName())).getMethod(method,paraType);
	}
}
