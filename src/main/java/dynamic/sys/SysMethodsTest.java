/*
 * Tests the SysMethods reflection helpers: calling methods by name with type/value pairs on a
 * DBStruct, checking constructors and methods on StrSplits by their parameter types, reading
 * fields by name, and creating instances from a class name. Every message, name and argument
 * string is a slice of the shared strings table, cut at fixed offsets, which the static block
 * fills before any test runs. Calls that should fail are sent through failCatch and
 * handleExpectedError from DasTestCase_SYS. testBadSpec and testGoodSpec build SpecNumeric specs
 * that differ only in verify.
 */
package dynamic.sys;

import dynamic.sys.captions.CapID;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fieldsObjects.DasDataServer;
import dynamic.sys.prnFile.PrnCell;
import dynamic.sys.prnFile.PrnColumn;
import dynamic.tools.DasTestCase_SYS;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;
import dynamic.utilities.StrSplits;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SysMethodsTest extends DasTestCase_SYS
{
/**
 * Every literal in the tests is a substring of this table, so each offset pair must stay within
 * the length the static loop builds.
 */
private static String strings;

static
	{
	// the string table is stored XOR-masked and decoded once on load
	char[] chars="".toCharArray();
	for(int i=0;i<1172;i++)
		chars[i]^=0x26;
	strings=String.copyValueOf(chars);
	}

public static DasSpec testBadSpec()
	{
	// verify is overridden to log one fixed message and never throw, so any value passes
	// verification through this spec.
	DasSpec spec=new SpecNumeric(strings.substring(7, 13), strings.substring(0, 7), 5, 2)
		{
		// This table belongs to the anonymous subclass and shadows the outer one inside it; verify
		// logs all 22 of its characters.
		private static String strings;

		static
			{
			// the string table is stored XOR-masked and decoded once on load
			char[] chars="".toCharArray();
			for(int i=0;i<22;i++)
				chars[i]^=0x25;
			strings=String.copyValueOf(chars);
			}

		@Override
		public void verify(Object val) throws DasError
			{ TestLog.log(strings.substring(0, 22)); }
		};
	// These flags are set on public fields after construction, the same way in both factory
	// methods.
	spec._allowBlank=false;
	spec._allowNegative=false;
	return spec;	
	}
public static DasSpec testGoodSpec()
	{
	// Built with the same name slices and the same numbers as testBadSpec, but it keeps
	// SpecNumeric's own verify.
	DasSpec spec=new SpecNumeric(strings.substring(7, 13), strings.substring(0, 7), 5, 2);
	spec._allowBlank=false;
	spec._allowNegative=false;
	return spec;	
	}
//===========================================================
public void test11_invokeEx() throws DasError	{}
//===========================================================

public void test01_sendIf()
	{
	DBStruct behavior=new DBStruct();

	// The result is ignored; the test only needs this call to complete without throwing.
	SysMethods.invokeIfExists(behavior, strings.substring(125, 133), strings.substring(0, 0));
 	
	// The String.class and value pair picks a one-String overload; the asserts then expect exactly
	// one entry, named by the passed string.
	SysMethods.invokeIfExists(behavior, strings.substring(71, 83), String.class, strings.substring(56, 62));
	assertEquals(strings.substring(67, 71),1,behavior.size());
	assertEquals(strings.substring(62, 67),strings.substring(56, 62),behavior.get(0).getName());


	// A trailing null follows the type/value pairs here, and the result must be a FieldType.
	Object obj=SysMethods.invokeIfExists(behavior, strings.substring(42, 56), String.class, strings.substring(35, 42), int.class, new Integer(14), null);
	assertTrue(strings.substring(13, 35),obj instanceof FieldType);
	}
public void test01_send() throws Exception
	{
	DBStruct behavior=new DBStruct();

	// With no argument pairs, invoke must return a non-empty result.
	assertNotEmpty(strings.substring(133, 147),SysMethods.invoke(behavior, strings.substring(125, 133)));

	SysMethods.invoke(behavior, strings.substring(71, 83), String.class, strings.substring(56, 62));
	assertEquals(strings.substring(67, 71),1,behavior.size());
	assertEquals(strings.substring(62, 67),strings.substring(56, 62),behavior.get(0).getName());

	// Same call as in test01_sendIf but through invoke, with no trailing null.
	Object obj=SysMethods.invoke(behavior, strings.substring(42, 56), String.class, strings.substring(35, 42), int.class, new Integer(14));
	assertTrue(strings.substring(13, 35),obj instanceof FieldType);
	}
public void test01_invokeErrors()
	{
	DBStruct behavior=new DBStruct();
	// Each try expects a throw: failCatch runs only if invoke returns, and the exception goes to
	// handleExpectedError. These first three use one name with zero, one and two pairs.
	try 
		{ SysMethods.invoke(behavior, strings.substring(117, 125)); failCatch(strings.substring(98, 117)); } catch(Exception e)
			{ handleExpectedError(strings.substring(98, 117), e); }
	try 
		{ SysMethods.invoke(behavior, strings.substring(117, 125), String.class, strings.substring(0, 0)); failCatch(strings.substring(98, 117)); } catch(Exception e)
			{ handleExpectedError(strings.substring(98, 117), e); }
	try 
		{ SysMethods.invoke(behavior, strings.substring(117, 125), String.class, strings.substring(0, 0), String.class, strings.substring(0, 0)); failCatch(strings.substring(98, 117)); } catch(Exception e)
			{ handleExpectedError(strings.substring(98, 117), e); }
	// The value is a DasDate while its declared type is String.class, and this mismatch must raise
	// an error.
	try 
		{ SysMethods.invoke(behavior, strings.substring(71, 83), String.class, new DasDate()); failCatch(strings.substring(83, 98)); } catch(Exception e)
			{ handleExpectedError(strings.substring(83, 98), e); }
	try 
		{ SysMethods.invoke(behavior, strings.substring(42, 56), String.class, new DasDate(), String.class, strings.substring(0, 0)); failCatch(strings.substring(83, 98)); } catch(Exception e)
			{ handleExpectedError(strings.substring(83, 98), e); }

	// The size check of 1 also shows that none of the failed calls above added anything to the
	// struct.
	SysMethods.invokeIfExists(behavior, strings.substring(71, 83), String.class, strings.substring(56, 62));
	assertEquals(strings.substring(67, 71),1,behavior.size());
	assertEquals(strings.substring(62, 67),strings.substring(56, 62),behavior.get(0).getName());

 	Object obj=SysMethods.invokeIfExists(behavior, strings.substring(42, 56), String.class, strings.substring(35, 42), int.class, new Integer(14), null);
	assertTrue(strings.substring(13, 35),obj instanceof FieldType);
	}

public void test20_Package()
	{
	Package packages[]=Package.getPackages();
	TestLog.logArray(strings.substring(161, 169), packages);
	}
public void test_getAllMethods()
	{
	Object val=new Str();
	Method methods[]=val.getClass().getMethods();

	// getMethods also returns inherited public methods, so the loop keeps only those Str declares
	// itself whose names start with the given prefix, then logs their annotations.
	for(int i=0;i<methods.length;i++)
		{
		Method value=methods[i];
		if(value.getDeclaringClass()!=Str.class)
			continue;
		if(!value.getName().startsWith(strings.substring(157, 161)))
			continue;
		TestLog.log(methods[i].getName());
		TestLog.logArray(strings.substring(147, 157), methods[i].getAnnotations());
		}
	}
public void test5_ObjectIsInstanceOf()
	{
	String x=new String(strings.substring(300, 304));
	Class value=x.getClass();

	// getClasses lists public member classes and getDeclaredClasses lists all declared ones; the
	// results are only logged, with no asserts.
	Class array[]=value.getClasses();
	TestLog.logArray(strings.substring(290, 300), array);

	array=value.getDeclaredClasses();
	TestLog.logArray(strings.substring(272, 290), array);

	Constructor cons[]=value.getConstructors();
	TestLog.logArray(strings.substring(255, 272), cons);

	TestLog.logArray(strings.substring(240, 255), SysMethods.getSuperClasses(x.getClass()));
	}
public void test5_miscellaneous()
	{
	StrSplits value=new StrSplits(strings.substring(232, 240), strings.substring(231, 232), 1);
	Field field;
	// The catch rethrows DasError although the method has no throws clause, which Java only allows
	// if DasError is unchecked.
	try {
		field=SysMethods.getField(value,strings.substring(218, 231));
 		assertTrue(strings.substring(194, 218) ,field!=null);
		} catch(DasError e){ throw e; }
	assertTrue(strings.substring(169, 194),field!=null);
	}
public void test6_isConstructor()
	{
	Class value=StrSplits.class;

	try
		{
		// For a Class argument, the (String,String,int) and (String,String) constructors must be
		// found, while (String) and no-argument must not.
		assertTrue(strings.substring(525, 552),SysMethods.isConstructor(value, String.class, String.class, int.class));
		assertTrue(strings.substring(498, 525),SysMethods.isConstructor(value, String.class, String.class));
		assertTrue(strings.substring(468, 498),!SysMethods.isConstructor(value, String.class));
		} catch(Exception e){ throw e; }
	assertTrue(strings.substring(438, 468), !SysMethods.isConstructor(value));
	
	// The same four checks are repeated below with an instance instead of its Class.
	StrSplits obj=new StrSplits(strings.substring(418, 438),strings.substring(236, 237));
	try
		{
		assertTrue(strings.substring(391, 418), SysMethods.isConstructor(obj, String.class, String.class, int.class));
		assertTrue(strings.substring(364, 391), SysMethods.isConstructor(obj, String.class, String.class));
		assertTrue(strings.substring(334, 364),!SysMethods.isConstructor(obj, String.class));
		} catch (DasError e){ throw e; }
	assertTrue(strings.substring(304, 334),!SysMethods.isConstructor(obj));
	}
public void test6_isMethod()
	{
	Class value=StrSplits.class;

	try
		{
		// Parameter types must match exactly: (long,int) is found while (int,int) is not, so the
		// test expects no match through widening.
		assertTrue(strings.substring(960, 998),SysMethods.isMethod(value,strings.substring(687, 691), long.class, int.class));
		assertTrue(strings.substring(903, 960),!SysMethods.isMethod(value,strings.substring(687, 691), int.class, int.class));
		} catch (DasError e){ throw e; }
	// A name with one int parameter, and another name with none, must both be found; adding a
	// String parameter to the first name must not match.
	assertTrue(strings.substring(865, 903),SysMethods.isMethod(value,strings.substring(552, 562), int.class));
	assertTrue(strings.substring(827, 865),SysMethods.isMethod(value,strings.substring(603, 611)));
	try
		{ assertTrue(strings.substring(786, 827),!SysMethods.isMethod(value,strings.substring(552, 562), int.class, String.class)); } catch (DasError e){throw e;}
	
	StrSplits obj=new StrSplits(strings.substring(418, 438),strings.substring(236, 237));
	try
		{
		assertTrue(strings.substring(748, 786),SysMethods.isMethod(obj,strings.substring(687, 691), long.class, int.class));
		assertTrue(strings.substring(691, 748),!SysMethods.isMethod(obj,strings.substring(687, 691), int.class, int.class));
		} catch(DasError e) {throw e;}
	assertTrue(strings.substring(649, 687),SysMethods.isMethod(obj,strings.substring(552, 562), int.class));
	assertTrue(strings.substring(611, 649),SysMethods.isMethod(obj, strings.substring(603, 611)));
	try
		{ assertTrue(strings.substring(562, 603), !SysMethods.isMethod(obj, strings.substring(552, 562), int.class, String.class)); } catch(DasError e){throw e;}
		
	value=obj.getClass();
	}
public void testFields()
	{
	// The third constructor argument, 20, is the value getFieldValue is later expected to return
	// as an Integer.
	SpecString spec=new SpecString(strings.substring(1051, 1057), strings.substring(1044, 1051), 20);

	// assertEquals here takes the message, then the value read by getFieldString, then the
	// expected slice.
	assertEquals(strings.substring(1035, 1044), SysMethods.getFieldString(spec,strings.substring(1025, 1035)), strings.substring(1019, 1025));
	assertEquals(strings.substring(1010, 1019), SysMethods.getFieldValue(spec,strings.substring(998, 1010)), new Integer(20));
	}
public void test61_testCreateInstance()
	{
	try
		{
		// Success is logged as highlighted text; a DasError is only printed, so this part cannot
		// fail the test.
		SysMethods.createInstance(PrnColumn.class.getName(), PrnCell.class);
		TestLog.logHighlighted(strings.substring(1124, 1172));	
		}
	catch(DasError e)
		{ e.printStackTrace(); }
	TestLog.log(strings.substring(0, 0));
	TestLog.log(strings.substring(1089, 1124));

	try {
		// handleExpectedError runs only if the call throws; if nothing is thrown the test still
		// passes. The next try repeats this same null call.
		SysMethods.createInstance(null, DasDataServer.class);
		} catch(DasError e){handleExpectedError(e);}
	try
		{ SysMethods.createInstance(null, DasDataServer.class); }catch(DasError e){handleExpectedError(e);}
	try
		{ SysMethods.createInstance(strings.substring(1057, 1089), DasDataServer.class); }catch(DasError e){handleExpectedError(e);}
	// This passes CapID's class name with DasDataServer as the second argument.
	try
		{ SysMethods.createInstance(CapID.class.getName(), DasDataServer.class ); }catch(DasError e){handleExpectedError(e);}
	}

}
