// Stand-in for the Mobile Ads SDK's (obfuscated) holder of an ad view and its layout listener.
package com.google.android.gms.internal.ads;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class Cf {
    public final WeakReference<Xg> n;
    public final Xg listener;

    public Cf(Xg view, Xg listener) {
        this.n = new WeakReference<>(view);
        this.listener = listener;
    }

    public void F1(ViewTreeObserver observer) {
        observer.addOnGlobalLayoutListener(listener);
    }
}
