/*
 * Runs a Play licensing check and records the result in public fields that other code reads.
 * checkLicense starts the check, and the callback sets licensed or licenseError and errorMessage,
 * then finished. destroy releases the checker. A callback that arrives while the activity is
 * finishing returns early, so finished stays false.
 */
package app.experiment;

import android.os.Handler;
import android.widget.Toast;

import java.security.SecureRandom;

import com.google.android.vending.licensing.LicenseChecker;

import framework.HostActivity;

import license.LicenseListener;
import license.LicenseObfuscator;
import license.LicensePolicy;

public class LicenseGuard {
    private LicenseChecker checker;
    private HostActivity activity;
    public boolean licensed = false;
    public boolean licenseError = false;
    public String errorMessage = "";
    public boolean finished = false;
    private LicenseListener callback;
    private Handler handler;
    static {
        // Twenty random bytes are drawn once when the class loads, so all instances in a process
        // share one salt and each new process gets a fresh one.
        SecureRandom random = new SecureRandom();
        byte[] s = new byte[20];
        random.nextBytes(s);
        salt = s;
    }
    private static final byte[] salt;

    public LicenseGuard(HostActivity activity) {
        this.activity = activity;
        // A Handler built with no arguments binds to the constructing thread's Looper, so
        // construction must happen on a thread that has one; showToast posts back to that thread.
        handler = new Handler();
        callback = new LicenseCallback();
        checker = new LicenseChecker(this.activity, new LicensePolicy(this.activity, new LicenseObfuscator(salt, this.activity.getPackageName(), this.activity.getDeviceInfo().getDeviceId())), "YOUR_BASE64_PUBLIC_KEY");
    }

    /**
     * finished is set again inside the posted task, after the toast is shown on the handler's
     * thread.
     */
    private void showToast(final String str) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.getBaseContext(), str, Toast.LENGTH_SHORT).show();
                finished = true;
            }
        });
    }

    public void destroy() {
        if (checker != null) {
            // Any exception from onDestroy is swallowed so teardown continues.
            try {
                checker.onDestroy();
            } catch (Exception e) { }
        }
    }

    public void checkLicense() {
        checker.checkAccess(callback);
    }

    private class LicenseCallback implements LicenseListener {

        @Override
        public void onLicensed(int reason) {
            if (activity.isFinishing()) {
                return;
            }
            licensed = true;
            finished = true;
        }

        @Override
        public void onError(int errorCode) {
            if (activity.isFinishing()) {
                return;
            }
            showToast(String.format("License Error", errorCode));
            licenseError = true;
            errorMessage = String.format("License Error", errorCode);
            finished = true;
        }

        @Override
        public void onNotLicensed(int reason) {
            if (activity.isFinishing()) {
                return;
            }
            licensed = false;
            finished = true;
        }

    }
}
