package dynamic.utilities;

/**********************************************************************************
 //An interface that is used to dump info to the log
 //An object implements method log() & nlog() and dump the info within. It is best
 //that the object does not have any non primitive children, as it can get very messy
 //or the object can dump to the log anyhow, but this is not recommended, as it may
 //contain Arrays, etc.. The object can then indicate this fact on the Log.
************************************************************************************/
public interface Logable{
	   /**
	    * Both methods write this object's own data. Nested arrays or objects are better noted in
	    * the log than dumped.
	    */
	   void log();
	   void nlog();
}
