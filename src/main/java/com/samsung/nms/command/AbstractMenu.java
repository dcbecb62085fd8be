/*
 * Tree node whose id also starts out as its user object, so it shows the id until relabeled; getId
 * never changes.
 */
package com.samsung.nms.command;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the menu tree. The id is kept apart from the user object, which ViewPanel replaces
 * with the localized label.
 */
public class AbstractMenu extends DefaultMutableTreeNode {
    private String m_id;

    public AbstractMenu(String id) {
        super(id);
        m_id = id;
    }

    public String getId() {
        return m_id;
    }
}
