// Stand-in for androidx.core's ViewCompat view map.
package viewcompat;

import java.util.WeakHashMap;

public final class TintCompat {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
