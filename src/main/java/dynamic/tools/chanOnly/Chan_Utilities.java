/*
 * Static helpers that build an SQL assignment list from edit specs, blend a scale factor toward 1,
 * write a font's properties to the test log, and fetch a set element by position. main exercises
 * these helpers by hand with fixed inputs. All message text comes from substrings of one static
 * string.
 */
package dynamic.tools.chanOnly;

import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tools.TestLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.SQL;
import dynamic.utilities.Str;

import java.awt.Font;
import java.awt.font.TransformAttribute;
import java.util.LinkedHashSet;
import java.util.Map;

public class Chan_Utilities
{
	private static String text;

	static
	{
		char[] cs = "".toCharArray();
		for (int i = 0; i < 89; i++)
			cs[i] ^= 0x29;
		text = String.copyValueOf(cs);
	}

	public static String SQLAPP_setFields(FieldsInterface fields, EditSpecs specs, String[] ignoreFields)
	{
		// substring(0,0) is always empty, so the list starts with no pairs.
		String ret = text.substring(0,0);

		for (Object st : specs)
		{
			DasSpec spec = (DasSpec) st;

			// Ignored names, checkbox-event specs and names the field source lacks are skipped and
			// leave no separator behind.
			if (ArrayUtilities.contains(ignoreFields, spec.getName())) continue;
			if (spec.isCheckBoxEventType()) continue;
			if (! fields.fieldExists(spec.getName())) continue;

			// The one-character separator goes only between pairs, never before the first.
			if (! Str.empty(ret))
				ret = ret + text.substring(0,1);

			ret = ret + SQL.set(spec.getName(), fields.fieldget(spec));
		}

		return ret;
	}

	public static void main(String[] args)
	{
		TestLog.assertEquals(text.substring(30,43), 1.5,  scaleFraction(2.0,  0.5));
		TestLog.assertEquals(text.substring(30,43), 1.25, scaleFraction(1.5,  0.5));
		TestLog.assertEquals(text.substring(30,43), 0.9,  scaleFraction(0.8,  0.5));
		TestLog.assertEquals(text.substring(30,43), 0.94, scaleFraction(0.8,  0.3));
		TestLog.assertEquals(text.substring(30,43), 1.7,  scaleFraction(2.0,  0.7));
		TestLog.assertEquals(text.substring(30,43), 1.3,  scaleFraction(2.0,  0.3));
		
		logFont(new Font(text.substring(19,30), Font.PLAIN, 12));
		
		EditSpecs specs = new EditSpecs();
		// specs is passed below as both arguments, so EditSpecs also serves as the
		// FieldsInterface.
		specs.appendEdit(new SpecString(text.substring(15,19),Cap00.Name, 20));
		
		
		TestLog.log(text.substring(1,15) + Chan_Utilities.SQLAPP_setFields(specs, specs, new String[] { }));
	}


	public static double scaleFraction(double dScale, double dFract)
	{
		// Moves dScale toward 1 by the fraction dFract: scaleFraction(2.0, 0.5) = 1 + 0.5 * 1.0 =
		// 1.5, and scaleFraction(0.8, 0.3) = 1 + 0.3 * -0.2 = 0.94.
		return 1 + (dFract * (dScale - 1));
	}

	public static void nlogFont(Font f)
	{
	}
	
	public static void logFont(Font f)
	{
		TestLog.log(text.substring(83,89));
		TestLog.logFurther(text.substring(75,83) + f.getFamily());
		TestLog.logFurther(text.substring(67,75) + f.getName());
		TestLog.logFurther(text.substring(59,67) + f.getSize());
		
		for (Object obj : f.getAttributes().entrySet())
		{
			Map.Entry entry = (Map.Entry) obj;
			
			// Transform attributes are logged as their X and Y scale; every other attribute is
			// logged as a key and value pair.
			if (entry.getValue() instanceof TransformAttribute)
			{
				TransformAttribute ta = (TransformAttribute) entry.getValue();
				TestLog.logFurther(text.substring(51,59) + ta.getTransform().getScaleX() + text.substring(0,1) + text.substring(43,51) + ta.getTransform().getScaleY());
			}
			else
				TestLog.logFurther(entry.getKey() + text.substring(13,15) + entry.getValue());
		}
	}


	/**
	 * Walks the set in insertion order and returns the element at index i. For example, with {a,
	 * b, c}, i = 1 gives b, while i = 3 or a negative i gives null, so a null result is ambiguous
	 * when the set can hold null.
	 */
	public static <T> T getT(LinkedHashSet<T> set, int i)
	{
		int iCount = 0;
		for (Object obj : set)
		{
			if (iCount++ == i)
			{
				T t = (T) obj;
				return t;
			}
		}
		
		return null;
	}
}
