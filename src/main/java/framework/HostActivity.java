/*
 * Owns a fixed 2560 by 1440 frame buffer and the services screens reach through ScreenManager, and
 * drives the current screen from a main-thread loop. onCreate builds every service before it
 * creates the first screen from the subclass's createRenderer, onResume starts the loop and
 * onPause stops it. Switching screens goes through setScreen, which runs the exit and enter hooks
 * and moves the active and ready flags from the old screen to the new one.
 */
package framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import app.experiment.CubeGame;
import app.experiment.ExperimentPrefs;
import app.experiment.Fonts;
import app.experiment.LicenseGuard;
import app.experiment.LicenseHelper;
import app.experiment.LicenseService;
import game.Screen;
import implementation.AndroidGraphics;
import implementation.AndroidInput;
import license.LicenseResult;

// Runs the screens: each frame the current screen's update() then draw() on the frame buffer,
// which a view shows scaled to the display, every frame while the activity is resumed.
public abstract class HostActivity extends Activity implements ScreenManager {
    public LicenseResult licenseResult;

    private Bitmap frameBuffer;
    private Graphics graphics;
    private Input input;
    private Fonts fonts;
    private ExperimentPrefs prefs;
    private LicenseHelper licenseHelper;
    private LicenseGuard licenseGuard;
    private LicenseService licenseService;
    private CubeGame cubeGame;
    private volatile Screen screen;
    private volatile boolean running = false;
    private View renderView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // The loop ends by not reposting: each run posts itself again 16 ms later, near 60
            // frames a second, until running is false.
            if (!running) {
                return;
            }
            // getCurrentScreen is read again for draw, so when update switches screens, as
            // EndScene does on a release, the new screen draws in the same frame.
            getCurrentScreen().update();
            getCurrentScreen().draw();
            // Schedules RenderView.onDraw, which copies the buffer to the display.
            renderView.invalidate();
            handler.postDelayed(this, 16);
        }
    };

    public abstract Screen createRenderer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The size is fixed whatever the display; RenderView stretches it to the view, and screens
        // take their width and height from it.
        frameBuffer = Bitmap.createBitmap(2560, 1440, Bitmap.Config.ARGB_8888);
        renderView = new RenderView(this);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        input = new AndroidInput(renderView, frameBuffer);
        fonts = new Fonts(this);
        prefs = new ExperimentPrefs(this);
        licenseHelper = new LicenseHelper(this);
        licenseGuard = new LicenseGuard(this);
        licenseService = new LicenseService();
        cubeGame = new CubeGame(this);
        setContentView(renderView);
        // Comes last, because a Screen's constructor reads the frame buffer size through this
        // manager.
        setScreen(createRenderer());
    }

    @Override
    protected void onResume() {
        super.onResume();
        running = true;
        // screen is set by onCreate, which runs before the first onResume.
        screen.onResume();
        handler.post(frame);
    }

    @Override
    protected void onPause() {
        super.onPause();
        running = false;
        // Removes a frame that is already posted, so none runs after the screen's onPause.
        handler.removeCallbacks(frame);
        screen.onPause();
    }

    // also closes the app
    @Override
    public void onDestroy() {
        super.onDestroy();
        licenseGuard.destroy();
        finish();
    }

    @Override
    public void setScreen(Screen screen) {
        // A null argument throws at screen.onEnter. The old screen is flagged inactive before its
        // onExit, and the new one becomes current only after its onEnter, with both flags set.
        Screen old = this.screen;
        if (old != null) {
            old.active = old.ready = false;
            old.onExit();
        }
        screen.onEnter();
        screen.active = screen.ready = true;
        this.screen = screen;
    }

    public Screen getCurrentScreen() {
        return screen;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Fonts getFonts() {
        return fonts;
    }

    @Override
    public CubeGame getCubeGame() {
        return cubeGame;
    }

    @Override
    public ExperimentPrefs experimentPrefs() {
        return prefs;
    }

    @Override
    public LicenseHelper licenseHelper() {
        return licenseHelper;
    }

    @Override
    public LicenseGuard licenseChecker() {
        return licenseGuard;
    }

    @Override
    public LicenseService licenseService() {
        return licenseService;
    }

    @Override
    public boolean isWarningNeeded() {
        return prefs.getExperimentActive();
    }

    @Override
    public Bitmap getFrameBuffer() {
        return frameBuffer;
    }

    public DeviceInfo getDeviceInfo() {
        // A new holder on each call; its id is read anew each time.
        return new DeviceInfo(this);
    }

    // shows the stored reference key of the purchase
    public void promptRefKey() {
        // Posted to the UI thread, so this may be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(HostActivity.this)
                        .setTitle("Reference Key")
                        .setMessage(prefs.getRefKey())
                        .setPositiveButton("OK", null)
                        .create().show();
            }
        });
    }

    public static class DeviceInfo {
        private final Context context;

        DeviceInfo(Context context) {
            this.context = context;
        }

        public String getDeviceId() {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    // shows the frame buffer scaled to the view
    private class RenderView extends View {
        private final Rect dst = new Rect();

        RenderView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The whole bitmap (null source) is stretched to the view's current size, without
            // keeping the aspect ratio.
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(frameBuffer, null, dst, null);
        }
    }
}
