// Stand-in for the Mobile Ads SDK's flag table; all flags off by default.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class j9 {
    public static final f9 Vb = new f9(false);
    public static final f9 ib = new f9(false);
    public static final f9 nb = new f9("");
    public static Context context;

    // Binds the flags to the app's context.
    public static void a(Context context) {
        j9.context = context.getApplicationContext();
    }
}
