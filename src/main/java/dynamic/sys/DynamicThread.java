/*
 * Declares DynamicThread as an empty interface with no members.
 */
package dynamic.sys;


public interface DynamicThread{


}
