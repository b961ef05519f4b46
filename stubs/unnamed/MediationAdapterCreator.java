// Stand-in for the ad SDK (see README).
package unnamed;

public class MediationAdapterCreator {
}
