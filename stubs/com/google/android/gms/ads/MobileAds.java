// Ad SDK stand-in: serves no ads.
package com.google.android.gms.ads;

public class MobileAds {

    public static void initialize(android.content.Context context, String appId) {
    }
}
