/*
 * Checks DasTreeNode, a generic tree grown with addChild from a root value, and
 * DasTreeNodeBuilder, which builds such a tree from a map of parent values to child value lists.
 * testSimple builds a four-level tree by hand and checks leaf status, child counts, getTreeLevel
 * and getNodesByLevel. testBuildTreeNode checks that the builder nests nodes by matching map keys
 * to listed children. testRecycle expects the builder to reject a cycle with DasError.
 */
package tests;

import dynamic.sys.DasError;
import dynamic.utilities.DasTreeNode;
import dynamic.utilities.DasTreeNodeBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import junit.framework.TestCase;

public class DasTreeNodeTest extends TestCase {
    
    /**
     * <pre>
     * Tree Model construction:
     * 1 Root
     * 2 --child1
     * 2 --child2
     * 3 ----child21
     * 3 ----child22
     * 4 ------child211    
     * 
     * </pre>
     * @throws DasError
     */
    public void testSimple() throws DasError {
        // addChild returns the new child node, which is kept so deeper levels can be attached to
        // it.
        DasTreeNode<String> treeNode = new DasTreeNode<>("Root");
        DasTreeNode<String> child1  = treeNode.addChild("child1");
        DasTreeNode<String> child2  = treeNode.addChild("child2");
        // A node counts as a leaf until its first child is added.
        assertTrue(child2.isLeaf());
        DasTreeNode<String> child21  = child2.addChild("child21");
        assertFalse(child2.isLeaf());
        child2.addChild("child22");
        assertEquals(2,child2.getChildCount());
        assertTrue(child21.isLeaf());
        child21.addChild("child211");
        assertTrue(!child21.isLeaf());
        // getTreeLevel gives the height below a node, counting the node itself: Root, child2,
        // child21, child211 make 4, and the childless child1 gives 1.
        assertEquals(4,treeNode.getTreeLevel());
        assertEquals(3,child2.getTreeLevel());
        assertEquals(1,child1.getTreeLevel());
        assertEquals(2,child21.getTreeLevel());
        
        ArrayList<DasTreeNode> nodes= new ArrayList<>();
        // getNodesByLevel counts depth down from the root, with the root at 1, the opposite
        // direction from getTreeLevel. It appends matches in insertion order to the supplied list,
        // so a fresh list is made before each call.
        treeNode.getNodesByLevel(4, nodes);
        assertEquals(1,nodes.size());
        assertEquals("child211",nodes.get(0).getValue());
        
        nodes= new ArrayList<>();
        treeNode.getNodesByLevel(3, nodes);
        assertEquals(2,nodes.size());
        assertEquals("child21",nodes.get(0).getValue());
        assertEquals("child22",nodes.get(1).getValue());
        
        nodes= new ArrayList<>();
        treeNode.getNodesByLevel(2, nodes);
        assertEquals(2,nodes.size());
        assertEquals("child1",nodes.get(0).getValue());
        assertEquals("child2",nodes.get(1).getValue());
        
        nodes= new ArrayList<>();
        treeNode.getNodesByLevel(1, nodes);
        assertEquals(1,nodes.size());
        assertEquals("Root", nodes.get(0).getValue());
        
    }

    public void testBuildTreeNode() throws DasError {
        // Each key is a parent value and its list holds the child values, with a null list marking
        // a leaf. child21 is both in child2's list and a key, so its children are attached under
        // child2's child21.
        LinkedHashMap<String, ArrayList<String>> itemsMap = new LinkedHashMap<>();
        itemsMap.put("child1", null);
        ArrayList<String> parts = new ArrayList<>();
        parts.add("child21");
        parts.add("child22");
        
        itemsMap.put("child2", parts);
        
        parts = new ArrayList<>();
        parts.add("child211");
        itemsMap.put("child21", parts);
        DasTreeNode<String> tree = DasTreeNodeBuilder.createTreeNode(itemsMap);
        // Only child1 and child2 become top-level children; child21 is not also placed under the
        // root.
        assertEquals(2,tree.getChildCount());
        DasTreeNode<String> node = tree.getChildAt(0);
        assertEquals("child1",node.getValue());
        assertTrue(node.isLeaf());
        node = tree.getChildAt(1);
        assertEquals("child2",node.getValue());
        assertTrue(!node.isLeaf());
        assertEquals(2, node.getChildCount());
        assertEquals("child21", node.getChildAt(0).getValue());
        assertEquals("child22", node.getChildAt(1).getValue());
        assertTrue(node.getChildAt(1).isLeaf());
        assertTrue(!node.getChildAt(0).isLeaf());
        node = node.getChildAt(0);
        assertEquals(1, node.getChildCount());
        assertEquals("child211", node.getChildAt(0).getValue());        
    }
    
    /**
     * child2 lists child22 and child22 lists child2, forming a cycle, so createTreeNode must throw
     * DasError. log and fail run only if it does not, and the empty catch is the passing path.
     */
    public void testRecycle() {
        LinkedHashMap<String, ArrayList<String>> itemsMap = new LinkedHashMap<>();
        itemsMap.put("child1", null);
        ArrayList<String> parts = new ArrayList<>();
        itemsMap.put("child2", parts);
        parts.add("child21");
        parts.add("child22");
        
   
        parts = new ArrayList<>();
        itemsMap.put("child22", parts);
        parts.add("child2");
        
        try {
            DasTreeNode<String> tree = DasTreeNodeBuilder.createTreeNode(itemsMap);
            tree.log(0);
            fail("unable to catch Recycle Problem");
        } catch(DasError e) {
        }
         
    }
}
