/*
 * Declares an empty interface; FilterObj implements it.
 */
package dynamic.sys;

public interface FilterInterface
{
}
