/*
 * Root type of getMenubar's tree, adding nothing beyond AbstractMenu.
 */
package com.samsung.nms.command;

/**
 * The root of the menus.
 */
public class Menubar extends AbstractMenu {
    public Menubar(String id) {
        super(id);
    }
}
