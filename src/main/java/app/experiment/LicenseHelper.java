/*
 * Tracks one licence check per instance. startCheck sets licenseCached from whether the active
 * network is connected, finishCheck marks the check done, and clearLicense resets both flags so
 * that hasPendingCheck reports true again.
 */
package app.experiment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import license.LicenseResult;

public class LicenseHelper {
    private final Context context;
    // the device has a network connection
    public volatile boolean licenseCached = false;
    private volatile boolean checked = false;

    public LicenseHelper(Context context) {
        this.context = context;
    }

    public boolean hasPendingCheck() {
        return !checked;
    }

    public void startCheck() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as not cached.
        licenseCached = network != null && network.isConnected();
    }

    public void finishCheck() {
        checked = true;
    }

    public String resolveRefKey(LicenseResult result) {
        return result.refKey;
    }

    public void clearLicense() {
        licenseCached = false;
        checked = false;
    }
}
