// Stand-in for the ad SDK (see README).
package unnamed;

import android.util.Log;

import java.util.Objects;

public class AdsUtil {

    public static void checkNotNull(Object value, String message) {
        Objects.requireNonNull(value, message);
    }

    public static void logWarning(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
