/*
 * Contract for keyword-led segments filled by SQLStrTokenizer, which calls refresh afterwards.
 */
package dynamic.sqlstrToken;

public interface SQLStrTokenElementInterface {
	String keyword();
	StringBuffer getBuffer();
	void refresh();
}
