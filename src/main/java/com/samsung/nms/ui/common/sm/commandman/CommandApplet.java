/*
 * Applet entry point that turns its HTML parameters into a map holding the locale, a server base
 * URL and a real path, builds a ViewPanel from that map to fill the content pane, and reloads the
 * user list from the server each time the applet starts.
 */
package com.samsung.nms.ui.common.sm.commandman;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JApplet;

public class CommandApplet extends JApplet {
    ViewPanel m_commandView;

    public void init() {
        Map parameterMap = new HashMap();
        String locale = getParameter("locale");
        String realPath = getParameter("realpath");
        parameterMap.put("LOCALE", new Locale(locale));
        // The base URL is one directory above the code base; ViewPanel appends xml/common/ to it
        // when it sends requests.
        parameterMap.put("URL", getCodeBase() + "../");
        parameterMap.put("REALPATH", realPath);
        m_commandView = new ViewPanel(parameterMap, this);
        Container contentPane = this.getContentPane();
        contentPane.setBackground(Color.WHITE);
        contentPane.setLayout(new BorderLayout(0, 0));
        contentPane.add(m_commandView);
    }

    public void start() {
        super.start();
        m_commandView.getUserNameFromDB();
    }

    public void destroy() {
    }
}
