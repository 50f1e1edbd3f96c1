/*
 * Checks whether a string is empty, counting null as empty but not whitespace, and reads the host
 * package's version code, giving 0 when the lookup fails.
 */
package com.galvibex.mobile.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * The host app's version code, or 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
