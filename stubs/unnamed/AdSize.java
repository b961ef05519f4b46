// Stand-in for the ad SDK (see README).
package unnamed;

public class AdSize {

    /** The standard banner. */
    public static final AdSize m = new AdSize();
}
