/*
 * Two static helpers for the system navigation bar: one reads the platform's own setting for
 * whether the bar is shown, and the other hides the bar together with the status bar.
 */
package com.galvibex.mobile.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

public class NavigionBarUtils {

    /**
     * Whether the system shows a software navigation bar, as its own configuration says.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the platform lacks the resource, which reads as no bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /**
     * Hides the navigation bar until the user swipes it back.
     */
    public static void hideBottomUIMenu(Window window) {
        if (window == null) return;
        // These flags replace any others already set on the decor view.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
