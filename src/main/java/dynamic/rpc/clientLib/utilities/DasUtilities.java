package dynamic.rpc.clientLib.utilities;

public final class DasUtilities
{

	/**
	 * Get class name. Currently returns the fully qualified name.
	 * 
	 * @param classObj
	 * @return class name.
	 */
	public static String getClassNameOnly(Class classObj)
	{
		return classObj.getName();

	}

	/**
	 * Transform array of string to string, with specific delimiter.
	 * 
	 * @param array
	 * @param delimiter
	 * @return combined string, separated by the delimiter
	 */
	public static String arrayToString(String[] array, String delimiter)
	{
		String str = "";
		for (String item : array)
		{
			// A delimiter is added only once text exists, so leading empty items join without one:
			// {"", "", "a"} gives "a".
			if (!(str.equals("")))
			{
				str += delimiter;
			}
			str += item;
		}
		return str;
	}

	public static boolean isEmpty(String sourceNo)
	{
		// Null and whitespace-only strings both count as empty.
		return sourceNo == null || sourceNo.trim().equals("");
	}

	public static String replicate(String strValue, int iCount)
	{
		StringBuffer sbTmp = new StringBuffer(strValue.length() * iCount);
		for (int i = 0; i < iCount; i++)
			sbTmp.append(strValue);
		return sbTmp.toString();
	}

}
