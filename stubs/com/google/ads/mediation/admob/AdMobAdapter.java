// Stand-in for the ad SDK: names the adapter of a request's extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
