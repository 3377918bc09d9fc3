/*
 * The com.android.third.util.CharacterUtil (written from its callers, which show
 * the logged-in account name masked): hides the middle of a string behind '*'.
 */
package com.android.third.util;

public class CharacterUtil {

    private CharacterUtil() {
    }

    /**
     * Keeps the first 3 and last 4 characters of strings of 8 or more characters (a phone number
     * "13812345678" gives "138****5678"); shorter strings keep only their first and last character
     * ("admin" gives "a***n", "ab" gives "a*"). null gives "".
     */
    public static String convertToMasks(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        int len = str.length();
        int head;
        int tail;
        if (len >= 8) {
            head = 3;
            tail = 4;
        } else if (len >= 3) {
            head = 1;
            tail = 1;
        } else {
            head = 1;
            tail = 0;
        }
        StringBuilder sb = new StringBuilder(len);
        sb.append(str, 0, head);
        for (int i = head; i < len - tail; i++) {
            sb.append('*');
        }
        sb.append(str, len - tail, len);
        return sb.toString();
    }
}
