// Stand-in for the ad SDK (see README).
package unnamed;

import android.content.Context;

public class AdClientRegistry {

    public static final AdClientRegistry instance = new AdClientRegistry();
    public final AdClientRegistry clientApi = this;

    public AdLoaderBuilderDelegate createAdLoaderBuilder(Context context, String adUnitId, MediationAdapterCreator creator) {
        return new AdLoaderBuilderDelegate();
    }
}
