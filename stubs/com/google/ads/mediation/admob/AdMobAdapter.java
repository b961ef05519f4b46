// Stand-in for the ad SDK (see README): no network, one test ad, only the members the app calls.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
