/*
 * Joins strings with a separator, treating null or empty parts as empty.
 */
package com.dalvarel.app.util;

import android.text.TextUtils;

public final class StringUtils {

    public static final String EMPTY = "";

    public static String concat(String symbol, String... contents) {
        String rs = EMPTY;

        if (contents != null) {
            final StringBuilder sb = new StringBuilder(EMPTY);
            for (int i = 0; i < contents.length; i++) {
                sb.append(TextUtils.isEmpty(contents[i]) ? EMPTY : contents[i]);

                // The separator goes between every pair of parts even when one is empty, so
                // concat("-", "a", null, "c") gives a--c. A null contents array gives the empty
                // string.
                if (i != contents.length - 1) {
                    sb.append(symbol);
                }
            }

            rs = sb.toString();
        }

        return rs;
    }
}
