/*
 * Wraps a private SharedPreferences file named experimentPrefs with typed getters and setters for
 * flags, a reference key, timestamps and a launch counter. Every write uses commit, so it is
 * stored synchronously before the method returns. Getters fall back to fixed defaults for keys
 * never written.
 */
package app.experiment;

import android.content.Context;
import android.content.SharedPreferences;

// The app's stored state
public class ExperimentPrefs {
    private final SharedPreferences prefs;

    public ExperimentPrefs(Context context) {
        prefs = context.getSharedPreferences("experimentPrefs", Context.MODE_PRIVATE);
    }

    // the licence was verified on an earlier launch
    public boolean getWifiOnly() {
        // Reads false until setWifiOnly stores a value.
        return prefs.getBoolean("wifiOnly", false);
    }

    public void setWifiOnly(boolean wifiOnly) {
        prefs.edit().putBoolean("wifiOnly", wifiOnly).commit();
    }

    public String getRefKey() {
        return prefs.getString("refKey", "");
    }

    public void setRefKey(String refKey) {
        prefs.edit().putString("refKey", refKey).commit();
    }

    public boolean getExperimentActive() {
        // No method in this class writes experimentActive, so here it reads true unless the key is
        // stored by other code using the same file.
        return prefs.getBoolean("experimentActive", true);
    }

    public boolean getTrackingEnabled() {
        return prefs.getBoolean("trackingEnabled", true);
    }

    public void disableTracking() {
        prefs.edit().putBoolean("trackingEnabled", false).commit();
    }

    public void recordInstallDate() {
        prefs.edit().putLong("installDate", System.currentTimeMillis()).commit();
    }

    public void recordCheckDate() {
        prefs.edit().putLong("checkDate", System.currentTimeMillis()).commit();
    }

    public void incrementLaunchCount() {
        // Reads and then writes in two steps, so the first call stores 1; two calls running at
        // once can both read the same old count.
        prefs.edit().putInt("launchCount", prefs.getInt("launchCount", 0) + 1).commit();
    }
}
