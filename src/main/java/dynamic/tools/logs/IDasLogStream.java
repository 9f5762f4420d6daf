/*
 * Sink for finished log text; each println call passes one complete line.
 */
package dynamic.tools.logs;

public interface IDasLogStream  {

	public void println(String logStr);

}
