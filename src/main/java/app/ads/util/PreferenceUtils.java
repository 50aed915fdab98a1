package app.ads.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class PreferenceUtils {

    // The flag text is a JSON object: preference file name -> array of watched keys,
    // e.g. {"__default__":["IABTCF_TCString"]}. Text that isn't such an object watches nothing.
    public static HashMap<String, HashSet<String>> parseToMap(String text) {
        HashMap<String, HashSet<String>> map = new HashMap<>();
        try {
            JSONObject files = new JSONObject(text);
            for (Iterator<String> names = files.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONArray keys = files.getJSONArray(name);
                HashSet<String> watched = new HashSet<>();
                for (int i = 0; i < keys.length(); i++) {
                    watched.add(keys.getString(i));
                }
                map.put(name, watched);
            }
        } catch (JSONException e) {
            map.clear();
        }
        return map;
    }
}
