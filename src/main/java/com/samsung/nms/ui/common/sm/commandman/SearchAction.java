/*
 * Search button action that loads the selected user's menubar and access-authority table from the
 * server and rebuilds the check tree from them. Failures from those calls are shown in an error
 * dialog.
 */
package com.samsung.nms.ui.common.sm.commandman;

import com.samsung.nms.command.CommandUtil;
import com.samsung.nms.command.Menubar;
import com.samsung.nms.ui.common.swing.AbstractBaseAction;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.JOptionPane;

public class SearchAction extends AbstractBaseAction {

    private ViewPanel m_parent;

    public SearchAction(ViewPanel parent) {
        super("letter.button.search", "search-command");
        m_parent = parent;
    }

    public void execute(ActionEvent e) {
        String url = m_parent.getURL();
        String[] selectItem = m_parent.getSelectedUser();
        String userName = selectItem[0];
        // The parse runs outside the try, so a non-numeric privilege propagates out of execute
        // instead of reaching the dialog.
        int privilege = Integer.parseInt(selectItem[1]);
        try {
            Menubar menubar = CommandUtil.getMenubar(url, userName, privilege);
            Hashtable accessAuthority = CommandUtil.getUserAccessAuthority(url, userName);
            m_parent.buildTreeModel(menubar, accessAuthority);
            // Reached only after both server reads and the tree rebuild have succeeded.
            CommandUtil.changeAccessAuthority(userName);
        } catch (Exception ex) {
            System.err.println(ex);
            JOptionPane.showMessageDialog(m_parent, ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        }

    }
}
