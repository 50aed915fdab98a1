// Stand-in for the Mobile Ads SDK's (obfuscated) ad view that listens for global layout passes.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

public class Xg extends View implements ViewTreeObserver.OnGlobalLayoutListener {
    public Xg(Context context) {
        super(context);
    }

    @Override
    public void onGlobalLayout() {
    }
}
