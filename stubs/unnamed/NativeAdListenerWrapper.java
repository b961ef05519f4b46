// Stand-in for the ad SDK (see README).
package unnamed;

public class NativeAdListenerWrapper {

    final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public NativeAdListenerWrapper(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
