/*
 * getDeviceBrand reads the platform's cutout configuration string, while controlView and
 * getNotchHeight ask the current window's insets through getCutout. The insets path only answers
 * for an Activity on API 28 or later whose decor view is attached, because getRootWindowInsets is
 * null before attachment; in every other case both methods report no cutout.
 */
package com.galvibex.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Notch (display cutout) checks used when sizing the video and the on-screen controls.
 */
public class NotchScreeUtils {

    /**
     * Whether the device's own configuration describes a built-in display cutout.
     */
    public static boolean getDeviceBrand(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        // A resource that is absent or has no text gives false.
        return id > 0 && StringUtils.isNotEmpty(res.getString(id));
    }

    /**
     * Whether the window the context shows has a cutout in it (API 28 and up).
     */
    public static boolean controlView(Context context) {
        return getCutout(context) != null;
    }

    /**
     * The cutout's depth in pixels on the side it sits on, 0 without one.
     */
    public static int getNotchHeight(Context context) {
        DisplayCutout cutout = getCutout(context);
        if (cutout == null) return 0;
        // Whichever side the cutout is on, its depth is the largest inset: top 0 and left 80 give
        // 80.
        return Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
    }

    private static DisplayCutout getCutout(Context context) {
        if (Build.VERSION.SDK_INT < 28 || !(context instanceof Activity)) return null;
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
