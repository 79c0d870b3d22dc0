package app.experiment2;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import framework.Graphics;
import framework.Input.TouchEvent;
import framework.ScreenManager;
import game.Assets;
import game.Screen;

import java.util.List;

/**
 * Screen showing a rotating image on each half of the display.
 * Each press toggles between a black and a white background;
 * releasing after a long enough hold returns to the menu.
 */
public class ToggleTextScreen extends Screen {

    int angle = 0;               // Current rotation angle for the image animation

    private int counter = 0;     // Unused counter

    private int alph = 0;        // Hold progress, counts up while pressed

    private int mode = 1;        // Color mode selector (0 or 1)

    private boolean touched = false;    // Touch state tracker

    private boolean touchDown = false;  // Set once a hold has lasted long enough

    int index = 0;               // Unused index variable

    boolean up = false;          // Unused direction flag

    boolean enabled = true;      // Unused control flag

    int speed = 150;             // Unused speed value

    private float x = 0, y = 300, dx = 0, dy = 0, ddy = 0, scale = 0, rotation = 0; // Unused position variables

    private Paint textPaint = new Paint();    // Unused text paint
    private Paint altPaint;                   // Unused alternative text paint

    /**
     * Initializes the screen with text formatting styles.
     *
     * @param manager The ScreenManager controlling this screen
     */
    public ToggleTextScreen(ScreenManager manager) {
        super(manager);
        textPaint.setTextSize(150);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.rgb(150, 0, 0));
        textPaint.setTypeface(manager.getFonts().getBastardFont());
        altPaint = new Paint();
        altPaint.setTextSize(150);
        altPaint.setTextAlign(Paint.Align.CENTER);
        altPaint.setAntiAlias(true);
        altPaint.setColor(Color.rgb(150, 0, 0));
        altPaint.setTypeface(manager.getFonts().getBastardFont());
    }

    @Override
    public void onEnter() {
        // Required override - no initialization needed
    }

    @Override
    public void onExit() {
        // Required override - no cleanup needed
    }

    @Override
    public void draw() {
        // The background must match the image variant chosen in `drawLeftImage`/`drawRightImage`:
        // mode 1 pairs black with the on-black image, and mode 0 pairs white with the on-white
        // image.
        manager.getGraphics().clear(mode == 1 ? Color.BLACK : Color.WHITE);   // Set background color based on mode
        if (ready && manager.isRunning()) {
            try {
                drawAll();
            } catch (Exception e) {
                Log.e("DRAW EXCEPTION ERROR", e.getMessage() + "");
            }
        }
    }

    @Override
    public void onPause() {
        // Required override - no pause handling needed
    }

    @Override
    public void onResume() {
        // Required override - no resume handling needed
    }

    @Override
    public void update() {
        List<TouchEvent> touchEvents = manager.getInput().getTouchEvents();
        if (ready) {
            try {
                handleEvents(touchEvents);
            } catch (Exception e) {
                Log.e("UPDATE EXCEPTION ERROR", e.getMessage() + "");
            }
        }
    }

    /**
     * Main rendering method that draws the rotating images.
     */
    private void drawAll() {
        Graphics g = manager.getGraphics();

        drawLeftImage(g);
        drawRightImage(g);
    }

    /**
     * Handles touch and hold interactions.
     * Each press toggles the color mode; releasing after a long enough hold
     * returns to the menu.
     */
    private void handleEvents(List<TouchEvent> touchEvents) {
        if (manager.isRunning()) {
            // `angle` takes the values 0, 2, … 360; from 360 the next update wraps to 0, so one
            // full turn takes 181 updates.
            angle += 2;               // Increment rotation angle for animation
            if (angle > 360)
                angle = 0;            // Reset angle after full rotation

            if (touched) {
                // The hold counter passes 255 after 64 updates of holding, and only then is
                // `touchDown` set.
                alph += 4;            // Count up while the button is held
                if (alph > 255) {
                    alph = 255;
                    touchDown = true; // Mark hold as long enough
                }
            }

            int l = touchEvents.size();
            for (int i = 0; i < l; i++) {
                TouchEvent e = touchEvents.get(i);
                // Type 1 ends the hold. It leaves the screen only if the hold already reached the
                // limit; a short press just resets progress.
                if (e.type == 1) {
                    touched = false;
                    alph = 0;         // Reset hold progress
                    if (touchDown) {
                        manager.setScreen(new MenuScreen(manager));  // Return to menu after a long hold
                        return;
                    }
                }
                // Type 1 is checked first, so an event is handled as at most one of the two.
                if (e.type == 0) {
                    touched = true;
                    // With only 0 and 1, every type-0 event flips the background, including the
                    // press that starts a long hold.
                    mode--;           // Toggle color mode on each touch
                    if (mode < 0)     // Wrap around when reaching minimum
                    {
                        mode = 1;     // Set to maximum value
                    }
                }
            }
        }
    }

    /**
     * Draws the rotating image on the left half of the screen.
     * Uses a different image based on current color mode.
     */
    public void drawLeftImage(Graphics g) {
        // Position example: the image's top-left is offset by half its size so its centre lands on
        // (width/4, height/2). A 200-px image at width 1920 gets x = 480 - 100 = 380.
        int centerX = width / 4;  // Quarter of screen width (centered on left side)
        int centerY = height / 2;  // Middle of screen height
        if (mode == 1)        // If in color mode 1
        {   // Draw the image for the black background at the current angle
            g.drawRotatedImage(Assets.rotatingImageOnBlack, angle, centerX - Assets.rotatingImageOnBlack.getWidth() / 2,
                    centerY - Assets.rotatingImageOnBlack.getHeight() / 2);
        } else            // If in color mode 0
        {   // Draw the image for the white background at the current angle
            g.drawRotatedImage(Assets.rotatingImageOnWhite, angle, centerX - Assets.rotatingImageOnWhite.getWidth() / 2,
                    centerY - Assets.rotatingImageOnWhite.getHeight() / 2);
        }
    }

    /**
     * Draws the rotating image on the right half of the screen.
     * Uses a different image based on current color mode.
     * Positioned at three-quarters of the screen width.
     */
    public void drawRightImage(Graphics g) {
        // The right half uses the same offset around x = 3·width/4, e.g. 1440 at width 1920, so
        // both halves show the same image at the same angle.
        int centerX = width / 2 + width / 4;  // Three quarters of screen width (centered on right side)
        int centerY = height / 2;  // Middle of screen height
        if (mode == 1)        // If in color mode 1
        {   // Draw the image for the black background at the current angle
            g.drawRotatedImage(Assets.rotatingImageOnBlack, angle, centerX - Assets.rotatingImageOnBlack.getWidth() / 2,
                    centerY - Assets.rotatingImageOnBlack.getHeight() / 2);
        } else            // If in color mode 0
        {   // Draw the image for the white background at the current angle
            g.drawRotatedImage(Assets.rotatingImageOnWhite, angle, centerX - Assets.rotatingImageOnWhite.getWidth() / 2,
                    centerY - Assets.rotatingImageOnWhite.getHeight() / 2);
        }
    }
}
