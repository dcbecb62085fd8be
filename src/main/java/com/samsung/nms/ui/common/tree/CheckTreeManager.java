/*
 * Builds a CheckTreeSelectionModel over the tree's model at that moment, wraps the tree's current
 * renderer, and listens both to mouse clicks and to the check model. Clicks change checks only
 * through the model. Each model event repaints the tree, because the renderer reads checks only
 * while painting. The check model is kept apart from the tree's own selection model.
 */
package com.samsung.nms.ui.common.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Puts a check box before each row of the tree and toggles it when the row is clicked.
 */
public class CheckTreeManager extends MouseAdapter implements TreeSelectionListener {
    private JTree m_tree;
    private CheckTreeSelectionModel m_selectionModel;

    public CheckTreeManager(JTree tree) {
        m_tree = tree;
        m_selectionModel = new CheckTreeSelectionModel(tree.getModel());
        tree.setCellRenderer(new CheckTreeCellRenderer(tree.getCellRenderer(), m_selectionModel));
        tree.addMouseListener(this);
        m_selectionModel.addTreeSelectionListener(this);
    }

    public void mouseClicked(MouseEvent e) {
        TreePath path = m_tree.getPathForLocation(e.getX(), e.getY());
        // Points outside every row's bounds give no path and are ignored.
        if (path == null) {
            return;
        }
        if (m_selectionModel.isPathSelected(path)) {
            removeTreeSelectionPath(path);
        } else {
            addTreeSelectionPath(path);
        }
    }

    public void valueChanged(TreeSelectionEvent e) {
        m_tree.repaint();
    }

    public CheckTreeSelectionModel getSelectionModel() {
        return m_selectionModel;
    }

    public void addTreeSelectionPath(TreePath path) {
        m_selectionModel.addSelectionPath(path);
    }

    public void removeTreeSelectionPath(TreePath path) {
        m_selectionModel.removeSelectionPath(path);
    }

    public void removeTreeSelectionPaths(TreePath[] paths) {
        m_selectionModel.removeSelectionPaths(paths);
    }
}
