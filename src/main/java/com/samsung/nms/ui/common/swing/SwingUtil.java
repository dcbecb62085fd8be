/*
 * Creates a new JButton with no text, icon or action on each call.
 */
package com.samsung.nms.ui.common.swing;

import javax.swing.JButton;

public class SwingUtil {
    /**
     * A plain button; the action set on it gives its text.
     */
    public static JButton getImageButton() {
        return new JButton();
    }
}
