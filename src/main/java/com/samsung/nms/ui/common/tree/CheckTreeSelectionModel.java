/*
 * Keeps check marks as the inherited selection paths, as few as possible, so a path's real state
 * must be asked of the overridden isPathSelected. The private helpers use the inherited
 * isPathSelected to see only stored paths. Children come from the model given at construction,
 * which must be the tree's current model.
 */
package com.samsung.nms.ui.common.tree;

import java.util.Vector;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Holds the checked paths of a tree. A checked path checks its whole subtree.
 */
public class CheckTreeSelectionModel extends DefaultTreeSelectionModel {
    private TreeModel m_model;

    public CheckTreeSelectionModel(TreeModel model) {
        m_model = model;
    }

    /**
     * True when the path or one of its ancestors is checked.
     */
    public boolean isPathSelected(TreePath path) {
        return getCheckedAncestor(path) != null;
    }

    // The path itself or its ancestor that is checked, or null.
    private TreePath getCheckedAncestor(TreePath path) {
        while (path != null && !super.isPathSelected(path)) {
            path = path.getParentPath();
        }
        return path;
    }

    /**
     * Checks each path in place of its checked descendants. Once all its siblings are checked, the
     * parent is checked instead, upward.
     */
    public void addSelectionPaths(TreePath[] paths) {
        for (int i = 0; i < paths.length; i++) {
            TreePath path = paths[i];
            if (isPathSelected(path)) {
                continue;
            }
            // Climbs while every other child is itself stored; an only child has no siblings, so
            // checking it climbs at once. With first and other stored, adding second climbs to
            // group and then to root.
            while (path.getParentPath() != null && areSelected(getSiblingPaths(path))) {
                path = path.getParentPath();
            }
            // Drops every stored path under the chosen one, including the siblings passed on the
            // climb, so the single path replaces them.
            super.removeSelectionPaths(getSelectedDescendants(path));
            super.addSelectionPaths(new TreePath[] {path});
        }
    }

    /**
     * Unchecks each path and its subtree. A path that only an ancestor checks unchecks that
     * ancestor and checks the ancestor's other children down to the path.
     */
    public void removeSelectionPaths(TreePath[] paths) {
        for (int i = 0; i < paths.length; i++) {
            TreePath path = paths[i];
            // A path counts as its own descendant, so this unchecks it with its subtree, and the
            // search below finds only strict ancestors.
            super.removeSelectionPaths(getSelectedDescendants(path));
            TreePath ancestor = getCheckedAncestor(path);
            if (ancestor != null) {
                super.removeSelectionPaths(new TreePath[] {ancestor});
                // From the path up to just below the ancestor, each level's other children are
                // stored. With root stored, removing first stores second and then other.
                for (; path.getPathCount() > ancestor.getPathCount(); path = path.getParentPath()) {
                    super.addSelectionPaths(getSiblingPaths(path));
                }
            }
        }
    }

    public void fireValueChanged() {
        // Fires an event with null paths; CheckTreeManager repaints on any event, so this forces a
        // redraw.
        fireValueChanged(new TreeSelectionEvent(this, null, false, null, null));
    }

    /**
     * The topmost nodes with nothing checked in their subtree. A partly checked node gives a
     * nested Vector of its children's results.
     */
    public Vector getUnSelectionNodes() {
        Vector nodes = new Vector();
        addUnSelectionNodes(new TreePath(m_model.getRoot()), nodes);
        return nodes;
    }

    private void addUnSelectionNodes(TreePath path, Vector nodes) {
        Object node = path.getLastPathComponent();
        if (isPathSelected(path)) {
            return;
        }
        if (getSelectedDescendants(path).length == 0) {
            nodes.add(node);
            return;
        }
        Vector children = new Vector();
        for (int i = 0; i < m_model.getChildCount(node); i++) {
            addUnSelectionNodes(path.pathByAddingChild(m_model.getChild(node, i)), children);
        }
        // A partly checked node becomes a Vector of its children's results. With second and other
        // stored, root yields [[first]], which the outer Vector shows as [[[first]]].
        nodes.add(children);
    }

    private boolean areSelected(TreePath[] paths) {
        for (int i = 0; i < paths.length; i++) {
            if (!super.isPathSelected(paths[i])) {
                return false;
            }
        }
        return true;
    }

    private TreePath[] getSiblingPaths(TreePath path) {
        TreePath parent = path.getParentPath();
        Object node = parent.getLastPathComponent();
        Vector siblings = new Vector();
        for (int i = 0; i < m_model.getChildCount(node); i++) {
            Object child = m_model.getChild(node, i);
            if (child != path.getLastPathComponent()) {
                siblings.add(parent.pathByAddingChild(child));
            }
        }
        return (TreePath[])siblings.toArray(new TreePath[siblings.size()]);
    }

    private TreePath[] getSelectedDescendants(TreePath path) {
        // getSelectionPaths returns null when nothing is stored, which the loop guard treats as
        // empty.
        TreePath[] selected = getSelectionPaths();
        Vector descendants = new Vector();
        for (int i = 0; selected != null && i < selected.length; i++) {
            if (path.isDescendant(selected[i])) {
                descendants.add(selected[i]);
            }
        }
        return (TreePath[])descendants.toArray(new TreePath[descendants.size()]);
    }
}
