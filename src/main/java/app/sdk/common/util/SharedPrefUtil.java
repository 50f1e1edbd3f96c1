/*
 * Wraps one private SharedPreferences file. get reads straight from the file, while put stages its
 * value in one editor that the first put creates. commit writes the whole batch and drops the
 * editor; get does not see staged values until then.
 */
package app.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one named preference file. Values put are staged until commit().
 */
public class SharedPrefUtil {
    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SharedPrefUtil(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void put(String key, int value) {
        editor().putInt(key, value);
    }

    public void put(String key, String value) {
        editor().putString(key, value);
    }

    public void put(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public boolean commit() {
        // With nothing staged, returns true without writing.
        if (editor == null) return true;
        boolean done = editor.commit();
        // Cleared even when the write fails, so a later commit does not retry those changes.
        editor = null;
        return done;
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) editor = preferences.edit();
        return editor;
    }
}
