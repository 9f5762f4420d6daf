package dynamic.utilities;

import dynamic.sys.DasError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a tree from a map of parent value to child values (null for none), in map order. A key
 * already placed in the tree gets its children there; any other key becomes a child of the root,
 * whose value is null. A value listed under its own ancestor is a cycle: DasError.
 */
public class DasTreeNodeBuilder {

    public static DasTreeNode<String> createTreeNode(LinkedHashMap<String, ArrayList<String>> itemsMap)
            throws DasError {
        DasTreeNode<String> root = new DasTreeNode<>(null);
        for (Map.Entry<String, ArrayList<String>> item : itemsMap.entrySet()) {
            List<DasTreeNode<String>> path = new ArrayList<>();
            if (!findPath(root, item.getKey(), path)) {
                path.add(root.addChild(item.getKey()));
            }
            if (item.getValue() == null) continue;
            DasTreeNode<String> parent = path.get(path.size() - 1);
            for (String child : item.getValue()) {
                for (DasTreeNode<String> ancestor : path) {
                    if (child.equals(ancestor.getValue())) throw new DasError("_Cycle in tree at", child);
                }
                parent.addChild(child);
            }
        }
        return root;
    }

    /** Fills path with the nodes from below the root down to the first node holding value. */
    private static boolean findPath(DasTreeNode<String> node, String value, List<DasTreeNode<String>> path) {
        for (int i = 0; i < node.getChildCount(); i++) {
            DasTreeNode<String> child = node.getChildAt(i);
            path.add(child);
            if (value.equals(child.getValue()) || findPath(child, value, path)) return true;
            path.remove(path.size() - 1);
        }
        return false;
    }
}
