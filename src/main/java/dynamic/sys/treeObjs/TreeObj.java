package dynamic.sys.treeObjs;

import java.util.ArrayList;
import java.util.List;

/**
 * <p><b> TreeInterface(T= node details; V = leaf details)</p>
 * 
 */

public abstract class TreeObj<T, V> implements TreeInterface<T, V> {

	/** Leaf nodes and non-leaf nodes? Simply put, all. */
	protected List<Object> _allItems;
	/** Details. e.g. leaves on a tree. */
	protected List<V> _detailItems;
	/** Non-leaf(branches) nodes. */
	protected List<TreeInterface<T, V>> _subTrees;
	/** E.g. String or int. Then derived sub/class could add variations to return object by text or by icon. */
	protected T _curVal;
	
	public TreeObj(T val) {
		_allItems = new ArrayList<Object>();
		_detailItems = new ArrayList<V>();
		_subTrees = new ArrayList<>();
		_curVal = val;
	}

	@Override
	public V addDetailItem(V item) {
		// Every add also goes into _allItems, which keeps the combined add order of both kinds.
		_allItems.add(item);
		_detailItems.add(item);
		return item;
	}

	@Override
	public TreeInterface<T, V> addSubTree(TreeInterface<T, V> subTree) {
		_allItems.add(subTree);
		_subTrees.add(subTree);
		return subTree;
	}

	@Override
	public List<Object> getAllItems() {
		// Returns the field itself; adding through it directly leaves _allItems and the typed
		// lists out of step.
		return _allItems;
	}

	@Override
	public List<V> getDetailItems() {
		return _detailItems;
	}

	@Override
	public List<TreeInterface<T, V>> getSubTrees() {
		return _subTrees;
	}

	@Override
	public boolean hasDetailItems() {
		return _detailItems.size() > 0;
	}

	@Override
	public boolean hasMixedItems() {
		return hasSubTrees() || hasDetailItems();
	}

	@Override
	public boolean hasSubTrees() {
		return _subTrees.size() > 0;
	}

	/**
	 *<p>Depth of the deepest branch, counting from 1.<p>
	 * 
	 */
	@Override
	public int totalLevelsExcludingOwn() {
		// Details alone add no level: a tree with only details gives 1, root with subtrees gives
		// 2, root to A to B gives 3.
		return getSubTreeMaxDepth(this, 1);
	}

	private int getSubTreesDepth(List<TreeInterface<T, V>> subTrees, int depth) {
		// Each level of subtrees adds one to the depth passed down.
		depth++;
		int result = depth;
		for (TreeInterface<T, V> treeItem : subTrees) {
			int itemMax = getSubTreeMaxDepth(treeItem, depth);
			if (itemMax > result) {
				result = itemMax;
			}
		}
		return result;
	}

	private int getSubTreeMaxDepth(TreeInterface<T, V> treeItm, int depth) {
		int result;
		if (treeItm.hasMixedItems()) {
			if (treeItm.hasSubTrees()) {
				result = getSubTreesDepth(treeItm.getSubTrees(), depth);
			} else {
				// A node with details but no subtrees ends the branch at the current depth.
				result = depth;
			}
		} else {
			result = depth;
		}
		return result;
	}	

	@Override
	public boolean hasNoItems() {
		return !hasMixedItems();
	}

	@Override
	public abstract Object getDisplayObj();
}
