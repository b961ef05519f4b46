// Stand-in for the ad network's consent form (see README): asks nothing, so consent stays unset.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class ConsentHelper {

    public static void requestConsent(Context context, Activity activity) {
    }
}
