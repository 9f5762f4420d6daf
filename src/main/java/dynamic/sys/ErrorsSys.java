/*
 * Declares an empty interface that gives implementers no methods.
 */
package dynamic.sys;

public interface ErrorsSys
{
}
