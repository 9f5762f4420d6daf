/*
 * Tests OptVarStdUser against the small local database, and enableRollback returns true. Each test
 * builds a new variable through sampleVarString or sampleVarChar, writes a value at system level,
 * switches modes and checks the value getTrim reports at each level. testOptVarsEditTab checks
 * that an edit tab's combo entry and the variable's spec both mirror the variable, before and
 * after a switch to group mode. Names, values and assertion messages are ranges of one decoded
 * static text.
 */
package dynamic.sys.options;

import dynamic.guiLib.optionsDialog.OptVarsEditTab;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;
import dynamic.tests.DatabaseLocal_Small;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;

public class OptVarStdUserTests extends DasTestCase
{
	private static String text;

	static
	{
		text = "";
		char c[] = text.toCharArray();
		// Each character is XORed with 49 to decode the text.
		for(int i = 0; i < c.length; i++)
			c[i] ^= 49;

		text = String.copyValueOf(c);
	}

	protected boolean enableRollback()
	{
		return true;
	}

	@Override public void setUp() throws DasError
	{
		// The database is set up before super.setUp runs.
		DatabaseLocal_Small.initDynamicSmall();
		super.setUp();
	}

	/**
	 * For each of two values it checks that the levels stay apart: the user write shows in user
	 * mode, the group write in group mode, user mode still shows the user value afterwards, and
	 * system mode still shows the first value.
	 */
	public void testCase1(String aUserName, String aGroupName)
	{
		try
		{
			OptVarStdUser v = sampleVarString(null);
			String dfltValue1 = text.substring(45, 46);
			v.write(dfltValue1);
			TestLog.assertEquals(text.substring(36, 45), dfltValue1, v.getTrim());

			for(String string : new String[] { text.substring(35, 36), text.substring(34, 35) })
			{
				v.setUserUserMode(aUserName, aGroupName);
				v.write(string);
				TestLog.assertEquals(text.substring(7, 12), string, v.getTrim());

				// --

				v.setUserGroupMode(aGroupName);
				// The group value is the user value with one character appended, so the two levels
				// can be told apart.
				String stringGroup = string + text.substring(33, 34);
				v.write(stringGroup);
				TestLog.assertEquals(text.substring(22, 33), stringGroup, v.getTrim());

				// -- reset mode to user
				v.setUserUserMode(aUserName, aGroupName);
				TestLog.assertEquals(text.substring(12, 22), string, v.getTrim());

				v.setUserSystemMode();
				TestLog.assertEquals(text.substring(0, 12), dfltValue1, v.getTrim());
			}
		}
		catch(DasError e)
		{
			// A DasError is printed and the method returns, so the caller does not see the
			// failure.
			e.printStackTrace();
			return;
		}
	}

	OptVarStdUser sampleVarString(String n)
	{
		// The name argument n does not reach the variable's name, because the constructor takes
		// the spec's name; both samples share the default and caption slices.
		return new OptVarStdUser(n, text.substring(35, 36), new SpecString(text.substring(56, 64), text.substring(46, 56), 20));
	}

	OptVarStdUser sampleVarChar(String n)
	{
		return new OptVarStdUser(n, text.substring(35, 36), new SpecChar(text.substring(64, 72), text.substring(46, 56)));
	}

	public void testCase1_ReadString() throws DasError
	{
		String groupName = text.substring(123, 130);
		OptVarStdUser v = sampleVarString(null);
		TestLog.log(text.substring(108, 123) + v.getTrim());

		String dfltValue1 = text.substring(105, 108);
		v.write(dfltValue1);
		TestLog.assertEquals(text.substring(75, 88), dfltValue1, v.getTrim());

		v.setUserGroupMode(groupName);
		// Group mode is expected to read empty before anything is written at group level.
		assertEmpty(text.substring(88, 105), v.getTrim());

		String groupValue1 = text.substring(72, 75);
		v.write(groupValue1);
		TestLog.assertEquals(text.substring(75, 88), groupValue1, v.getTrim());
	}

	static Fill testFill()
	{
		Fill f = Fill.listYesNo();
		f.addFillItem(text.substring(130, 135), ' ');
		return f;
	}

	public void testOptVarsEditTab() throws DasError
	{
		OptVarsEditTab t = new OptVarsEditTab(text.substring(163, 168));

		OptVarStdUser optionsVar = sampleVarChar(text.substring(123, 128));
		t.appendCombo(optionsVar, testFill());
		TestLog.assertEquals(text.substring(149, 163), optionsVar.getTrim(), t.getVars().get(0).getTrim());
		TestLog.assertEquals(text.substring(135, 149), optionsVar.getTrim(), optionsVar.getSpec().getTrim());

		optionsVar.setUserGroupMode(text.substring(123, 130));
		// The spec is refreshed by hand from getObject, which in group mode rereads the group
		// value.
		optionsVar.getSpec().putValue(optionsVar.getObject());
		TestLog.assertEquals(text.substring(149, 163), optionsVar.getTrim(), t.getVars().get(0).getTrim());
		TestLog.assertEquals(text.substring(135, 149), optionsVar.getTrim(), optionsVar.getSpec().getTrim());
	}

	public void testCase1_ReadChar() throws DasError
	{
		String groupName = text.substring(123, 130);
		OptVarStdUser v = sampleVarChar(null);
		TestLog.log(text.substring(108, 123) + v.getChar());

		String dfltValue1 = text.substring(35, 36);
		v.write(dfltValue1);
		TestLog.assertEquals(text.substring(205, 232), dfltValue1, v.getTrim());

		v.setUserGroupMode(groupName);
		assertEmpty(text.substring(168, 205), v.getTrim());

		// A Character never equals the stored String, so the group write always happens; the
		// following setUserGroupMode rereads it.
		v.write('Y');
		v.setUserGroupMode(groupName);
		TestLog.assertEquals(text.substring(75, 88), text.substring(34, 35), v.getTrim());
	}

}
