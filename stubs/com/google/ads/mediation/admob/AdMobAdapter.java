// Stand-in for the ad SDK (see README).
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
