// Stand-in for the Mobile Ads SDK's flag: holds its current value (starts at its default).
package com.google.android.gms.internal.ads;

public final class f9 {
    public Object value;

    public f9(Object value) {
        this.value = value;
    }

    public Object q() {
        return value;
    }
}
