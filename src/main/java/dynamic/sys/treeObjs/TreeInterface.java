package dynamic.sys.treeObjs;

import java.util.List;

/**
 * T is the node value type and V the detail type; TreeObjString uses String for both.
 */
public interface TreeInterface<T, V> {
	// @formatter:off
	/**	 
	 * <p><b>
	 * T 實體如 String; 
	 * V detail obj;
	 * 通常 T == V, e.g. TreeObjString.
	 * <p>
	 *===================================================================================
	 */
	// @formatter:on

	Object getDisplayObj();

	TreeInterface<T, V> addSubTree(TreeInterface<T, V> subTree);

	V addDetailItem(V item);

	boolean hasSubTrees();

	boolean hasDetailItems();

	boolean hasMixedItems();

	boolean hasNoItems();
	
	//===== Get

	int totalLevelsExcludingOwn();

	/**
	 * Holds subtrees and detail items together in add order, hence Object elements.
	 */
	List<Object> getAllItems();

	List<TreeInterface<T, V>> getSubTrees();

	List<V> getDetailItems();

}
