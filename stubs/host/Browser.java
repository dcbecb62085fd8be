// Stand-in for the browser that hosts the applet: it gives the applet its codebase and parameters,
// starts it and shows it in a window. Arguments: the codebase URL, then name=value parameters.
package host;

import com.samsung.nms.ui.common.sm.commandman.CommandApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JFrame;

public class Browser implements AppletStub {
    private URL m_codeBase;
    private HashMap m_parameters = new HashMap();

    public static void main(String[] args) throws Exception {
        start(args).setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

    public static JFrame start(String[] args) throws Exception {
        Browser browser = new Browser();
        browser.m_codeBase = new URL(args[0]);
        for (int i = 1; i < args.length; i++) {
            int equals = args[i].indexOf('=');
            browser.m_parameters.put(args[i].substring(0, equals), args[i].substring(equals + 1));
        }
        CommandApplet applet = new CommandApplet();
        applet.setStub(browser);
        applet.init();
        applet.start();
        JFrame frame = new JFrame("Command Manager");
        frame.add(applet);
        frame.setSize(400, 500);
        frame.setVisible(true);
        return frame;
    }

    public boolean isActive() {
        return true;
    }

    /**
     * Returns the codebase, where a browser gives the URL of the page that holds the applet.
     */
    public URL getDocumentBase() {
        return m_codeBase;
    }

    public URL getCodeBase() {
        return m_codeBase;
    }

    public String getParameter(String name) {
        return (String)m_parameters.get(name);
    }

    /**
     * Null, unlike a browser, which supplies the applet's AppletContext.
     */
    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }
}
