/*
 * Static helpers that create or look up option variables in the system options' variable map,
 * using a procedure-name key. getProcName builds that key from the calling class's static method
 * result and the calling method's name. getVarInternal and getVarInternal_New build a variable by
 * reflection through a (String, Object, DasSpec) constructor on the first request, store it in the
 * map, and return the stored instance on later calls. getVarUserInternal instead builds a new
 * variable on every call, does not store it, and reads it at once.
 */
package dynamic.sys.options;

import dynamic.sql.DasSQLError;
import dynamic.sys.SysMethods;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.sys.optVars.OptVarStd;
import dynamic.tools.TraceLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.SysUtilities;

public abstract class OptionsAbstract
{
	private static String text;

	static
	{
		text = "";
		char c[] = text.toCharArray();
		for(int i = 0; i < c.length; i++)
			c[i] ^= 21;

		text = String.copyValueOf(c);
	}

	public static void zupdate()
	{
	}

	@SuppressWarnings("unused") public static String getProcName()
	{
		boolean useTrace = false;
		String methodName = text.substring(0, 6);
		String sendStaticLabel = text.substring(6, 11);
		String classLabel = text.substring(11, 19);

		// A fixed frame index of 4 is passed to SysUtilities, so the key depends on how many calls
		// sit between the requesting code and this method; adding a wrapper layer would change it.
		int backTo = 4;
		if(useTrace)
		{
			System.out.println(SysUtilities.getProcName(backTo, false));
			System.out.println(classLabel + SysUtilities.getProcClass(backTo));
			System.out.println(sendStaticLabel +
					SysMethods.sendStatic(SysUtilities.getProcClass(backTo), methodName));
		}
		// The key is the result of a static method, named by a text slice and called on the
		// caller's class, followed by the caller's method name.
		String sendStatic = (String) SysMethods.sendStatic(SysUtilities.getProcClass(backTo), methodName);
		String name = SysUtilities.getProcName(backTo, false);
		if(false)
			 System.out.println(sendStatic + name);
		return sendStatic + name;
	}

	public static OptVarInternal getVarInternal(Class structClass, Object defaultObj, DasSpec spec)
	{
		return getVarInternal(getProcName(), structClass, defaultObj, spec);
	}

	public static OptVarInternal getVarInternalProc_New(Class structClass, Object defaultObj, CharSequence capID, int mysqlDataType, int lengthNo,
			int decimalPlacesNo)
	{
		return getVarInternal_New(getProcName(), structClass, defaultObj, capID, mysqlDataType, lengthNo,
				decimalPlacesNo);
	}

	public static OptVarInternal getVarInternalARAP(boolean arap, Class structClass, Object defaultObj,
			DasSpec spec)
	{
		String procName = getProcName();
		// When arap is false, the first two characters of the key are replaced if they match
		// either of two prefixes; when arap is true the key is used unchanged.
		if(!arap)
		{
			boolean arROnly = procName.startsWith(text.substring(25, 27));
			if(arROnly)
				procName = text.substring(23, 25) + procName.substring(2);
			else
			{
				if(procName.startsWith(text.substring(21, 23)))
					procName = text.substring(19, 21) + procName.substring(2);
			}
		}
		return getVarInternal(procName, structClass, defaultObj, spec);
	}

	private static HashMapUpper<OptVarInternal> getVars()
	{
		return (OptionsObjs.getSystemOptions().getVars());
	}

	public static OptVarInternal getVarInternal(String procName, Class structClass, Object defaultObj, DasSpec spec)
	{
		HashMapUpper<OptVarInternal> v = getVars();
		OptVarInternal obj = v.get(procName);
		if(obj == null)
		{
			// structClass must have a (String, Object, DasSpec) constructor; defaultObj and spec
			// only matter on this first call for a key.
			obj = (OptVarInternal) SysMethods.newInstance(structClass,
					new Class[] { String.class, Object.class, DasSpec.class }, new Object[] { procName, defaultObj, spec });
			getVars().put(procName, obj);
		}
		else
		{
			// A cached variable keeps its spec, and only the caption id may change: it is copied
			// when the new one starts with a given character.
			if(spec != null && obj.getSpec() != null)
			{
				if(spec.getCapID().startsWith(text.substring(27, 28)))
					(obj.getSpec())._capID = (spec.getCapID());
			}
		}
		return obj;
	}

	public static OptVarInternal getVarInternal_New(String procName, Class structClass, Object defaultObj, CharSequence capID,
			int mysqlDataType, int lengthNo, int decimalPlacesNo)
	{
		HashMapUpper<OptVarInternal> v = getVars();
		OptVarInternal obj = v.get(procName);
		if(obj == null)
		{
			// mysqlDataType is compared with character codes: 'L' gives a boolean spec, 'C' gives
			// a char spec when lengthNo is 1 and a string spec of lengthNo otherwise, and any
			// other code gives a general DasSpec.
			if(mysqlDataType == 'L')
			{
				DasSpec spec = new SpecBoolean(procName, capID);
				obj = (OptVarInternal) SysMethods.newInstance(structClass,
						new Class[] { String.class, Object.class, DasSpec.class }, new Object[] { procName, defaultObj, spec });
			}
			else
			{
				DasSpec spec;
				if(mysqlDataType == 'C')
				{
					if(lengthNo == 1)
						spec = new SpecChar(procName, capID);
					else
						spec = new SpecString(procName, capID, lengthNo);
				}
				else
					spec = new DasSpec(procName, capID, mysqlDataType, lengthNo, decimalPlacesNo);
				obj = (OptVarInternal) SysMethods.newInstance(structClass,
						new Class[] { String.class, Object.class, DasSpec.class }, new Object[] { procName, defaultObj, spec });
			}
			getVars().put(procName, obj);
			// Creation here and reuse in the else branch are each traced with the key.
			TraceLog.nlog(new Object[]{(text.substring(58, 86) + procName + text.substring(28, 58))});
		}
		else
			TraceLog.nlog(new Object[]{(text.substring(112, 139) + procName + text.substring(86, 112))});
		return obj;
	}

	public static String prefix()
	{
		return (text.substring(0, 0));
	}

	public static OptVarStd getVarUserInternal(String procName, Class structClass, Object defaultObj, DasSpec spec)
	{
		// The spec's name is overwritten with the caller key, while the variable itself is built
		// with procName.
		spec.setName(getProcName());
		OptVarStd obj = (OptVarStd) SysMethods.newInstance(structClass,
				new Class[] { String.class, Object.class, DasSpec.class }, new Object[] { procName, defaultObj, spec });
		try
		{
			obj.read();
		}
		catch(DasSQLError e)
		{
			// A failed read is only printed, and the variable is still returned.
			e.printStackTrace();
		}

		return obj;
	}
}
