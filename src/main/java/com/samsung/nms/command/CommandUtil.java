/*
 * Builds the menu tree from xml/common/menubar.xml under a base URL, parsing it afresh on each
 * call, and reads a user's disabled menus from xml/authority/<userName>.xml. Those tables stay
 * cached per user name, in a static table for the JVM's life, until changeAccessAuthority drops
 * the entry.
 */
package com.samsung.nms.command;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the menu definition and the users' disabled menus from the web root.
 */
public class CommandUtil {
    private static Hashtable s_accessAuthorities = new Hashtable();

    /**
     * Builds a new tree on each call. A menu or command with privilege="N" is kept only for users
     * whose privilege is at most N.
     */
    public static Menubar getMenubar(String url, String userName, int privilege) throws Exception {
        // The url is joined by plain concatenation, so it must end with a slash.
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(url + "xml/common/menubar.xml").getDocumentElement();
        Menubar menubar = new Menubar(root.getAttribute("id"));
        addMenus(menubar, root, privilege);
        return menubar;
    }

    private static void addMenus(AbstractMenu parent, Element element, int privilege) {
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element)) {
                continue;
            }
            Element child = (Element)node;
            String limit = child.getAttribute("privilege");
            // An empty attribute sets no limit, and a dropped element takes its whole subtree with
            // it. With privilege="2", a user of privilege 3 loses the node. Text that is not a
            // number throws NumberFormatException out of getMenubar.
            if (limit.length() > 0 && privilege > Integer.parseInt(limit)) {
                continue;
            }
            String id = child.getAttribute("id");
            // Only a command tag becomes a Command, and its flag is set only by default="true" in
            // that exact case. Both kinds recurse, so the tree nests as the XML does.
            AbstractMenu menu = child.getTagName().equals("command")
                    ? new Command(id, "true".equals(child.getAttribute("default")))
                    : new AbstractMenu(id);
            parent.add(menu);
            addMenus(menu, child, privilege);
        }
    }

    /**
     * Maps each disabled menu id of the user to Boolean.FALSE. A user without a saved authority
     * file gets an empty table.
     */
    public static Hashtable getUserAccessAuthority(String url, String userName) throws Exception {
        Hashtable authority = (Hashtable)s_accessAuthorities.get(userName);
        if (authority == null) {
            Properties properties = new Properties();
            // Only FileNotFoundException counts as no file; other I/O or parse errors propagate
            // and leave the cache unchanged.
            try (InputStream in = new URL(url + "xml/authority/" + userName + ".xml").openStream()) {
                properties.loadFromXML(in);
            } catch (FileNotFoundException e) {
                // No authority saved: every menu is enabled.
            }
            authority = new Hashtable();
            for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
                String id = e.nextElement().toString();
                // Boolean.valueOf gives TRUE only for "true" in any letter case, so any other
                // stored text maps to FALSE.
                authority.put(id, Boolean.valueOf(properties.getProperty(id)));
            }
            s_accessAuthorities.put(userName, authority);
        }
        return authority;
    }

    /**
     * Drops the user's cached authority, so the next read comes from the server.
     */
    public static void changeAccessAuthority(String userName) {
        s_accessAuthorities.remove(userName);
    }
}
