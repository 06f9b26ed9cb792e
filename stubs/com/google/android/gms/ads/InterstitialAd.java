// Ad SDK stand-in: serves no ads.
package com.google.android.gms.ads;

public class InterstitialAd {

    public InterstitialAd(android.content.Context context) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
