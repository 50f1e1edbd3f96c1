// Stand-in for the cloud-game host SDK's logger, which no registry serves: logs to android.util.Log.
package com.alibaba.cloudgame.base.utils;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
