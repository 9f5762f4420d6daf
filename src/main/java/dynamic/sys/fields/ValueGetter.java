/*
 * Single-method callback that maps an argument of type T to a W result.
 */
package dynamic.sys.fields;

public interface ValueGetter<T,W>
{
    W getValue(T argument);
}
