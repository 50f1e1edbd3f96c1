/*
 * Builds log tags by appending a bracketed class name to one shared prefix.
 */
package com.galvibex.mobile.utils;

public class TAGUtils {

    private static final String TAG = "WL_Ali";
    public static final String TAG_DEPRECATED = buildLogTAG("Deprecated");

    public static final String buildLogTAG(String className) {
        // For example, "Deprecated" yields the prefix followed by "[Deprecated]".
        return TAG + "[" + className + "]";

    }
}
