// Stand-in for the ad SDK (see README): no network, one test ad, only the members the app calls.
package unnamed;

import android.graphics.drawable.Drawable;

/** A native ad with a headline and no other asset. */
public class UnifiedNativeAdImpl extends UnifiedNativeAd {

    public static class Image {
        public Drawable drawable;
    }

    public Image icon;
    private final String headline;

    public UnifiedNativeAdImpl(String headline) {
        this.headline = headline;
    }

    @Override
    public void a() {
    }

    @Override
    public String b() {
        return null;
    }

    @Override
    public String c() {
        return null;
    }

    @Override
    public String d() {
        return null;
    }

    @Override
    public String e() {
        return headline;
    }

    @Override
    public String f() {
        return null;
    }

    @Override
    public String h() {
        return null;
    }

    @Override
    public Double getStarRating() {
        return null;
    }

    @Override
    public VideoController getVideoController() {
        return new VideoController();
    }
}
