// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd: no ad server is reachable here, so
// loading does nothing and no video ever becomes available.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * A class here; the SDK's RewardedVideoAd is an interface.
 */
public class RewardedVideoAd {
    public void loadAd(String adUnitId, AdRequest request) {
    }
}
