// Stand-in for the NMS server that the applet talks to: its user service "us" over RMI, and the
// web root's files over HTTP. Arguments: the web root folder, the users file, the RMI port and the
// HTTP port. Users file lines: number userId privilege.
package server;

import com.samsung.nms.protocol.rmi.RmiService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class UserServer extends UnicastRemoteObject implements RmiService {
    private File m_users;

    private UserServer(File users) throws RemoteException {
        m_users = users;
    }

    public static void main(String[] args) throws Exception {
        start(new File(args[0]), new File(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
    }

    public static void start(File webRoot, File users, int rmiPort, int httpPort) throws Exception {
        System.setProperty("java.rmi.server.hostname", "localhost");
        LocateRegistry.createRegistry(rmiPort).rebind("us", new UserServer(users));
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", httpPort), 0);
        http.createContext("/", exchange -> {
            File file = new File(webRoot, exchange.getRequestURI().normalize().getPath());
            byte[] data = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, data.length == 0 ? -1 : data.length);
            exchange.getResponseBody().write(data);
            exchange.close();
        });
        http.start();
    }

    public AbstractList send(HashMap request) throws RemoteException {
        HashMap response = new HashMap();
        response.put("RESULT", "NOK");
        try {
            Vector users = new Vector();
            for (String line : Files.readAllLines(m_users.toPath())) {
                if (line.trim().length() > 0) {
                    users.add(new Vector(Arrays.asList(line.trim().split("\\s+"))));
                }
            }
            Object message = request.get("MSG.NAME");
            if ("dis_user".equals(message)) {
                response.put("RESULT", "OK");
                response.put("BODY", users);
            } else if ("write_access_authority".equals(message)) {
                Map body = (Map)request.get("BODY");
                String userId = (String)body.get("USER.ID");
                for (Iterator i = users.iterator(); i.hasNext();) {
                    if (((Vector)i.next()).get(1).equals(userId)) {
                        writeAuthority(body, userId);
                        response.put("RESULT", "OK");
                    }
                }
            }
        } catch (IOException e) {
            throw new RemoteException("user service", e);
        }
        ArrayList list = new ArrayList();
        list.add(response);
        return list;
    }

    // Replaces the user's authority file with the disabled menus, id to "false".
    private void writeAuthority(Map body, String userId) throws IOException {
        File folder = new File((String)body.get("DIRECTORY"), "xml/authority");
        folder.mkdirs();
        Properties properties = new Properties();
        for (Iterator i = ((Map)body.get("DISABLEDMENU")).keySet().iterator(); i.hasNext();) {
            properties.setProperty(i.next().toString(), "false");
        }
        try (OutputStream out = new FileOutputStream(new File(folder, userId + ".xml"))) {
            properties.storeToXML(out, null);
        }
    }
}
