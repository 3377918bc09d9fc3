/*
 * The com.android.third.util.StringUtils (written from its callers): blank
 * checks, where null, "" and whitespace-only strings count as blank.
 */
package com.android.third.util;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
