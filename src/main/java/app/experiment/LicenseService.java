/*
 * Binds to the licensing service by action and explicit package, and records in two volatile flags
 * when the binding has connected and when it was released.
 */
package app.experiment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

// The connection to the store app's licensing service
public class LicenseService implements ServiceConnection {
    public volatile boolean bound = false;
    public volatile boolean unbound = false;

    public void connect(Activity activity) {
        Intent intent = new Intent("com.android.vending.licensing.ILicensingService");
        intent.setPackage("com.android.vending");
        // BIND_AUTO_CREATE starts the service if needed; bound turns true only later, when
        // onServiceConnected runs.
        activity.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    public void disconnect(Activity activity) {
        activity.unbindService(this);
        // unbindService throws IllegalArgumentException if this connection is not bound, so
        // connect must come first.
        unbound = true;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        bound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
