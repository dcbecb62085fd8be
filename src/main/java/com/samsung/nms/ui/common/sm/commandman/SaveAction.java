/*
 * Save button action that sends the selected user's disabled-menu table to the server as a
 * write_access_authority request. On an OK result it updates the local authority state, has the
 * hosting page's JavaScript reload, and shows a success dialog. Any other result, or any
 * exception, shows the same failure dialog.
 */
package com.samsung.nms.ui.common.sm.commandman;

import com.samsung.nms.command.CommandUtil;
import com.samsung.nms.protocol.rmi.RmiHelper;
import com.samsung.nms.ui.common.swing.AbstractBaseAction;
import com.samsung.nms.ui.common.tree.TreeModelApplet;
import com.samsung.nms.util.MyI18N;

import java.awt.event.ActionEvent;
import java.util.AbstractList;
import java.util.HashMap;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

import netscape.javascript.JSObject;

public class SaveAction extends AbstractBaseAction {
    private ViewPanel m_parent;
    private JApplet m_applet;

    public SaveAction(ViewPanel parent, JApplet applet) {
        super("letter.button.save", "save-command");
        m_parent = parent;
        m_applet = applet;
    }

    public void execute(ActionEvent e) {
        try {
            // The array holds the id and the privilege as strings; with nothing selected it is an
            // empty id and "1".
            String[] user = m_parent.getSelectedUser();
            HashMap body = new HashMap();
            body.put("USER.ID", user[0]);
            // The privilege is sent as an Integer, so a non-numeric value throws here and ends in
            // the catch's failure dialog.
            body.put("PRIVILEGE", new Integer(user[1]));
            body.put("DIRECTORY", m_parent.getRealPath());
            // Maps every unchecked menu id, and the ids of all its descendants, to false.
            body.put("DISABLEDMENU", m_parent.getDisabledMenu());
            HashMap request = new HashMap();
            request.put("NE.TYPE", "nms");
            request.put("MSG.NAME", "write_access_authority");
            request.put("NE.VERSION", "v1");
            request.put("BODY", body);
            request.put("SRC.ID", TreeModelApplet.userName);
            request.put("SRC.PRIVILEGE", TreeModelApplet.userPrivilege);
            request.put("SRC.IP", TreeModelApplet.clientIP);
            String inputMsg = MyI18N.getString(m_parent.getLocale(), "set.user.authority");
            request.put("INPUT.MSG", inputMsg);
            request.put("INPUT.TYPE", "inputtype.set");
            request.put("FUNCTION.TYPE", "menu.sm");
            String url = RmiHelper.findURL(m_parent.getURL() + "xml/common/", "us");
            AbstractList list = RmiHelper.send(url, request);
            // Only the first response map is read; a missing RESULT becomes "" and so takes the
            // failure branch instead of throwing.
            HashMap response = (HashMap) list.get(0);
            String result = (String) response.get("RESULT");
            result = (result == null) ? "" : result;
            String saveResult = "";
            if (result.equals("OK")) {
                CommandUtil.changeAccessAuthority(user[0]);
                JSObject window = JSObject.getWindow(m_applet);
                // The user id is escaped so that a quote or backslash in it cannot break the
                // generated JavaScript call.
                window.eval("reloadAuthority('" + escapeJs(user[0]) + "')");
                saveResult = MyI18N.getString(m_parent.getLocale(), "sm.commandman.save.success");
                JOptionPane.showMessageDialog(m_applet, saveResult);
            } else {
                saveResult = MyI18N.getString(m_parent.getLocale(), "sm.commandman.save.fail");
                JOptionPane.showMessageDialog(m_applet, saveResult, "Error", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            // Remote errors, an empty response list, bad casts and JavaScript bridge failures all
            // land here and show the same message as a non-OK result.
            ex.printStackTrace();
            System.err.println(ex);
            String saveResult = MyI18N.getString(m_parent.getLocale(), "sm.commandman.save.fail");
            JOptionPane.showMessageDialog(m_applet, saveResult, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first; if they were doubled later, the backslashes added for
        // quotes and line breaks would be doubled too. Example: a'b becomes a\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
}
