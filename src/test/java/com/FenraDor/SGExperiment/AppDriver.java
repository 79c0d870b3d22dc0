package com.FenraDor.SGExperiment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.experiment2.UnlicensedScreen;
import game.Screen;

// Launches SGExperiment as Android would and runs its frames, giving the splash's threads time between them
public class AppDriver {
    public final ActivityController<SGExperiment> controller = Robolectric.buildActivity(SGExperiment.class);
    public SGExperiment activity;

    public AppDriver launch() {
        // setup() creates, starts and resumes the activity, so the frame runnable is already
        // posted.
        activity = controller.setup().get();
        return this;
    }

    // launched, and past the splash: its licence check refuses, so it ends on UnlicensedScreen
    public static AppDriver behindTheLicence() {
        AppDriver app = new AppDriver().launch();
        app.runUntil(UnlicensedScreen.class);
        return app;
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Advancing the paused main looper by 16 ms runs the next postDelayed(16) frame once.
            // The 1 ms sleep gives other threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public Screen screen() {
        return activity.getCurrentScreen();
    }

    // runs frames until the current screen is of the given type
    public <T extends Screen> T runUntil(Class<T> type) {
        // At most 3000 frames, which is 48 s of looper time.
        for (int i = 0; i < 3000; i++) {
            if (type.isInstance(screen())) {
                return type.cast(screen());
            }
            frames(1);
        }
        fail("never reached " + type.getSimpleName() + ", still on " + screen().getClass().getSimpleName());
        return null;
    }

    // runs frames until a dialog shows
    public AlertDialog runUntilDialog() {
        for (int i = 0; i < 3000; i++) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            frames(1);
        }
        fail("no dialog, on " + screen().getClass().getSimpleName());
        return null;
    }

    public static String title(AlertDialog dialog) {
        // Null when no dialog is showing.
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getTitle());
    }

    // the red (text) pixels of the frame buffer's row y from fromX up to toX
    public int redPixels(int fromX, int toX, int y) {
        int red = 0;
        for (int x = fromX; x < toX; x++) {
            int pixel = activity.getFrameBuffer().getPixel(x, y);
            // Counts text red: a red channel above 60 with a green channel below 30.
            red += Color.red(pixel) > 60 && Color.green(pixel) < 30 ? 1 : 0;
        }
        return red;
    }

    public View view() {
        // The content view's first child is the view HostActivity passed to setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    // a touch on the view at a frame buffer position: 0 press, 1 release
    public void touch(int type, int x, int y) {
        View view = view();
        long now = SystemClock.uptimeMillis();
        // The position is scaled from frame buffer pixels to view pixels. x = 1280 in a 1280-wide
        // view of the 2560 buffer becomes 640.
        MotionEvent event = MotionEvent.obtain(now, now, type == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
                x * (float) view.getWidth() / activity.getFrameBuffer().getWidth(),
                y * (float) view.getHeight() / activity.getFrameBuffer().getHeight(), 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // the headset's button: a press, then a release after the given frames
    public void click(int heldFrames) {
        touch(0, 0, 0);
        // heldFrames + 1 frames pass between press and release, so click(1) holds for 2 frames.
        frames(heldFrames + 1);
        touch(1, 0, 0);
        // One more frame lets the screen handle the release.
        frames(1);
    }
}
