/*
 * Sets the operating system's local date and time from a DasDate and a DasTime. The public entry
 * point picks the route by platform. On Windows it fills a 16-byte SYSTEMTIME block and calls
 * SetLocalTime in Kernel32 through JNative. Elsewhere it runs /bin/date -s through a shell. On
 * both routes any failure, including a nonzero exit status or a zero return value, reaches the
 * caller as a DasError.
 */
package dynamic.utilities;

import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.DasTime;
import dynamic.sys.DasTime24;

import java.util.Calendar;

import org.xvolks.jnative.JNative;
import org.xvolks.jnative.Type;
import org.xvolks.jnative.pointers.Pointer;
import org.xvolks.jnative.pointers.memory.HeapMemoryBlock;

public class SysUtilities_SetDateTime {
    
    public static void main (String[] args) throws Exception {
        setSystemDateUsingJNative(new DasDate("20130810"), new DasTime24());
    }
    private static final String DLL_NAME = "Kernel32.dll"; 
    
    private static void setLinuxSystemDate(DasDate date, DasTime time) throws DasError {
        try {
            String strDate = date.toYYYY_MM_DD();
            // The text given to date -s is the 24-hour time, then a space, then the date in the
            // toYYYY_MM_DD form.
            strDate = time.time24() + " " + strDate;
            String cmd = "/bin/date -s '" + strDate +"'";
            String[] comands = {"/bin/sh", "-c", cmd};
            Process process = Runtime.getRuntime().exec(comands);
            // waitFor blocks until the shell exits, so the clock is already set when this returns;
            // any nonzero exit status becomes a DasError.
            if (process.waitFor() != 0) {
                throw new DasError("setLinuxSystemDate failt");
            }
        } catch (Exception e) {            
            // The DasError thrown above is caught here as well and passed into a new DasError.
            throw new DasError(e);
        }
    }  
    
    
    public static void setSystemDateUsingJNative(DasDate date, DasTime time) throws DasError {   
            if (SysUtilities.isWindows()) { 
                setWinSystemDate(date, time);
            } else {
                setLinuxSystemDate(date, time);
            }
    }

    private static void setWinSystemDate(DasDate date, DasTime time) throws DasError { 
        try {            
            JNative jNative = new JNative(DLL_NAME, "SetLocalTime");
            jNative.setRetVal(Type.INT);
            
            Calendar cl = Calendar.getInstance();
            // The day comes from date._date, and its hour, minute and second are replaced by the
            // DasTime values; the millisecond stays whatever date._date carries.
            cl.setTime(date._date);
           cl.set(Calendar.HOUR_OF_DAY, time.hours());
           cl.set(Calendar.MINUTE, time.minutes());          
           cl.set(Calendar.SECOND, time.seconds());
          
          // SYSTEMTIME structure passed to SetLocalTime
          Pointer struct = new Pointer(new HeapMemoryBlock(16));
          // shortAt adds up the offset each write returns, so the eight shorts land in SYSTEMTIME
          // order: year, month, weekday, day, hour, minute, second, millisecond.
          int shortAt =  struct.setShortAt(0, (short)cl.get(Calendar.YEAR));
          // Calendar months start at 0 and SYSTEMTIME months at 1, so August, which Calendar gives
          // as 7, is stored as 8.
          shortAt += struct.setShortAt(shortAt, (short)(cl.get(Calendar.MONTH) + 1));
          // Calendar counts Sunday as 1 while SYSTEMTIME counts it as 0, so Saturday's 7 becomes
          // 6.
          shortAt += struct.setShortAt(shortAt, (short)(cl.get(Calendar.DAY_OF_WEEK) - 1));
          shortAt += struct.setShortAt(shortAt, (short)cl.get(Calendar.DAY_OF_MONTH));
          shortAt += struct.setShortAt(shortAt, (short)cl.get(Calendar.HOUR_OF_DAY));
          shortAt += struct.setShortAt(shortAt, (short)cl.get(Calendar.MINUTE));
          shortAt += struct.setShortAt(shortAt, (short)cl.get(Calendar.SECOND));
          shortAt += struct.setShortAt(shortAt, (short)cl.get(Calendar.MILLISECOND));
               
          jNative.setParameter(0, struct);            
          jNative.invoke();         
          // SetLocalTime returns zero when it fails, and that case is raised as a DasError.
          if (jNative.getRetValAsInt() == 0) {
              throw new DasError("setWinSystemDate failt");
          }
        } catch (Exception e) {
            throw new DasError(e);
        }
    }    
}
