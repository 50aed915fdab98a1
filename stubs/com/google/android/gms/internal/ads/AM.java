// Stand-in for the Mobile Ads SDK's (obfuscated) factory interface: c() makes the object.
package com.google.android.gms.internal.ads;

public interface AM {
    Object c();
}
