/*
 * Implementers supply a single name() method returning a String.
 */
package dynamic.sys.captions;

public interface NamedInterface {
    public String name();
}
