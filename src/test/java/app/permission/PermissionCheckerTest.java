/*
 * Checks PermissionChecker.checkPermission for the notification-posting permission. On
 * Robolectric's default SDK level it follows the grants of the application context. With SDK_INT
 * forced below 33, where that permission does not yet exist, it follows whether notifications are
 * enabled.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {
    private static final String NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    @Test
    public void answersAsTheContextSays() {
        Application context = RuntimeEnvironment.getApplication();
        // Nothing is granted until the shadow grants it.
        assertEquals(PackageManager.PERMISSION_DENIED, PermissionChecker.checkPermission(context, NOTIFICATIONS));
        shadowOf(context).grantPermissions(NOTIFICATIONS);
        assertEquals(PackageManager.PERMISSION_GRANTED, PermissionChecker.checkPermission(context, NOTIFICATIONS));
    }

    @Test
    public void beforeTheNotificationPermissionItFollowsWhetherNotificationsAreEnabled() {
        Application context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 32 is one below TIRAMISU; ReflectionHelpers writes the final static field directly.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        // Disabled notifications give DENIED and enabled ones give GRANTED, with no grant made.
        shadowOf(notifications).setNotificationsEnabled(false);
        assertEquals(PackageManager.PERMISSION_DENIED, PermissionChecker.checkPermission(context, NOTIFICATIONS));
        shadowOf(notifications).setNotificationsEnabled(true);
        assertEquals(PackageManager.PERMISSION_GRANTED, PermissionChecker.checkPermission(context, NOTIFICATIONS));
    }
}
