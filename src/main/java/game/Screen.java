/*
 * Base of the screens: it keeps its manager under two names and copies the frame buffer size into
 * width and height when constructed. The host calls update then draw each frame, plus the
 * lifecycle hooks.
 */
package game;

import android.app.Activity;

import framework.Input.TouchEvent;
import framework.ScreenManager;

public abstract class Screen {
    protected final ScreenManager manager, engine;
    protected final int width, height;
    // true while this is the current screen
    public volatile boolean active, ready;

    public Screen(ScreenManager manager) {
        this.manager = this.engine = manager;
        width = manager.getFrameBuffer().getWidth();
        height = manager.getFrameBuffer().getHeight();
    }

    public abstract void update();

    public abstract void draw();

    public abstract void onEnter();

    public abstract void onExit();

    public abstract void onPause();

    public abstract void onResume();

    // the back button leaves the app
    public void onBack() {
        ((Activity) manager).finish();
    }

    /**
     * The bounds are strict: with x = 0 and width = 100, only event.x from 1 to 98 counts.
     */
    protected boolean isTouched(TouchEvent event, int x, int y, int width, int height) {
        return event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1;
    }
}
