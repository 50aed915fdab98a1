// Stand-in for the Mobile Ads SDK's RequestConfiguration: child-directed tag and test device ids.
package ads;

import java.util.List;

public final class AdRequestSettings {
    public final int tag;
    public final List list;

    public AdRequestSettings(int tag, List list) {
        this.tag = tag;
        this.list = list;
    }
}
