/*
 * Contract for a page whose header and body are set as strings and rendered by toString.
 */
package dynamic.web;

public interface WebPageInterface {
	public abstract void setHeader(String header);
	
	public abstract void setBody(String body) ;
	
	public abstract String toString();
}
