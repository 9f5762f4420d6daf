/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package dynamic.guiLib.components.tsListView;

public interface ITSListViewEx{

}
