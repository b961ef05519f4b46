// Stand-in for the ad SDK (see README).
package unnamed;

public class NativeAdOptionsParcel {

    public NativeAdOptionsParcel(NativeAdOptions options) {
    }
}
