// Stand-in for the ad SDK (see README).
package unnamed;

public class AdListenerWrapper {

    public AdListenerWrapper(AdListener adListener) {
    }
}
