// Stand-in for the Mobile Ads SDK's activity-bound settings helper: holds the activity.
package common;

import android.app.Activity;

public class SettingsBase {
    public final Activity activity;

    public SettingsBase(Activity activity) {
        this.activity = activity;
    }
}
