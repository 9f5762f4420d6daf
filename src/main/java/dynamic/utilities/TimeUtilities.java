package dynamic.utilities;

public class TimeUtilities {
    
    public static double secondsInterval(long time1, long time2) { //UI time tick in milliseconds 
        return (time1 - time2) / 1000.0;
    }
    
    public static double minutesInterval(long time1, long time2) { //UI time tick in milliseconds 
        return secondsInterval(time1, time2) / 60.0;
    }    
    
    public static double hoursInterval(long time1, long time2) { //UI time tick in milliseconds 
        return minutesInterval(time1, time2) / 60.0;
    }   
    
    public static double daysInterval(long time1, long time2) { //UI time tick in milliseconds 
        return hoursInterval(time1, time2) / 24.0;
    }     
}
