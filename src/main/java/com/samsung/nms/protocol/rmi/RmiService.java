/*
 * RmiHelper.send looks this up by URL; the maps cross RMI by serialization, so their contents must
 * be serializable.
 */
package com.samsung.nms.protocol.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.AbstractList;
import java.util.HashMap;

/**
 * A server's service: takes a request map and answers a list of response maps.
 */
public interface RmiService extends Remote {
    AbstractList send(HashMap request) throws RemoteException;
}
