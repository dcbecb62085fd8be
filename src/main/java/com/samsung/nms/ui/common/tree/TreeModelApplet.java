/*
 * Plain public static fields, so one value each per JVM, null until something assigns them.
 */
package com.samsung.nms.ui.common.tree;

/**
 * The operator's id, privilege and IP, set by the main applet, which is not part of this program.
 */
public class TreeModelApplet {
    public static String userName;
    public static Integer userPrivilege;
    public static String clientIP;
}
