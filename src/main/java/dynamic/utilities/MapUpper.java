package dynamic.utilities;

import java.util.Map;

/**********************************************************************************
 /* An Map that automatically stores all keys in upper caption when calling 'put'
 /* 
 /* DONT: implement this interface contains(), add(), you will loose the advantage of HashMap!
 /* DO: Restrict yourself to overwriting the methods with Key as parameter only! 
 /*
*************************************************************************************/
public interface MapUpper<V> extends Map<String, V>{

}
