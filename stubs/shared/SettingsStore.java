// Stand-in for the Mobile Ads SDK's settings store: the service ServiceFactory makes for a context.
package shared;

import android.content.Context;

public final class SettingsStore {
    public final Context context;

    public SettingsStore(Context context) {
        this.context = context;
    }
}
