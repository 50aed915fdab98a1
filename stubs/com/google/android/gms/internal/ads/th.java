// Stand-in for the Mobile Ads SDK's (obfuscated) context source: a() gives the context.
package com.google.android.gms.internal.ads;

import android.content.Context;

public interface th {
    Context a();
}
