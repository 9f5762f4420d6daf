/*
 * Callback that receives a logged message as one string.
 */
package dynamic.tools;

public interface LogListener{
    public void log( String message);
}
