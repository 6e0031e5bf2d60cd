package app.data.source;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user (id and name), kept in SharedPreferences.
 */
public class LocalInfoUtil {

    private static final String PREFS = "local_info";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_NAME = "user_name";

    private final SharedPreferences prefs;

    public LocalInfoUtil(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return !getUserId().isEmpty();
    }

    /**
     * The user's name; "" when nobody is signed in.
     */
    public String getName() {
        return prefs.getString(KEY_NAME, "");
    }

    /**
     * The user's id; "" when nobody is signed in.
     */
    public String getUserId() {
        return prefs.getString(KEY_USER_ID, "");
    }

    public void login(String userId, String name) {
        prefs.edit()
                .putString(KEY_USER_ID, userId)
                .putString(KEY_NAME, name)
                .apply();
    }

    public void logout() {
        prefs.edit()
                .remove(KEY_USER_ID)
                .remove(KEY_NAME)
                .apply();
    }
}
