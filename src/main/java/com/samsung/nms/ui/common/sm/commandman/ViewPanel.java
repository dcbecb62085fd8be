/*
 * Panel for choosing a user from a server-filled combo box, loading that user's command menu into
 * a checkbox tree, and producing the table of unchecked menus to save. SearchAction and SaveAction
 * call back into it: getSelectedUser, getURL, getRealPath and getLocale feed their requests,
 * buildTreeModel loads a Menubar with its authority table, and getDisabledMenu collects the
 * unchecked nodes. The checkbox state lives in the CheckTreeManager's selection model, and every
 * tree change goes through it. A mouse listener ties each default command to its sibling commands.
 */
package com.samsung.nms.ui.common.sm.commandman;

import com.samsung.nms.command.AbstractMenu;
import com.samsung.nms.command.Command;
import com.samsung.nms.command.Menubar;
import com.samsung.nms.protocol.rmi.RmiHelper;
import com.samsung.nms.ui.common.swing.SwingUtil;
import com.samsung.nms.ui.common.tree.CheckTreeCellRenderer;
import com.samsung.nms.ui.common.tree.CheckTreeManager;
import com.samsung.nms.ui.common.tree.CheckTreeSelectionModel;
import com.samsung.nms.util.MyI18N;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.AbstractList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ViewPanel extends JPanel {
    private JApplet m_applet;
    private Locale m_locale;
    private Map m_parameters;
    private JButton m_bSearch;
    private JButton m_bSave;
    private JComboBox m_cbUser;
    private AbstractMenu m_rootNode;
    private CheckTreeManager m_checkTreeManager;
    JTree m_tree;

    public ViewPanel(Map parameters, JApplet applet) {
        try {
            m_applet = applet;
            m_parameters = parameters;
            // Starts from the JVM default locale, then lets the LOCALE parameter override it.
            m_locale = Locale.getDefault();
            if (m_parameters.containsKey("LOCALE")) {
                m_locale = (Locale)m_parameters.get("LOCALE");
            }
            initGUI();
            // Runs SearchAction at once. The combo is still empty at this point, so this first
            // search uses an empty id and privilege 1.
            m_bSearch.doClick(); // expand root node
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    private void initGUI() {
        JPanel northPanel = createNorthPanel();
        JScrollPane centerPanel = createCenterPanel();
        setLayout(new BorderLayout(0, 5));
        add(northPanel, BorderLayout.NORTH);
        add(centerPanel, BorderLayout.CENTER);
        setOpaque(false);
    }
    private JPanel createNorthPanel() {
        Color bgColor = new Color(235,240,244);
        String labelText = MyI18N.getString(m_locale,"sm.common.table.header.userid")+":";
        JLabel label = new JLabel(labelText);
        m_cbUser = new JComboBox();
        m_cbUser.setBackground(bgColor);
        m_cbUser.setPreferredSize(new Dimension(150, 20));
        m_bSearch = SwingUtil.getImageButton();
        m_bSave = SwingUtil.getImageButton();
        m_bSearch.setAction(new SearchAction(this));
        m_bSave.setAction(new SaveAction(this,m_applet));
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createEtchedBorder());
        panel.setBackground(bgColor);
        panel.add(label);
        panel.add(m_cbUser);
        panel.add(m_bSearch);
        panel.add(m_bSave);
        return panel;
    }
    private JScrollPane createCenterPanel() {
        // Placeholder root that buildTreeModel later replaces with the loaded menubar.
        m_rootNode = new AbstractMenu("All Command");
        DefaultTreeModel model = new DefaultTreeModel(m_rootNode);
        m_tree = new JTree(model);
        DefaultTreeCellRenderer defaultRenderer = new DefaultTreeCellRenderer();
        defaultRenderer.setLeafIcon(null);
        defaultRenderer.setOpenIcon(null);
        defaultRenderer.setClosedIcon(null);
        m_tree.setCellRenderer(defaultRenderer);
        m_checkTreeManager = new CheckTreeManager(m_tree);
        m_tree.addTreeSelectionListener(m_checkTreeManager);
        // The cast works only because the CheckTreeManager constructor installs a
        // CheckTreeCellRenderer on the tree. That renderer is then wrapped by the command
        // renderer.
        CheckTreeCellRenderer renderer = (CheckTreeCellRenderer)m_tree.getCellRenderer();
        DefaultCommandRenderer commandRenderer = new DefaultCommandRenderer(renderer);
        m_tree.setCellRenderer(commandRenderer);
        m_tree.setShowsRootHandles(true);
        MouseListener mouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A click on empty space gives a null path and is ignored.
                TreePath treePath = m_tree.getPathForLocation(e.getX(), e.getY());
                        if(treePath != null) {
                            checkDefaultCommand(treePath);
                        }
            }
        };
        m_tree.addMouseListener(mouseListener);
        JScrollPane panel = new JScrollPane(m_tree);
        panel.setOpaque(false);
        // A JTree shows renderer tooltips only after it is registered with the shared
        // ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(m_tree);

        return panel;
    }

    /**
     * Runs after a click has already toggled the check state, and links default commands to their
     * siblings. If a default command ends up unchecked, its parent path is checked and then
     * unchecked again. If a non-default command ends up checked, the first default sibling is
     * checked as well.
     */
    void checkDefaultCommand(TreePath treePath) {
        CheckTreeSelectionModel checkModel = m_checkTreeManager.getSelectionModel();
        Object lastComponent = treePath.getLastPathComponent();
        TreePath parentPath = treePath.getParentPath();
        Command command = null;
        // Clicks on nodes that are not Command instances make no change and fire no update.
        if(lastComponent instanceof Command) {
            command = (Command)lastComponent;
            if(command.isDefaultCommand()) {
                // The parent path passes through the checked state and then the unchecked state,
                // so the whole sibling group goes through both transitions.
                if(!checkModel.isPathSelected(treePath)) {
                    m_checkTreeManager.addTreeSelectionPath(parentPath);
                    m_checkTreeManager.removeTreeSelectionPath(parentPath);
                }
            } else {
                if(checkModel.isPathSelected(treePath)) {
                    DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)parentPath.getLastPathComponent();
                    for(Enumeration children = parentNode.children(); children.hasMoreElements();) {
                        // Every child of the parent is cast to Command; the loop stops at the
                        // first default command it finds.
                        Command child = (Command)children.nextElement();
                        if(child.isDefaultCommand()) {
                            TreePath childPath = new TreePath(child.getPath());
                            m_checkTreeManager.addTreeSelectionPath(childPath);
                            break;
                        }
                    }
                }
            }
            // Listeners are notified and the tree repainted once, after all path changes.
            checkModel.fireValueChanged();
            m_tree.treeDidChange();
        }
    }
    /**
     * Sends a dis_user request and returns the response BODY only when RESULT is OK. A non-OK
     * result, a null RESULT (which throws and is caught) or any other failure returns an empty
     * Vector.
     */
    public Vector getUserList() {
        Vector body = new Vector();
        try {
            HashMap reqHashMap = new HashMap();
            reqHashMap.put("NE.TYPE", "nms");
            reqHashMap.put("MSG.NAME", "dis_user");
            reqHashMap.put("NE.VERSION", "v1");
            reqHashMap.put("MSG.Type", "HashMap");
            String url = RmiHelper.findURL(getURL()+"xml/common/", "us");
            AbstractList list = RmiHelper.send(url, reqHashMap);
            HashMap resHashMap = (HashMap)list.get(0);
            String result = (String)resHashMap.get("RESULT");
            if (result.equals("OK")) {
                body = (Vector)resHashMap.get("BODY");
            }
        } catch (Exception e) {
            System.err.println(e);
        }
        return body;
    }

    /**
     * Each row is read as a Vector with the user id at index 1 and the privilege at index 2; index
     * 0 is not used.
     */
    private void buildUserNames(Vector userList) {
        String userName = "";
        Integer privilege = null;
        Vector rowData = null;
        UserComboItem item = null;
        if (m_cbUser.getItemCount() > 0) {
            m_cbUser.removeAllItems();
        }
        for (int i=0; i<userList.size(); i++) {
            rowData = (Vector)userList.get(i);
            userName = rowData.get(1).toString();
            // A non-numeric privilege throws NumberFormatException, which this method does not
            // catch.
            privilege = new Integer(rowData.get(2).toString());
            item = new UserComboItem(userName, privilege);
            m_cbUser.addItem(item);
        }
        if (m_cbUser.getItemCount() > 0) {
            // Selecting the first entry means Search and Save act on a real user instead of the
            // empty-id fallback.
            m_cbUser.setSelectedIndex(0);
        }
    }
    /**
     * Called from the applet's start, so the combo is refilled each time the applet starts.
     */
    public void getUserNameFromDB() {
        Vector userList = getUserList();
        buildUserNames(userList);
        System.out.println("===============================");
        System.out.println("getUserNameFromDB : "+userList);
        System.out.println("===============================");
    }

    /**
     * Without a URL parameter this returns "", so request addresses become just xml/common/.
     */
    public String getURL() {
        if (m_parameters.containsKey("URL")) {
            return m_parameters.get("URL").toString();
        } else {
            return "";
        }
    }
    public String getRealPath() {
        if (m_parameters.containsKey("REALPATH")) {
            return  m_parameters.get("REALPATH").toString();
        } else {
            return "";
        }
    }

    /**
     * Recomputes m_locale from the parameters on each call, overwriting whatever value the field
     * held.
     */
    public Locale getLocale() {
        if (m_parameters.containsKey("LOCALE")) {
            m_locale = (Locale)m_parameters.get("LOCALE");
        } else {
            m_locale = Locale.getDefault();
        }
        return m_locale;
    }

    /**
     * Returns the id in slot 0 and the privilege as a string in slot 1. The "1" fallback keeps the
     * numeric parsing in both actions from failing when nothing is selected.
     */
    public String[] getSelectedUser() {
        String[] item = new String[2];
        if (m_cbUser.getSelectedItem() != null) {
            UserComboItem selectedItem = (UserComboItem)m_cbUser.getSelectedItem();
            item[0] = selectedItem.getUserId();
            item[1] = selectedItem.getPrivilege().toString();
        } else {
            item[0] = "";
            item[1] = "1";
        }
        return item;
    }
    /**
     * Swaps in the menubar as root, checks everything, then unchecks each node whose id maps to
     * false. Every value in accessAuthority must be a non-null Boolean.
     */
    public void buildTreeModel(Menubar menubar, Hashtable accessAuthority) {
        // Detaches the old root's children before the menubar takes its place.
        if (m_rootNode.getChildCount() > 0) {
            m_rootNode.removeAllChildren();
        }
        DefaultTreeModel model = (DefaultTreeModel)m_tree.getModel();
        m_rootNode = menubar;
        // Labels every descendant before the root swap, so the model shows translated text as soon
        // as it is set.
        setUserObject(m_rootNode.children());
        model.setRoot(m_rootNode);
        m_tree.setModel(model);
        m_tree.setRootVisible(false);
        // The root is hidden, so expanding it is what makes the top-level menus visible.
        m_tree.expandPath(new TreePath(m_rootNode.getPath()));
        m_tree.fireTreeExpanded(new TreePath(m_rootNode.getPath()));
        CheckTreeSelectionModel checkModel = m_checkTreeManager.getSelectionModel();
        // Checking the root path checks the whole tree; only the false entries are unchecked
        // afterwards.
        m_checkTreeManager.addTreeSelectionPath(new TreePath(m_rootNode));
        Vector authorities = new Vector();
        // True entries are skipped because every node is already checked. Example: {A=true,
        // B=false} collects only B.
        Enumeration e = accessAuthority.keys();
        while (e.hasMoreElements()) {
            String key = e.nextElement().toString();
            Boolean isEnabled = (Boolean)accessAuthority.get(key);
            if (!isEnabled.booleanValue()) {
                authorities.add(key);
            }
        }
        if (authorities.size() > 0) {
            Vector container = new Vector(authorities.size());
            // Walks every depth of the tree, so a listed id is found wherever its node sits.
            getUnselectedNode(m_rootNode.children(), authorities, container);
            // Copies the collected paths into an array for the bulk remove call.
            TreePath[] treePath = new TreePath[container.size()];
            for (int i=0; i<container.size(); i++) {
                treePath[i] = (TreePath)container.get(i);
            }
            m_checkTreeManager.removeTreeSelectionPaths(treePath);
        }
        // Fires a single notification after the root check and all the unchecks.
        checkModel.fireValueChanged();
        m_tree.treeDidChange();
    }

    /**
     * Checked nodes are absent from the result. Each unchecked node and each of its descendants
     * maps to false; for example, an unchecked menu M with children c1 and c2 yields {M=false,
     * c1=false, c2=false}.
     */
    public Hashtable getDisabledMenu() {
        CheckTreeSelectionModel checkModel = m_checkTreeManager.getSelectionModel();
        Vector nodes = checkModel.getUnSelectionNodes();
        Hashtable hashTable = new Hashtable();
        parseUnSelectionNodes(nodes, hashTable);
        System.out.println(hashTable);
        return hashTable;
    }

    /**
     * Sets labels depth-first. Each label is the localized text for the node's id, with "
     * (default)" appended for default commands.
     */
    private void setUserObject(Enumeration children) {
        AbstractMenu menu = null;
        Object userObject = null;
        String defaultSuffix = "";
        while( children.hasMoreElements() ) {
            menu = (AbstractMenu)children.nextElement();
            userObject = MyI18N.getString(m_locale,menu.getId());
            defaultSuffix = "";
            if(menu instanceof Command) {
                if(((Command)menu).isDefaultCommand()) {
                    defaultSuffix = " (default)";
                }
            }
            // An empty lookup result falls back to the raw id; for example, id x on a default
            // command is labeled "x (default)".
            userObject = userObject.equals("") ? menu.getId(): userObject;
            userObject = userObject + defaultSuffix;
            menu.setUserObject(userObject);
            setUserObject(menu.children());
        }
    }

    /**
     * Entries may be menu nodes or nested Vectors, which are flattened recursively; entries of any
     * other type are ignored.
     */
    private void parseUnSelectionNodes(Vector nodes, Hashtable hashTable) {
        for (int i=0; i<nodes.size(); i++) {
            Object child = nodes.get(i);
            if (child instanceof AbstractMenu) {
                AbstractMenu menu = (AbstractMenu)child;
                hashTable.put(menu.getId(), new Boolean(false));
                putDisabledMenu(menu.children(), hashTable);
            } else if (child instanceof Vector) {
                parseUnSelectionNodes((Vector)child, hashTable);
            }
        }
    }
    /**
     * Marks every descendant as disabled, however deep.
     */
    private void putDisabledMenu(Enumeration list, Hashtable hashTable) {
        while(list.hasMoreElements()) {
            AbstractMenu menu = (AbstractMenu)list.nextElement();
            hashTable.put(menu.getId(), new Boolean(false));
            putDisabledMenu(menu.children(), hashTable);
        }
    }
    /**
     * Keeps descending after a match, so a listed node and any listed descendant are both
     * collected.
     */
    private void getUnselectedNode(Enumeration list, Vector authorities, Vector container) {
        while(list.hasMoreElements()) {
            AbstractMenu menu = (AbstractMenu)list.nextElement();
            if (authorities.contains(menu.getId())) {
                TreePath path = new TreePath(menu.getPath());
                container.add(path);
            }
            getUnselectedNode(menu.children(), authorities, container);
        }
    }

    /**
     * Combo box entry that pairs a user id with its privilege.
     */
    class UserComboItem {
        private String m_userId;
        private Integer m_privilege;
        public UserComboItem(String userId, Integer privilege) {
            m_userId = userId;
            m_privilege = privilege;
        }
        String getUserId() {
            return m_userId;
        }
        Integer getPrivilege() {
            return m_privilege;
        }
        /**
         * The combo box displays the user id.
         */
        public String toString() {
            return m_userId;
        }
    }
}
