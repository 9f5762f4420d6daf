/*
 * Minimal JUnit check of string equality and inequality.
 */
package tests;

import junit.framework.TestCase;

public class TestCaseSimple extends TestCase {
  public void test01_None() {
    assertEquals("TEST", "ABC", "ABC");
    assertFalse("TEST", "ABC".equals("ABCD"));
  }
}
