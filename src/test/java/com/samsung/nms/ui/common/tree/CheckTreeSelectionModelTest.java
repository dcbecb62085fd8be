/*
 * Tests that CheckTreeSelectionModel merges checks upward and splits them downward on a small
 * tree: root holds group (with first and second) and other. JUnit creates a new instance for each
 * test method, so each test gets its own tree and model from the constructor.
 */
package com.samsung.nms.ui.common.tree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class CheckTreeSelectionModelTest {
    private DefaultMutableTreeNode m_root = new DefaultMutableTreeNode("root");
    private DefaultMutableTreeNode m_group = new DefaultMutableTreeNode("group");
    private DefaultMutableTreeNode m_first = new DefaultMutableTreeNode("first");
    private DefaultMutableTreeNode m_second = new DefaultMutableTreeNode("second");
    private DefaultMutableTreeNode m_other = new DefaultMutableTreeNode("other");
    private CheckTreeSelectionModel m_model;

    public CheckTreeSelectionModelTest() {
        m_root.add(m_group);
        m_group.add(m_first);
        m_group.add(m_second);
        m_root.add(m_other);
        m_model = new CheckTreeSelectionModel(new DefaultTreeModel(m_root));
    }

    @Test
    public void checkingAllChildrenChecksTheParentUpward() {
        m_model.addSelectionPath(path(m_first));
        m_model.addSelectionPath(path(m_second));
        // With both children of group checked, only group's path is expected, not the two child
        // paths.
        assertArrayEquals(new TreePath[] {path(m_group)}, m_model.getSelectionPaths());
        m_model.addSelectionPath(path(m_other));
        // Checking other completes root's children, since group already counts as checked, so the
        // single expected path moves up to root.
        assertArrayEquals(new TreePath[] {path(m_root)}, m_model.getSelectionPaths());
    }

    @Test
    public void uncheckingUnderACheckedAncestorChecksTheOthers() {
        m_model.addSelectionPath(path(m_root));
        // Unchecking first under a checked root should replace root with the still-checked parts:
        // second, and other at the upper level; group itself drops out.
        m_model.removeSelectionPath(path(m_first));
        // Compared as sets so that the order of the returned paths does not matter.
        assertEquals(new HashSet(Arrays.asList(path(m_second), path(m_other))),
                new HashSet(Arrays.asList(m_model.getSelectionPaths())));
        // Only first, the node just unchecked, is expected among the unselected nodes, checked
        // through the exact string form of the returned value.
        assertEquals("[[[first]]]", m_model.getUnSelectionNodes().toString());
    }

    /**
     * Builds the full path from root down to the node, because TreePath equality compares every
     * component, not just the last.
     */
    private static TreePath path(DefaultMutableTreeNode node) {
        return new TreePath(node.getPath());
    }
}
