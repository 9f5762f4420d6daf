/*
 * Subtype of the get-delegate contract that adds no methods of its own.
 */
package dynamic.utilities.sum;

public interface SumGetValue extends SumDelegateGetInterface
{
}
