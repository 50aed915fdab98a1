// Stand-in for the Mobile Ads SDK's init-status listener: tells the settings' listeners once initialised.
package com.google.android.gms.internal.ads;

import ads.client.AdsSettings;

public final class po {
    public final int kind;
    public final AdsSettings settings;

    public po(int kind, AdsSettings settings) {
        this.kind = kind;
        this.settings = settings;
    }

    public void onInitialized() {
        settings.onInitialized();
    }
}
