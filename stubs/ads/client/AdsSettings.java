// Stand-in for the Mobile Ads SDK's settings manager (MobileAds.initialize's state): one per process.
package ads.client;

import android.content.Context;

import java.util.ArrayList;

import adconfig.RequestSettings;
import adsclient.AdsClient;
import adsclient.Flags;

public final class AdsSettings extends TaskOwner {
    public static final AdsSettings instance = new AdsSettings();
    public final Object clientLock = new Object();
    public boolean initializing, initialized;
    public final ArrayList<InitializationListener> listeners = new ArrayList<>();
    public AdsClient client;
    public final RequestSettings requestConfiguration = new RequestSettings(-1);
    public final Flags flags = new Flags();

    public static AdsSettings getInstance() {
        return instance;
    }

    /**
     * Gives a plain string; the Mobile Ads SDK hands listeners an InitializationStatus object with
     * per-adapter states instead.
     */
    public String initializationStatus() {
        return initialized ? "READY" : "NOT_READY";
    }

    public void connect(Context context) {
        if (client == null) {
            client = new AdsClient(context.getApplicationContext());
        }
    }

    public void initializeClient() {
        client.initialize();
    }

    // Called by the init-status listener once the client has initialised.
    public void onInitialized() {
        ArrayList<InitializationListener> waiting;
        synchronized (lock) {
            initializing = false;
            initialized = true;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (InitializationListener listener : waiting) {
            listener.onInitializationComplete(initializationStatus());
        }
    }

    @Override
    public void runPending() {
        initializeClient();
    }
}
