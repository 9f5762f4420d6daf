/*
 * Lazily creates and caches a single instance of a configured class by reflection, with a name for
 * messages that falls back to the class name.
 */
package dynamic.appLib.appObjs;

import dynamic.sys.DasError;
import dynamic.tools.TraceLog;

public class AppFactoryObj<T> 
{

	public static void main(String[] args) 
	{
		AppFactoryObj<?> appF = new AppFactoryObj<>("");
		TraceLog.log(appF.getName());
	}
	
	public String getName()
	{
		if (_name==null)
		{
			if (_class == null)
				return "no name, no class";
			return _class.getName();
		}
		return _name;
	}
	
	private Class _class;
	private String _name;
	private T _instance;

	/**
	 * The first call creates the object and later calls return the cached one; a later
	 * setClassClass does not replace it.
	 */
	public T instance()
	{
		if (_instance==null)
		{
			if (getClassClass() == null)
				DasError.throwRuntimeException("_AppFactoryObj Class not defined", getName());
			
			_instance = createInstance();
		}
		
		return _instance;
	}
	
	protected T createInstance()
	{
		if (getClassClass() == null)
		{
			DasError.throwRuntimeException("_Class not defined", null);
			return null;
		}

		try
		{
			// Class.newInstance needs an accessible no-argument constructor; any failure is
			// reported through DasError together with the class.
			return (T) getClassClass().newInstance();
		}
		catch (Exception e)
		{
			DasError.throwRuntimeException("_Unable to create Factory Object", getClassClass());
			return null;		
		}
	}
	

	public AppFactoryObj(String name)
	{
		_name = name;
	}
	
	public AppFactoryObj(Class<? extends T> classClass)
	{
		setClassClass(classClass);
	}

	protected Class getClassClass()
	{
		return _class;
	}
	
	public void setClassClass(Class<? extends T> classObj)
	{
		_class = classObj;		
	}

	public boolean isEmpty()
	{
		return getClassClass() == null;
	}

}
