package dynamic.utilities;

/**
 * A message made of a title ID and content. getTitleID may be "" when the message serves as its
 * own ID.
 */
public interface IMsgProperty {
	/**
	Title ID for this message
	@return "" if no ID or use message as ID
	*/
	public CharSequence getTitleID();
	
	/**
	Content for this message
	*/
	public String getContent();
	
}
