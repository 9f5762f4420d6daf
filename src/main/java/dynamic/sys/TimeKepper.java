/*
 * A TimeTicker subtype that declares no members of its own.
 */
package dynamic.sys;

public class TimeKepper extends TimeTicker{

}
