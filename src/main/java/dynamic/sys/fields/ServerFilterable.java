/*
 * Decides whether the current record of a server passes a filter.
 */
package dynamic.sys.fields;

public interface ServerFilterable {

	boolean match(ServerInterface values);

}
