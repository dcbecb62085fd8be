/*
 * Reads the key from the "messages" bundle for the locale. A missing bundle throws
 * MissingResourceException like a missing key, so it also gives "".
 */
package com.samsung.nms.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MyI18N {
    /**
     * Returns the text of the key for the locale, or "" when the key is missing.
     */
    public static String getString(Locale locale, String key) {
        try {
            return ResourceBundle.getBundle("messages", locale).getString(key);
        } catch (MissingResourceException e) {
            return "";
        }
    }
}
