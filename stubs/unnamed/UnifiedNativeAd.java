// Stand-in for the ad SDK (see README).
package unnamed;

/** A native ad with no assets but its headline. */
public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    /** Headline. */
    public abstract String e();

    /** Destroys the ad. */
    public void a() {
    }

    /** Advertiser, body, call to action, price, store: none. */
    public String b() {
        return null;
    }

    public String c() {
        return null;
    }

    public String d() {
        return null;
    }

    public String f() {
        return null;
    }

    public String h() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public VideoController getVideoController() {
        return new VideoController();
    }
}
