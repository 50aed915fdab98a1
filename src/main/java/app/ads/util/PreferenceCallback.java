package app.ads.util;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Set;

public final class PreferenceCallback {
    // preference file name -> watched keys
    public final HashMap map;
    // watched key -> its latest value (null once removed)
    public final HashMap<String, Object> values = new HashMap<>();

    public PreferenceCallback(HashMap map) {
        this.map = map;
    }

    public void onPreferenceChanged(String name, SharedPreferences sharedPreferences, String key) {
        Set watched = (Set) map.get(name);
        if (watched != null && watched.contains(key)) {
            values.put(key, sharedPreferences.getAll().get(key));
        }
    }
}
