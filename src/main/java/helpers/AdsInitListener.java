/*
 * Logs the status text the ads client reports when initialization completes, under the "Settings"
 * tag, and does nothing else.
 */
package helpers;

import android.util.Log;

import ads.client.InitializationListener;

public final class AdsInitListener implements InitializationListener {
    @Override
    public void onInitializationComplete(String status) {
        Log.d("Settings", "Ads initialized: " + status);
    }
}
