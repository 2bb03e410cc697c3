/*
 * Saves and reads objects as Gson JSON strings in a named preferences file. Each getInstance call
 * builds a new store with its own editor.
 */
package ustv.newsbooks.home.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class PreferenceStore {

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;
    private final Gson gson = new Gson();

    private PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
        editor = preferences.edit();
    }

    public static PreferenceStore getInstance(Context context, String name, int mode) {
        return new PreferenceStore(context.getSharedPreferences(name, mode));
    }

    /**
     * An absent key passes null to Gson, which returns null rather than throwing.
     */
    public <T> T getObject(String key, Class<T> type) {
        return gson.fromJson(preferences.getString(key, null), type);
    }

    /**
     * Only staged in this store's editor; nothing is written until this same store's commit, which
     * saves synchronously.
     */
    public void putObject(String key, Object value) {
        editor.putString(key, gson.toJson(value));
    }

    public void commit() {
        editor.commit();
    }
}
