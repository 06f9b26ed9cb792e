/*
 * Requests one interstitial ad for the given activity. The listener shows it from onAdLoaded, so
 * display waits until loading finishes.
 */
package com.selrodex.notesplus.Util;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PopUpAds {

    public static void ShowInterstitialAds(Activity activity) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        // The listener is attached before loadAd so that the loaded event cannot be missed.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
