/*
 * Launches the app under Robolectric with native drawing and checks which screen or dialog the
 * splash leads to for each mix of network state and stored preferences. Each test creates an
 * AppDriver, advances frames until a screen class or a dialog shows up, then inspects licence
 * flags, started intents, frame-buffer pixels or preferences. The two helpers set the state before
 * launch: prefs() opens the "experimentPrefs" store the tests write and read back, and network()
 * sets or clears the connection the app sees.
 */
package com.FenraDor.SGExperiment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.experiment.LicenseGuard;
import app.experiment2.MaintenanceScreen;
import app.experiment2.SplashScreen;
import app.experiment2.UnlicensedScreen;
import app.experiment2.WarningScene;
import game.StringFragments;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest {

    /**
     * Private-mode preferences; keys such as refKey, experimentActive and wifiOnly are written
     * with commit before launch so they are on disk when the app starts.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("experimentPrefs", Context.MODE_PRIVATE);
    }

    private static void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // True installs a connected Wi-Fi network; false sets the active network to null, so the
        // app finds no connection at all.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void launchWithNetworkEndsOnUnlicensedScreenAfterTheRefusedCheck() {
        // With a network the check runs and is refused: not licensed, no licence error, finished,
        // and the service is both bound and unbound afterwards.
        AppDriver app = new AppDriver().launch();
        app.runUntil(UnlicensedScreen.class);
        LicenseGuard guard = app.activity.licenseChecker();
        assertFalse(guard.licensed);
        assertFalse(guard.licenseError);
        assertTrue(guard.finished);
        assertTrue(app.activity.licenseService().bound);
        assertTrue(app.activity.licenseService().unbound);
    }

    @Test
    public void splashDrawsTheTitleAndSubtitleThatTheFragmentsSpell() {
        // The eight fragments, joined in this order, must spell the title before the pixels are
        // checked for drawn text.
        assertEquals("Spotted: Ghosts", StringFragments.fragmentB() + StringFragments.fragmentG() + StringFragments.fragmentY()
                + StringFragments.fragmentM() + StringFragments.fragmentP() + StringFragments.fragmentU() + StringFragments.fragmentX()
                + StringFragments.fragmentS());
        AppDriver app = new AppDriver().launch();
        app.frames(1);
        assertTrue(app.screen() instanceof SplashScreen);
        // Rows counted up from the bottom of the 1440-high frame buffer, here 1215 and 1285; on
        // each, columns 900 to 1660 must hold more than 20 red pixels.
        int[] rows = {1440 - 225, 1440 - 155};
        for (int y : rows) {
            assertTrue("text at row " + y, app.redPixels(900, 1660, y) > 20);
        }
    }

    @Test
    public void buyButtonOpensTheStoreOrElseItsWebPage() {
        AppDriver app = new AppDriver().launch();
        app.runUntil(UnlicensedScreen.class);
        // With no resolver checks, the first tap starts a market intent aimed at the Play Store
        // package.
        app.touch(1, 1280, 740);
        app.frames(1);
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.FenraDor.SGExperiment"), intent.getData());
        assertEquals("com.android.vending", intent.getPackage());

        // With activity checks on, Robolectric throws ActivityNotFoundException for intents
        // nothing resolves, so the market intent now fails and only the registered web URL can
        // open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.FenraDor.SGExperiment"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        app.touch(1, 1280, 740);
        app.frames(1);
        assertEquals(web.getData(), shadowOf(app.activity).getNextStartedActivity().getData());
    }

    @Test
    public void noNetworkNeverVerifiedAsksForTheInternetWithCloseOnly() {
        // No refKey is stored, so the dialog offers only CLOSE on the positive button, and
        // clicking it finishes the activity.
        network(false);
        AppDriver app = new AppDriver().launch();
        AlertDialog dialog = app.runUntilDialog();
        assertEquals("Internet Connection", AppDriver.title(dialog));
        assertEquals("CLOSE", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.frames(1);
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void noNetworkWithAReferenceKeyOffersRetryThatChecksAgain() {
        // A stored refKey changes the dialog: CLOSE moves to the negative button and the positive
        // one retries.
        prefs().edit().putString("refKey", "GPA.1234").commit();
        network(false);
        AppDriver app = new AppDriver().launch();
        AlertDialog dialog = app.runUntilDialog();
        assertEquals("Internet Connection", AppDriver.title(dialog));
        assertEquals("CLOSE", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The network comes back before the retry click, so the second check can reach the
        // unlicensed screen.
        network(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.runUntil(UnlicensedScreen.class);
        assertFalse(app.activity.isFinishing());
    }

    @Test
    public void experimentInactiveShowsTheMaintenanceScreen() {
        // Turning experimentActive off sends the splash to the maintenance screen; two extra
        // frames let it draw before row 480 is sampled.
        prefs().edit().putBoolean("experimentActive", false).commit();
        AppDriver app = new AppDriver().launch();
        app.runUntil(MaintenanceScreen.class);
        app.frames(2);
        assertTrue(app.redPixels(800, 1760, 480) > 20);
    }

    @Test
    public void verifiedBeforeAndOfflineSkipsTheCheckFillsTheBarAndShowsTheWarning() {
        // wifiOnly set while offline leads past the check to the warning scene with no titled
        // dialog.
        prefs().edit().putBoolean("wifiOnly", true).commit();
        network(false);
        AppDriver app = new AppDriver().launch();
        boolean barFull = false;
        while (app.screen() instanceof SplashScreen) {
            // Samples a point near the bottom-right corner, at 2450, 1360; a red channel strictly
            // between 90 and 110 there means the bar is filled to its end, and the OR keeps one
            // such frame enough.
            int pixel = app.activity.getFrameBuffer().getPixel(2560 - 110, 1440 - 80);
            barFull |= Color.red(pixel) > 90 && Color.red(pixel) < 110;
            app.frames(1);
        }
        app.runUntil(WarningScene.class);
        assertTrue(barFull);
        assertNull(AppDriver.title(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void licenseErrorOffersRetryThatChecksAgainAndClose() {
        AppDriver app = new AppDriver().launch();
        // The splash is kept before it is replaced so showLicenseError can still be called on it
        // later.
        SplashScreen splash = (SplashScreen) app.screen();
        UnlicensedScreen first = app.runUntil(UnlicensedScreen.class);
        splash.showLicenseError();
        AlertDialog dialog = app.runUntilDialog();
        assertEquals("License Error", AppDriver.title(dialog));
        // In this dialog the negative button retries, the reverse of the internet dialog, and must
        // bring up a new UnlicensedScreen instance.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Waits at most 500 frames for the screen to change; assertNotSame then proves the retry
        // made a fresh screen rather than leaving the first one.
        for (int i = 0; i < 500 && app.screen() == first; i++) {
            app.frames(1);
        }
        assertNotSame(first, app.screen());
        assertTrue(app.screen() instanceof UnlicensedScreen);

        splash.showLicenseError();
        app.runUntilDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.frames(1);
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void firstLaunchRecordsTheInstallLaterLaunchesCountAndRecordTheCheck() {
        // The first launch stores installDate, turns trackingEnabled off and leaves launchCount at
        // 0; the two later launches raise it to 2 and store checkDate.
        new AppDriver().launch().runUntil(UnlicensedScreen.class);
        assertTrue(prefs().getLong("installDate", 0) > 0);
        assertFalse(prefs().getBoolean("trackingEnabled", true));
        assertEquals(0, prefs().getInt("launchCount", 0));
        new AppDriver().launch().runUntil(UnlicensedScreen.class);
        new AppDriver().launch().runUntil(UnlicensedScreen.class);
        assertEquals(2, prefs().getInt("launchCount", 0));
        assertTrue(prefs().getLong("checkDate", 0) > 0);
    }
}
