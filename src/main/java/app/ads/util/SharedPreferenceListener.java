/*
 * Forwards each change in one named SharedPreferences file to the registry's PreferenceCallbacks,
 * tagging it with that file's name so each callback can check whether the key is watched there.
 */
package app.ads.util;

import android.content.SharedPreferences;

import java.util.ArrayList;

public final class SharedPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PreferenceListenerRegistry registry;
    public final String name;

    public SharedPreferenceListener(PreferenceListenerRegistry registry, String name) {
        this.registry = registry;
        this.name = name;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ArrayList<PreferenceCallback> callbacks;
        synchronized (registry) {
            // The loop walks a copy taken under the registry's lock, so callbacks run without the
            // lock held and a registration made meanwhile does not touch the list being iterated.
            callbacks = new ArrayList<PreferenceCallback>(registry.callbacks);
        }
        for (PreferenceCallback callback : callbacks) {
            callback.onPreferenceChanged(name, sharedPreferences, key);
        }
    }
}
