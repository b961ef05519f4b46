// Stand-in for the ad SDK (see README): no network, one test ad, only the members the app calls.
package unnamed;

public class MediationAdapterCreator {
}
