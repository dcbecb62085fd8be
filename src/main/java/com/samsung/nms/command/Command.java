/*
 * Menu node for a command element, with the default flag that addMenus reads from its XML.
 */
package com.samsung.nms.command;

public class Command extends AbstractMenu {
    private boolean m_defaultCommand;

    public Command(String id, boolean defaultCommand) {
        super(id);
        m_defaultCommand = defaultCommand;
    }

    public boolean isDefaultCommand() {
        return m_defaultCommand;
    }
}
