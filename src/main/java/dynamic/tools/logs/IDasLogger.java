package dynamic.tools.logs;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface IDasLogger {
	
	

}
