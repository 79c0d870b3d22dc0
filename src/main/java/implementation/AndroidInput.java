/*
 * Registers itself as the view's touch listener, turns each press or release into a TouchEvent
 * scaled from view pixels to frame buffer pixels, and queues it. getTouchEvents hands over the
 * queued list and starts a fresh one. Both sides hold the instance lock, so the UI thread and a
 * reading thread can share the list.
 */
package implementation;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import framework.Input;

// Touches on the view, in frame buffer pixels: a press is type 0, a release type 1
public class AndroidInput implements Input, View.OnTouchListener {
    private final Bitmap frameBuffer;
    private List<TouchEvent> pending = new ArrayList<TouchEvent>();

    public AndroidInput(View view, Bitmap frameBuffer) {
        this.frameBuffer = frameBuffer;
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            // Moves and all other actions are consumed but not queued.
            return true;
        }
        TouchEvent touch = new TouchEvent();
        touch.type = action == MotionEvent.ACTION_DOWN ? 0 : 1;
        // For example, a touch at x 540 on a 1080-wide view over a 480-wide buffer gives 540 * 480
        // / 1080 = 240.
        touch.x = (int) (event.getX() * frameBuffer.getWidth() / view.getWidth());
        touch.y = (int) (event.getY() * frameBuffer.getHeight() / view.getHeight());
        synchronized (this) {
            pending.add(touch);
        }
        return true;
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        List<TouchEvent> events = pending;
        pending = new ArrayList<TouchEvent>();
        return events;
    }
}
