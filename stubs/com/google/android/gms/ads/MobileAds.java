// Stand-in for the Mobile Ads SDK's MobileAds: keeps the request configuration.
package com.google.android.gms.ads;

import ads.AdRequestSettings;

public final class MobileAds {
    public static AdRequestSettings requestConfiguration;

    public static void a(AdRequestSettings settings) {
        requestConfiguration = settings;
    }
}
