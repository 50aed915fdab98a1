// Stand-in for the Mobile Ads SDK's flag store: a flag reads as its current value.
package adsclient;

import com.google.android.gms.internal.ads.f9;

public final class Flags {
    public Object a(f9 flag) {
        return flag.value;
    }

    public Object read(f9 flag) {
        return flag.value;
    }
}
