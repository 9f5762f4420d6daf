/*
 * Holds a class reference that can be replaced until it is locked, and logs each replacement.
 * setClassClass swaps the class freely, while setClassClassFinal sets it and locks it. After
 * locking, both setters log an error and keep the locked class. A null class is always rejected
 * with an error log.
 */
package dynamic.appLib.appObjs;

import dynamic.sys.DasDate;
import dynamic.sys.DasTime;
import dynamic.tools.LogObj;
import dynamic.tools.LogObjs;

public class AppObj
{

	private Class _class;
	private String _name;

	protected String  getName()
	{
		return getName(null);
	}
	
	/**
	 * Prefers the stored name, then the stored class's name; with neither, a null classObj logs an
	 * error and returns "no name,no class", otherwise the result is "no name".
	 */
	protected String getName(Class classObj)
	{		
		if (_name==null)
		{
			if (_class == null)
			{
				if (classObj == null)
				{
					LogObjs.errorsLog().log("no name,no class");
					return "no name,no class";
				}
				return"no name";
			}
			return _class.getName();
		}
		return _name;
	}
	
	private boolean _isFinal;
	
	/**
	 * Sets DasDate, replaces it with DasTime, locks LogObj, then shows a later DasTime attempt
	 * being ignored.
	 */
	public static void main(String[] args)
	{
		AppObj appObj = new AppObj("Sample");
		appObj.setClassClass(DasDate.class);
		appObj.setClassClass(DasTime.class);
		
		appObj.setClassClassFinal(LogObj.class);
		appObj.setClassClass(DasTime.class);
		LogObjs.errorsLog().logStack();
	}

	public 	AppObj(String name)
	{
		_name = name;
	}

	public AppObj(Class classClass)
	{
		setClassClass(classClass);
	}
	
	
	public Class getClassClass()		{ return _class; }
	

	public void setClassClass(Class classObj)
	{
		String logHeader = "AppObj setClassClass() " + getName(classObj) + "  ";
		
		if (classObj == null)
			LogObjs.errorsLog().log(logHeader + "Attempting to set a null class");
			
		else if (_isFinal)
			LogObjs.errorsLog().log(logHeader + "Attempting to override a finalised class. Final: " + _class.getName() + " Attempt: " + classObj.getName() + " ..... ignored");
		else
		{
			if (_class!=null)
				LogObjs.infoLog().log(logHeader + "replacing: " + _class.getName() + " by => " + classObj.getName());
			else LogObjs.infoLog().log(logHeader + "set to: => " + classObj.getName());
			_class = classObj;	
		}
	}

	
	public void setClassClassFinal(Class classObj)
	{
		// getName() passes null, so with no name and no class the header lookup itself logs an
		// error.
		String logHeader = "AppObj setClassClassFinal() " + getName() + "  ";
		if (classObj == null)
			LogObjs.errorsLog().log(logHeader + "Attempting to set a null class");
		
		else if (_isFinal)
			LogObjs.errorsLog().log(logHeader + "Attempting to override a finalised class. Final: " + _class.getName() + " Attempt: " + classObj.getName() + " ..... ignored");

		else
		{
			if (_class!=null)
				LogObjs.infoLog().log(logHeader + "replacing: " + _class.getName() + " by => " + classObj.getName());
			else LogObjs.infoLog().log(logHeader + "set to => " + classObj.getName());
			_isFinal = true;
			_class = classObj;	
		}
	}
}
