/*
 * Keeps one process-wide wrapper over the default SharedPreferences. init must run before
 * getInstance, which returns null until then, and calling init again replaces the instance. A key
 * that was never written reads as false.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's settings, read from its default SharedPreferences. */
public class AppPreferences {

    private static AppPreferences instance;
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void init(Context context) {
        instance = new AppPreferences(context);
    }

    public static AppPreferences getInstance() {
        return instance;
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
