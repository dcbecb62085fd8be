/*
 * The name is looked up once, in the default locale at construction. A missing key therefore gives
 * an empty name, and later locale changes do not rename the action.
 */
package com.samsung.nms.ui.common.swing;

import com.samsung.nms.util.MyI18N;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.AbstractAction;

/**
 * An action named by the text of a message key; subclasses do their work in execute.
 */
public abstract class AbstractBaseAction extends AbstractAction {
    public AbstractBaseAction(String nameKey, String actionCommand) {
        super(MyI18N.getString(Locale.getDefault(), nameKey));
        putValue(ACTION_COMMAND_KEY, actionCommand);
    }

    public void actionPerformed(ActionEvent e) {
        execute(e);
    }

    public abstract void execute(ActionEvent e);
}
