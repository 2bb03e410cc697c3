/*
 * Typed reads and writes over the app's default shared preferences, each with the value a key
 * falls back to when unset. These preferences are a different file from the "mypref" store that
 * holds the channel lists.
 */
package ustv.newsbooks.home.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppSettings {

    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Like the other setters, apply() updates the in-memory value at once and writes to disk in
     * the background, so a read right after sees the new value.
     */
    public void setPlayerActive(boolean active) {
        preferences.edit().putBoolean("player_active", active).apply();
    }

    public int getPlayCount() {
        return preferences.getInt("play_count", 0);
    }

    public void setPlayCount(int count) {
        preferences.edit().putInt("play_count", count).apply();
    }

    /**
     * Position in the saved channel list; it falls back to 0, the first channel, when unset.
     */
    public int getSelectedChannelIndex() {
        return preferences.getInt("selected_channel_index", 0);
    }

    public void setSelectedChannelIndex(int index) {
        preferences.edit().putInt("selected_channel_index", index).apply();
    }

    public String getUsername() {
        return preferences.getString("username", "");
    }

    public boolean isCastEnabled() {
        return preferences.getBoolean("cast_enabled", false);
    }

    public String getBannerProvider() {
        return preferences.getString("banner_provider", "");
    }

    public String getBannerAdUnitId() {
        return preferences.getString("banner_ad_unit_id", "");
    }

    public String getInterstitialProvider() {
        return preferences.getString("interstitial_provider", "");
    }

    public String getInterstitialAdUnitId() {
        return preferences.getString("interstitial_ad_unit_id", "");
    }

    public boolean isInterstitialEnabled() {
        return preferences.getBoolean("interstitial_enabled", false);
    }

    public int getInterstitialMode() {
        return preferences.getInt("interstitial_mode", 0);
    }

    /**
     * Falls back to 3 when unset, unlike the other numbers here, which default to 0.
     */
    public int getInterstitialInterval() {
        return preferences.getInt("interstitial_interval", 3);
    }
}
