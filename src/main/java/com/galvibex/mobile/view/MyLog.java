/*
 * Static logging wrappers that write to android.util.Log only while ISDEBUG is true; as a static
 * boolean it starts false. Each level method prefixes the caller's tag with TAG and a dash, so
 * d("Net", m) logs under TAG + "-Net". z logs at info level under TAG alone.
 */
package com.galvibex.mobile.view;

import android.util.Log;

import com.galvibex.mobile.utils.StringUtils;

public class MyLog {
	public static String TAG = "WELINKSDK";
	public static boolean ISDEBUG;

	public static void d(String TAG1, String msg) {
		if (ISDEBUG) {
			TAG1 = TAG + "-" + TAG1;
			// When StringUtils.isNotEmpty reports false, the message is replaced by an empty
			// string before it is passed to Log.
			if (!StringUtils.isNotEmpty(msg)) {
				msg = "";
			}
			Log.d(TAG1, msg);
		}
	}

	public static void i(String TAG1, String msg) {
		if (ISDEBUG) {
			TAG1 = TAG + "-" + TAG1;
			if (!StringUtils.isNotEmpty(msg)) {
				msg = "";
			}
			Log.i(TAG1, msg);
		}

	}

	public static void v(String TAG1, String msg) {
		if (ISDEBUG) {
			TAG1 = TAG + "-" + TAG1;
			if (!StringUtils.isNotEmpty(msg)) {
				msg = "";
			}
			Log.v(TAG1, msg);
		}

	}

	public static void e(String TAG1, String msg) {
		if (ISDEBUG) {
			TAG1 = TAG + "-" + TAG1;
			if (!StringUtils.isNotEmpty(msg)) {
				msg = "";
			}
			Log.e(TAG1, msg);
		}

	}

	public static void w(String TAG1, String msg) {
		if (ISDEBUG) {
			TAG1 = TAG + "-" + TAG1;
			if (!StringUtils.isNotEmpty(msg)) {
				msg = "";
			}
			Log.w(TAG1, msg);
		}

	}

	public static void z(String msg) {
		if (ISDEBUG) {
			if (!StringUtils.isNotEmpty(msg)) {
				msg = "";
			}
			Log.i(TAG, msg);
		}
	}
}
