// Stand-in for a Mobile Ads SDK (obfuscated) listener type that AdLoaderService names.
package com.google.android.gms.internal.ads;

public interface ja {
}
