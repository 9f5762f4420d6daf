/*
 * Reflection target for the getPublicMethod tests. Only the method names and parameter types
 * matter, since every method returns null. The names differ by case to pair each primitive
 * parameter with its wrapper, and one method takes a String array.
 */
package tests;

/** Class for testing SysUtilities.getPublicMethod */
class TestGetPublicMethodObj {
  public String noParam() {
    return null;
  }

  public String paramInt(int iParam) {
    return null;
  }

  public String paramInteger(Integer iParam) {
    return null;
  }

  public String paramfloat(float fParam) {
    return null;
  }

  public String paramFloat(Float FParam) {
    return null;
  }

  public String paramboolean(boolean FParam) {
    return null;
  }

  public String paramBoolean(Boolean FParam) {
    return null;
  }

  public String paramchar(char param) {
    return null;
  }

  public String paramChar(Character param) {
    return null;
  }

  public String paramArrayString(String[] param) {
    return null;
  }
}
