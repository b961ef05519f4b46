// Stand-in for the ad SDK (see README): no network, one test ad, only the members the app calls.
package unnamed;

public class NativeAdOptions {

    public static class Builder {

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
