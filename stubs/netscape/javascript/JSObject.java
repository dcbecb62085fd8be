// Stand-in for the browser's JavaScript bridge (no registry serves a browser with the Java
// plug-in): only the members the applet calls; eval prints the script it is given.
package netscape.javascript;

import java.applet.Applet;

public class JSObject {
    public static JSObject getWindow(Applet applet) {
        return new JSObject();
    }

    /**
     * Returns null, not the script's result.
     */
    public Object eval(String script) {
        System.out.println("eval: " + script);
        return null;
    }
}
