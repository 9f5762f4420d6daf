/*
 * Prints to standard output: log and logFurther join their arguments onto a fixed prefix through
 * logInternal, one line per call.
 */
package dynamic.tools;

public class ConsoleOnlyLog {
    
    public static void main(String[] args){
        log("obj1","Obj2");
        logFurther("more");
    }
     
    public static void log(Object ... objects) {
        logInternal("CONSOLE ",objects);
    }  
    
    public static void logFurther(Object ... objects){        
        logInternal("  >> ",objects);
    }
      
    private static void logInternal(String internalMessage, Object ... objects){
        String message = internalMessage;
        for (  Object obj : objects ){
            // Each argument follows a space, so log("obj1","Obj2") prints "CONSOLE  obj1 Obj2";
            // null prints "null", and no arguments print the prefix alone.
            message = message + " " + obj;
        }
        System.out.println(message);
    }
    
    public static void nlog(Object obj){}
    public static void nlogFurther(Object obj){}
    
}
