/*
 * Holds a single no-argument instance method, get(int), whose body is empty.
 */
package dynamic.sys;

public class AssertThrowDummy
{
  public void get(int dimValue) {
  }  
}
