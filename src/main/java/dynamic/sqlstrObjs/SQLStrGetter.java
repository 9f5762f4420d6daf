/*
 * Supplies one string on demand through a no-argument getter.
 */
package dynamic.sqlstrObjs;

public interface SQLStrGetter {
	abstract String getString();
}
