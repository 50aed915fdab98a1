/*
 * Watches SharedPreferences files named in a flag value, keeping one change listener per file name
 * and one PreferenceCallback per run. registerPreferenceListeners returns early unless the
 * enabling flag in AdsSettings is true, then parses the names flag into a map and registers
 * listeners for names not yet seen. Map and list updates happen under this object's lock, so
 * repeated or concurrent runs add at most one listener per name.
 */
package app.ads.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ads.client.AdsSettings;

import com.google.android.gms.internal.ads.f9;
import com.google.android.gms.internal.ads.j9;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class PreferenceListenerRegistry {

    /**
     * Gets one PreferenceCallback for each run that passes the enabling flag.
     */
    public final ArrayList callbacks = new ArrayList<>();
    public final Context context;

    /**
     * File name to its listener; a present key means that file is already watched.
     */
    public final HashMap listenersByName = new HashMap<>();

    public PreferenceListenerRegistry(Context context) {
        this.context = context;
    }

    public final void registerPreferenceListeners() {
        f9 enabledFlag = j9.ib;
        AdsSettings adsSettings = AdsSettings.instance;
        boolean booleanValue = ((Boolean) adsSettings.flags.a(enabledFlag)).booleanValue();
        if (!booleanValue) {
            return;
        }
        f9 namesFlag = j9.nb;
        HashMap map = PreferenceUtils.parseToMap((String) adsSettings.flags.a(namesFlag));
        for (String str : (Set<String>) map.keySet()) {
            synchronized (this) {
                HashMap listeners = this.listenersByName;
                if (!listeners.containsKey(str)) {
                    // The key __default__ selects the app's default preferences; any other key
                    // names a private (mode 0) preferences file.
                    SharedPreferences sharedPreferences = Objects.equals(str, "__default__") ? PreferenceManager.getDefaultSharedPreferences(this.context) : this.context.getSharedPreferences(str, 0);
                    SharedPreferenceListener listener = new SharedPreferenceListener(this, str);
                    listeners.put(str, listener);
                    // SharedPreferences holds listeners only weakly, so the map entry is what
                    // keeps this listener alive.
                    sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
                }
            }
        }
        PreferenceCallback callback = new PreferenceCallback(map);
        synchronized (this) {
            this.callbacks.add(callback);
        }
    }
}
