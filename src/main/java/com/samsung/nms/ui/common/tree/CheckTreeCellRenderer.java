/*
 * One transparent panel is reused for every row, with the box at WEST and the wrapped renderer's
 * component at CENTER. Because it asks the model's overridden isPathSelected, rows under a checked
 * ancestor also show checked.
 */
package com.samsung.nms.ui.common.tree;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * A check box, checked as the model says for the row's path, beside the wrapped renderer's row.
 */
public class CheckTreeCellRenderer extends JPanel implements TreeCellRenderer {
    private TreeCellRenderer m_renderer;
    private CheckTreeSelectionModel m_selectionModel;
    private JCheckBox m_checkBox = new JCheckBox();

    public CheckTreeCellRenderer(TreeCellRenderer renderer, CheckTreeSelectionModel selectionModel) {
        super(new BorderLayout());
        m_renderer = renderer;
        m_selectionModel = selectionModel;
        setOpaque(false);
        m_checkBox.setOpaque(false);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        Component component = m_renderer.getTreeCellRendererComponent(tree, value, selected,
                expanded, leaf, row, hasFocus);
        // The path comes from the row; a row with no path, such as -1, gives null and an unchecked
        // box.
        TreePath path = tree.getPathForRow(row);
        m_checkBox.setSelected(path != null && m_selectionModel.isPathSelected(path));
        // Children are cleared and re-added on every call, because the wrapped renderer may return
        // a different component each time.
        removeAll();
        add(m_checkBox, BorderLayout.WEST);
        add(component, BorderLayout.CENTER);
        return this;
    }
}
