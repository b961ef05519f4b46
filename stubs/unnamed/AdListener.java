// Stand-in for the ad SDK (see README).
package unnamed;

public class AdListener {

    public void a() {
    }

    public void c() {
    }

    public void onAdLoaded() {
    }

    public void e() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
