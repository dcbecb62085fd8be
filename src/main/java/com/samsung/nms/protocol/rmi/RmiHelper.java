/*
 * findURL rereads rmi.xml on every call to map a service name to an RMI URL. send looks a URL up
 * with Naming, casts the result to RmiService and calls its send.
 */
package com.samsung.nms.protocol.rmi;

import java.io.InputStream;
import java.net.URL;
import java.rmi.Naming;
import java.util.AbstractList;
import java.util.HashMap;
import java.util.Properties;

public class RmiHelper {
    /**
     * Returns the RMI URL of the service name, from xmlUrl + "rmi.xml".
     */
    public static String findURL(String xmlUrl, String name) throws Exception {
        Properties properties = new Properties();
        try (InputStream in = new URL(xmlUrl + "rmi.xml").openStream()) {
            properties.loadFromXML(in);
        }
        // A name absent from rmi.xml gives null.
        return properties.getProperty(name);
    }

    public static AbstractList send(String url, HashMap request) throws Exception {
        return ((RmiService)Naming.lookup(url)).send(request);
    }
}
