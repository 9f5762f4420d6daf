package dynamic.utilities;

import dynamic.tools.TraceLog;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree of values: each node holds a value and its children in the order they were added.
 */
public class DasTreeNode<T> {
    private T _value;
    private List<DasTreeNode<T>> _children = new ArrayList<>();

    public DasTreeNode(T value) {
        _value = value;
    }

    public T getValue() {
        return _value;
    }

    public DasTreeNode<T> addChild(T value) {
        DasTreeNode<T> child = new DasTreeNode<>(value);
        _children.add(child);
        return child;
    }

    public DasTreeNode<T> getChildAt(int index) {
        return _children.get(index);
    }

    public int getChildCount() {
        return _children.size();
    }

    public boolean isLeaf() {
        return _children.isEmpty();
    }

    /** Levels from this node down to its deepest leaf, this node included: a leaf gives 1. */
    public int getTreeLevel() {
        int deepest = 0;
        for (DasTreeNode<T> child : _children) deepest = Math.max(deepest, child.getTreeLevel());
        return deepest + 1;
    }

    /** Appends the nodes at the given level, this node being level 1. */
    public void getNodesByLevel(int level, List<DasTreeNode> nodes) {
        if (level == 1) {
            nodes.add(this);
            return;
        }
        for (DasTreeNode<T> child : _children) child.getNodesByLevel(level - 1, nodes);
    }

    public void log(int indent) {
        TraceLog.log(Str.space(indent * 2) + _value);
        for (DasTreeNode<T> child : _children) child.log(indent + 1);
    }
}
