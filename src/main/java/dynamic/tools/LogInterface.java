/*
 * Contract for a logger offering plain and continuation lines, procedure logging, test messages,
 * captioned dumps of lists or arrays, and clearing or showing the log.
 */
package dynamic.tools;

import java.util.List;

public interface LogInterface {
    
	public void log(Object obj);
	
	public void logFurther(Object obj);

	public void logProc();	
	
	public void logProc(Object obj);
	
    public void testSay(Object obj);
    
    public void testSayProc();
    
    public void testSayProc(Object obj);    
	
	public void logArray(String caption, List objs);
    
    public void logArray(String caption,Object[] objs);
    
    public void clearLog();
    
    public void showLog();

}
