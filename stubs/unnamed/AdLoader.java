// Stand-in for the ad SDK (see README).
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdLoader {

    private final AdLoaderBuilderDelegate delegate;

    public AdLoader(Context context, AdLoaderBuilderDelegate delegate) {
        this.delegate = delegate;
    }

    /** Loads the test native ad, answered later on the main looper. */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() ->
                delegate.nativeAdListener.listener.onUnifiedNativeAdLoaded(new UnifiedNativeAdImpl("Test ad")));
    }
}
