/*
 * Declares an empty registry class with no members.
 */
package dynamic.appLib.appObjs;

public class AppClassesRegistry
{
}
