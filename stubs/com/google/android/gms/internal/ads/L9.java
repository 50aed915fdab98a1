// Stand-in for the Mobile Ads SDK's threading flags (initialise off the calling thread); off.
package com.google.android.gms.internal.ads;

public final class L9 {
    public static final f9 a = new f9(false);
    public static final f9 b = new f9(false);
}
