/*
 * Wraps one private SharedPreferences file. getBoolean reads stored values, while putBoolean
 * stages writes in a single editor created on first use. apply hands the staged writes to the
 * platform to save asynchronously, then discards the editor. Values put but not yet applied are
 * not visible to getBoolean.
 */
package app.common.base.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file; writes are kept until apply.
 */
public final class SharedPreferencesHelper {

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SharedPreferencesHelper(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putBoolean(key, value);
    }

    public void apply() {
        if (editor != null) {
            editor.apply();
            // Dropping the editor makes the next putBoolean open a fresh one, and apply with
            // nothing staged does nothing.
            editor = null;
        }
    }
}
