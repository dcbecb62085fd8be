/*
 * Runs the applet end to end. Once per class it copies menubar.xml and rmi.xml into a temporary
 * web root, starts UserServer with RMI on 1099 and HTTP on 18080, and starts the applet through
 * Browser, keeping its ViewPanel. The tests work the panel's first row and check tree and read
 * results through getDisabledMenu, all sharing one applet, server and web root.
 */
package com.samsung.nms.ui.common.sm.commandman;

import static org.junit.Assert.assertEquals;

import com.samsung.nms.command.AbstractMenu;
import com.samsung.nms.command.Command;
import com.samsung.nms.command.Menubar;

import host.Browser;
import server.UserServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The applet's jobs, started through the browser stand-in against the server stand-in.
 */
public class CommandAppletTest {
    @ClassRule
    public static TemporaryFolder s_folder = new TemporaryFolder();
    private static File s_webRoot;
    private static Path s_users;
    private static ViewPanel s_view;

    @BeforeClass
    public static void startApplet() throws Exception {
        s_webRoot = s_folder.newFolder("webroot");
        Path common = Files.createDirectories(s_webRoot.toPath().resolve("xml/common"));
        Files.createDirectories(s_webRoot.toPath().resolve("xml/authority"));
        // Relative source paths mean the tests must run from the project root; the authority
        // folder starts empty, so no user has saved menus yet.
        for (String name : new String[] {"menubar.xml", "rmi.xml"}) {
            Files.copy(Paths.get("src/main/webapp/xml/common", name), common.resolve(name));
        }
        s_users = s_folder.getRoot().toPath().resolve("users.txt");
        // A copy, because one test rewrites the users file and then restores it from the same
        // source.
        Files.copy(Paths.get("stubs/users.txt"), s_users);
        UserServer.start(s_webRoot, s_users.toFile(), 1099, 18080);
        JFrame frame = Browser.start(new String[] {"http://localhost:18080/applet/", "locale=en",
                "realpath=" + s_webRoot});
        // Expects the applet as the frame content pane's first component and reads its
        // package-visible m_commandView.
        s_view = ((CommandApplet)frame.getContentPane().getComponent(0)).m_commandView;
    }

    @Test
    public void startFillsTheUsersFromTheServerAndShowsTheMenubar() {
        JComboBox users = (JComboBox)north(1);
        // Moving the selection first lets the asserts show two things: reloading keeps three
        // entries rather than adding to them, and it selects admin again.
        users.setSelectedIndex(2);
        s_view.getUserNameFromDB();
        assertEquals(3, users.getItemCount());
        assertEquals("guest", users.getItemAt(2).toString());
        assertEquals("admin", users.getSelectedItem().toString());
        assertEquals(Menubar.class, s_view.m_tree.getModel().getRoot().getClass());
    }

    @Test
    public void searchShowsTheAllowedMenusWithTheSavedOnesUnchecked() throws Exception {
        Files.write(s_webRoot.toPath().resolve("xml/authority/operator.xml"), Arrays.asList(
                "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">",
                "<properties><entry key=\"cmd.alarm.history\">false</entry>",
                "<entry key=\"menu.config\">false</entry></properties>"));
        search("operator");
        Vector ids = new Vector();
        for (Enumeration e = root().preorderEnumeration(); e.hasMoreElements();) {
            ids.add(((AbstractMenu)e.nextElement()).getId());
        }
        // Preorder ids, so the string fixes which nodes remain for operator and in what order.
        assertEquals("[menubar, menu.fault, menu.fault.alarm, cmd.alarm.current, cmd.alarm.history, "
                + "cmd.alarm.ack, menu.config, cmd.config.view]", ids.toString());
        // cmd.config.view is disabled though not saved, because it is the only listed child of the
        // saved menu.config.
        assertEquals("[cmd.alarm.history, cmd.config.view, menu.config]", disabled());
    }

    @Test
    public void clicksFollowTheDefaultCommandRule() {
        search("admin");
        click("cmd.alarm.history");
        assertEquals("[cmd.alarm.history]", disabled());
        // Unchecking cmd.alarm.current disables the whole menu.fault group with it, unlike the
        // first click, which disabled only its own command.
        click("cmd.alarm.current");
        assertEquals("[cmd.alarm.ack, cmd.alarm.current, cmd.alarm.history, menu.fault, "
                + "menu.fault.alarm]", disabled());
        // Checking cmd.alarm.ack enables that group again, current included, and leaves only the
        // earlier history choice.
        click("cmd.alarm.ack");
        assertEquals("[cmd.alarm.history]", disabled());
    }

    @Test
    public void saveStoresTheUncheckedMenusForTheNextSearch() throws Exception {
        search("guest");
        click("cmd.alarm.history");
        // Save reports success in a dialog; the second search of guest must then load what was
        // written.
        assertEquals("The menu authority is saved.", save().getMessage());
        search("guest");
        assertEquals("[cmd.alarm.history]", disabled());
    }

    @Test
    public void saveForAnUnknownUserShowsAnError() throws Exception {
        search("guest");
        // UserServer rereads this file on every request, so with only admin listed it finds no
        // guest and answers NOK.
        Files.write(s_users, Arrays.asList("1 admin 1"));
        try {
            JOptionPane pane = save();
            assertEquals(JOptionPane.ERROR_MESSAGE, pane.getMessageType());
            assertEquals("The menu authority could not be saved.", pane.getMessage());
        } finally {
            Files.copy(Paths.get("stubs/users.txt"), s_users, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Test
    public void labelsComeFromTheBundleOrTheId() {
        Menubar menubar = new Menubar("menubar");
        AbstractMenu menu = new AbstractMenu("menu.fault");
        menubar.add(menu);
        menu.add(new Command("cmd.unknown", true));
        // The asserts show how buildTreeModel relabels nodes: a key with bundle text gets that
        // text. An id without one keeps the id, with " (default)" added for a default command.
        s_view.buildTreeModel(menubar, new Hashtable());
        assertEquals("Fault", menu.getUserObject());
        assertEquals("cmd.unknown (default)", ((AbstractMenu)menu.getFirstChild()).getUserObject());
        assertEquals("User ID:", ((JLabel)north(0)).getText());
        assertEquals("Search Save", ((JButton)north(2)).getText() + " " + ((JButton)north(3)).getText());
    }

    private static Component north(int index) {
        // The view's first child is the row of label, user combo, Search and Save, in that order.
        return ((Container)s_view.getComponent(0)).getComponent(index);
    }

    private static AbstractMenu root() {
        return (AbstractMenu)s_view.m_tree.getModel().getRoot();
    }

    private static void search(String user) {
        JComboBox users = (JComboBox)north(1);
        // Matches items by text. An unknown name leaves the selection as it was, and Search is
        // still clicked.
        for (int i = 0; i < users.getItemCount(); i++) {
            if (users.getItemAt(i).toString().equals(user)) {
                users.setSelectedIndex(i);
            }
        }
        ((JButton)north(2)).doClick();
    }

    private static String disabled() {
        return new TreeSet(s_view.getDisabledMenu().keySet()).toString();
    }

    private static void click(String id) {
        for (Enumeration e = root().preorderEnumeration(); e.hasMoreElements();) {
            AbstractMenu menu = (AbstractMenu)e.nextElement();
            if (menu.getId().equals(id)) {
                TreePath path = new TreePath(menu.getPath());
                // Expanding the ancestors gives the row bounds. The click lands 5 pixels inside
                // the row's top-left corner, where CheckTreeManager.mouseClicked finds the path
                // again.
                s_view.m_tree.makeVisible(path);
                Rectangle bounds = s_view.m_tree.getPathBounds(path);
                s_view.m_tree.dispatchEvent(new MouseEvent(s_view.m_tree, MouseEvent.MOUSE_CLICKED,
                        0, 0, bounds.x + 5, bounds.y + 5, 1, false));
            }
        }
    }

    // Clicks Save and closes the modal dialog that it shows from another thread.
    private static JOptionPane save() throws Exception {
        JOptionPane[] shown = new JOptionPane[1];
        Thread closer = new Thread(() -> {
            // Polls every 100 ms for about ten seconds at most; if no dialog shows, save returns
            // null.
            for (int i = 0; i < 100 && shown[0] == null; i++) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        shown[0] = (JOptionPane)((JDialog)window).getContentPane().getComponent(0);
                        window.dispose();
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // Started before the click, since doClick does not return while the modal dialog is open.
        closer.start();
        ((JButton)north(3)).doClick();
        closer.join();
        return shown[0];
    }
}
