/*
 * Declares an empty public class with no fields or methods.
 */
package dynamic.sys;

public class ProjectLoader {
}
