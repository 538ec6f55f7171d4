/*
 * Provides a check that treats null, empty and whitespace-only strings alike as empty.
 */
package com.peltavio.utils;

public class StringUtilities {

    public static boolean isTheStringEmptyOrNull(String parameterString) {
        boolean toBeReturned = true;
        if (parameterString != null) {
            if (parameterString.trim().length() != 0)
                toBeReturned = false;
        }

        return toBeReturned;
    }

}
