// Stand-in for the ad SDK (see README).
package unnamed;

import android.graphics.drawable.Drawable;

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
    public String getHeadline() {
        return headline;
    }
}
