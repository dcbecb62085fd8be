/*
 * The CheckTreeCellRenderer it wraps is one panel that draws every row, so this class returns that
 * same panel after it has painted the row.
 */
package com.samsung.nms.ui.common.sm.commandman;

import com.samsung.nms.command.AbstractMenu;
import com.samsung.nms.ui.common.tree.CheckTreeCellRenderer;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * Hands each row to the check renderer and gives it the menu id as its tooltip.
 */
public class DefaultCommandRenderer implements TreeCellRenderer {
    private CheckTreeCellRenderer m_renderer;

    public DefaultCommandRenderer(CheckTreeCellRenderer renderer) {
        m_renderer = renderer;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        m_renderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        // Non-menu values clear the tooltip, because the one panel is reused for all rows and
        // would otherwise keep the previous row's id.
        m_renderer.setToolTipText(value instanceof AbstractMenu ? ((AbstractMenu)value).getId() : null);
        return m_renderer;
    }
}
