package dynamic.rpc.dasRPC;

import dynamic.rpc.dasRPC.dataType.RPCDataTypeManager;
import dynamic.sys.DasError;
import dynamic.tools.TraceLog;
import dynamic.utilities.LinkedHashMapUpper;
import dynamic.xml.XML;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * Parameters item for RPC Request. RPC Request is mainly used by _Server side. {@link RPCDataTypeManager} is used to
 * process JDOM conversion to/from Java data type.
 * 
 */
public class DasParams
{
	/**
	 * Sample: <PARAM Name="param1" Name2="Some XXXX" />
	 */

	protected LinkedHashMapUpper<Element> _params = new LinkedHashMapUpper<Element>();
	/**
	 * Parameters are keyed by their Name; putting an existing name again replaces its element.
	 */
	RPCDataTypeManager _dataType = new RPCDataTypeManager();

	/** Put int value into {@link DasParams}. <br> */
	public void putParam(String name, int value) throws DasError
	{
		Element element = _dataType.createParamItem(name, value);
		_params.put(name, element);
	}

	public void putParam(String name, Object value)
	{
		putParam(name, value, null);
	}

	/** Put object value into {@link DasParams}. */
	public void putParam(String name, Object value, Class<?> paramsType)
	{
		Element element = null;
		try
		{
			element = _dataType.createParamItem(name, value, paramsType);
			if (element == null)
			{
				// A null element means the value type has no mapping in RPCDataTypeManager.
				DasError.throwRuntimeException("_Value type not support", value.getClass().getName() + "(" + value + ")");
			}
			_params.put(name, element);
		} catch (DasError e)
		{
			e.printStackTrace();
			// Rethrown unchecked, so the Object overloads declare no checked exception.
			DasError.throwRuntimeException(e);
		}

	}

	/**
	 * Get the Class[] of all parameters as Java Class object.
	 */
	public Class<?>[] getParaTypeArray()
	{
		ArrayList<Class<?>> result = new ArrayList<Class<?>>();
		for (Element element: _params.values())
		{
			// Handler class and method name are routing data, not method arguments, so they get no
			// slot in the type array.
			if (isInternalParam(element))
			{
				continue;
			}
			result.add(RPCDataTypeManager.getDataClass(element));
		}
		return result.toArray(new Class[result.size()]);
	}

	public static boolean isInternalParam(Element element)
	{
		// Every parameter element must carry a Name attribute; without one this throws
		// NullPointerException.
		String name = element.getAttribute("Name").getValue();
		if (name.equals(DasRequest.PARAM_HANDLER_CLASS) || name.equals(DasRequest.PARAM_DOMETHOD))
		{
			return true;
		}
		return false;
	}

	/**
	 * Only get parameter with java object.
	 */
	public Object[] getParams(Class[] returnTypes) throws DasError
	{
		ArrayList<Object> result = new ArrayList<Object>();
		for (Element element: _params.values())
		{
			if (isInternalParam(element))
			{
				continue;
			}
			// returnTypes is indexed by the count of arguments already taken, so it must list
			// types in the order _params yields them, internal params excluded.
			result.add(_dataType.getDataValue(element, returnTypes[result.size()]));
		}
		return result.toArray(new Object[result.size()]);
	}

	@Override
	public String toString()
	{
		XML xml = new XML();
		xml.setRoot("RPC_REQUEST");
		xml.addElement(createParamsElement());
		return xml.toString();
	}

	/** Create "PARAMS" element */
	protected Element createParamsElement()
	{
		Element element = new Element("PARAMS");
		for (String name: _params.keySet())
		{
			// A JDOM element can have only one parent, so it is detached from the parsed document
			// or an earlier PARAMS element first; this lets toString run repeatedly.
			_params.get(name).detach();
			element.addContent(_params.get(name));
		}
		return element;
	}

	public static DasParams createRPCParams(String requestXMLString) throws DasError
	{
		DasParams params = new DasParams();
		params.readParamsFromXMLStr(requestXMLString);
		return params;
	}

	/**
	 * Create DasParams from XML String.
	 */
	protected void readParamsFromXMLStr(String requestXMLString) throws DasError
	{
		XML xml = XML.stringToXML(requestXMLString);
		// Only the first PARAMS element is read; each child is stored under its Name attribute.
		List<Element> paramElements = xml.getElementByName("PARAMS")[0].getChildren();
		for (Element element: paramElements)
		{
			String name = element.getAttribute("Name").getValue();
			_params.put(name, element);
		}
	}

	public boolean contains(String name)
	{
		return _params.containsKey(name);
	}

	/**
	 * Get String directly from param.
	 */
	public String getString(String name)
	{
		// A missing parameter is logged and gives null rather than an error.
		if (!_params.containsKey(name))
		{
			TraceLog.logProc("Param not found:" + name);
			return null;
		}
		return _params.get(name).getText();
	}

	public static final String ATTR_STR_BASE64 = "STR_BASE64";

}
