/*
 * True when the device runs API level 33 (Tiramisu) or newer.
 */
package compat;

import android.os.Build;

public final class SdkLevel {
    public static boolean isAtLeastT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
