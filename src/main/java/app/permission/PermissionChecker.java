/*
 * Reports whether the running process holds a permission, as PackageManager.PERMISSION_GRANTED or
 * PERMISSION_DENIED. A null permission throws NullPointerException with a message.
 */
package app.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import compat.SdkLevel;

import app.util.Preconditions;

@SuppressLint("PrivateConstructorForUtilityClass")
public class PermissionChecker {

    private static final Object sLock = new Object();
    private static final Object sSecondLock = new Object();

    public static int checkPermission(Context context, String permission) {
        Preconditions.checkNotNull(permission, "permission must be non-null");
        // Before the runtime notification permission existed, it counts as granted when notifications are enabled
        if (!SdkLevel.isAtLeastT() && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            return manager.areNotificationsEnabled() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        } else {
            // Passes this process's own pid and uid, so the answer is about the app itself and not
            // about a caller.
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        }
    }
}
