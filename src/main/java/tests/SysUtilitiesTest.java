/*
 * Tests reflection and file helpers in SysUtilities. The tests cover temp file naming, calling a
 * static method by name, telling whether a method is public, and finding a public method by
 * parameter types. For that last case the stub methods of TestGetPublicMethodObj are looked up
 * with primitive, wrapper and wider or narrower argument classes, and the tests check which
 * lookups find a method.
 */
package tests;

import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;
import dynamic.utilities.SysUtilities;

import java.lang.reflect.Method;

public class SysUtilitiesTest extends DasTestCase {

  public void test01_temp() {
    // Called twice so that the log shows two generated names side by side; nothing is asserted.
    TestLog.log(SysUtilities.getTempFileName("tmp", "prn"));
    TestLog.log(SysUtilities.getTempFileName("tmp", "prn"));
  };

  /**
   * Public and static with no parameters so that sendStatic can call it by name on this class.
   */
  public static void dump() {
    TestLog.log("dump 1");
  };

  public void test03_getPublicMethodParamArray() {
    assertNotNull(getMethod("paramArrayString", new Class[] { String[].class }));
  }

  public void test02_SendStatic() throws Exception {

    SysUtilities.sendStatic(SysUtilitiesTest.class, "dump");
  }

  public void test01_basic() throws Exception {
    Method method = getClass().getMethod("test01_basic");
    assertTrue(" ispublic", SysUtilities.isPublicMethod(method));

    // getDeclaredMethod is needed here because Class.getMethod returns only public members and
    // would throw for protectedMethod.
    method = getClass().getDeclaredMethod("protectedMethod");
    assertTrue("!ispublic", !SysUtilities.isPublicMethod(method));

  }

  public void testClassAssignFrom() throws Exception {
    // ArrayServerInterface is a subtype of FieldsInterface, yet the two Class objects are not
    // equal.
    assertTrue(FieldsInterface.class.isAssignableFrom(ArrayServerInterface.class));
    assertTrue(FieldsInterface.class.equals(FieldsInterface.class));
    assertTrue(!FieldsInterface.class.equals(ArrayServerInterface.class));

  }

  protected void protectedMethod() {
  };

  public void testGetPublicMethod() throws SecurityException, NoSuchMethodException {
    // The lookup accepts a primitive or its wrapper for the same parameter. An int or Integer is
    // accepted for a float parameter, but a double or Double is not. A call with the wrong number
    // of arguments finds nothing.
    assertNotNull(getMethod("noParam", new Class[] {}));

    assertNull(getMethod("paramInt", new Class[] {}));
    assertNotNull(getMethod("paramInt", new Class[] { int.class }));
    assertNotNull(getMethod("paramInt", new Class[] { Integer.class }));
    assertNull(getMethod("paramInt", new Class[] { float.class }));

    assertNotNull(getMethod("paramInteger", new Class[] { int.class }));
    assertNotNull(getMethod("paramInteger", new Class[] { Integer.class }));
    assertNull(getMethod("paramInteger", new Class[] { float.class }));

    assertNotNull(getMethod("paramfloat", new Class[] { int.class }));
    assertNotNull(getMethod("paramfloat", new Class[] { Integer.class }));
    assertNotNull(getMethod("paramfloat", new Class[] { float.class }));
    assertNotNull(getMethod("paramfloat", new Class[] { Float.class }));
    assertNull(getMethod("paramfloat", new Class[] { double.class }));
    assertNull(getMethod("paramfloat", new Class[] { Double.class }));

    assertNotNull(getMethod("paramFloat", new Class[] { float.class }));
    assertNotNull(getMethod("paramFloat", new Class[] { Float.class }));
    assertNull(getMethod("paramFloat", new Class[] { double.class }));
    assertNull(getMethod("paramFloat", new Class[] { Double.class }));

    assertNotNull(getMethod("paramboolean", new Class[] { boolean.class }));
    assertNotNull(getMethod("paramboolean", new Class[] { Boolean.class }));
    assertNotNull(getMethod("paramBoolean", new Class[] { boolean.class }));
    assertNotNull(getMethod("paramBoolean", new Class[] { Boolean.class }));

    assertNotNull(getMethod("paramchar", new Class[] { char.class }));
    assertNotNull(getMethod("paramchar", new Class[] { Character.class }));
    assertNotNull(getMethod("paramChar", new Class[] { char.class }));
    assertNotNull(getMethod("paramChar", new Class[] { Character.class }));
  }

  /**
   * Every lookup runs against TestGetPublicMethodObj, whose stubs declare one signature each.
   */
  private Method getMethod(String sMethod, Class<?>[] params) {
    return SysUtilities.getPublicMethod(TestGetPublicMethodObj.class, sMethod, params);
  }

}
