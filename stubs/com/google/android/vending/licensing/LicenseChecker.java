// Stand-in for the Play licensing library's LicenseChecker: the Play licence server can't be had
// here, so every check is refused.
package com.google.android.vending.licensing;

import android.content.Context;

import license.LicenseListener;
import license.LicensePolicy;

public class LicenseChecker {
    public static final int NOT_LICENSED = 0;

    public LicenseChecker(Context context, LicensePolicy policy, String encodedPublicKey) {
    }

    public void checkAccess(LicenseListener listener) {
        listener.onNotLicensed(NOT_LICENSED);
    }

    public void onDestroy() {
    }
}
