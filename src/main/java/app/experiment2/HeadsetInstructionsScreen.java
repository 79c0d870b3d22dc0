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
 * Screen displaying headset setup instructions for the user.
 * Shows how to position a smartphone in a VR headset and basic navigation controls.
 */
public class HeadsetInstructionsScreen extends Screen {

    private Paint textPaint = new Paint();
    private Paint altPaint;

    /**
     * Initializes the instructions screen with text formatting.
     *
     * @param manager The ScreenManager that controls this screen
     */
    public HeadsetInstructionsScreen(ScreenManager manager) {
        super(manager);
        textPaint.setTextSize(50);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.rgb(150, 0, 0));
        textPaint.setTypeface(manager.getFonts().getBlurLightFont());
        altPaint = new Paint();
        altPaint.setTextSize(50);
        altPaint.setTextAlign(Paint.Align.CENTER);
        altPaint.setAntiAlias(true);
        altPaint.setColor(Color.rgb(150, 0, 0));
        altPaint.setTypeface(manager.getFonts().getBlurLightFont());
    }

    @Override
    public void onEnter() {
        // Required override - no initialization needed for this screen
    }

    @Override
    public void onExit() {
        // Required override - no cleanup needed for this screen
    }

    @Override
    public void draw() {
        Graphics g = manager.getGraphics();
        g.clear(Color.BLACK);
        // Before `ready` is set, or while the manager is not running, only the black clear is
        // drawn.
        if (ready && manager.isRunning()) {
            try {
                drawInstructions();
            } catch (Exception e) {
                // `getMessage()` can return null; appending "" turns that into the text "null", so
                // `Log.e` always gets a non-null message.
                Log.e("DRAW EXCEPTION ERROR", e.getMessage() + "");
            }
        }
    }

    @Override
    public void onPause() {
        // Required override - no pause handling needed for this screen
    }

    @Override
    public void onResume() {
        // Required override - no resume handling needed for this screen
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
     * Draws the headset setup instructions with icons and explanatory text.
     */
    private void drawInstructions() {
        Graphics g = manager.getGraphics();

        // Draw the icon above each half of the screen
        g.drawImage(Assets.instructionIcon, width / 4 - 50, 115, 100, 100, 0, 0, Assets.instructionIcon.getWidth(), Assets.instructionIcon.getHeight());
        // `width / 2 + width / 4` is the centre of the right half, and -50 centres the 100-px-wide
        // icon on it; e.g. width 1920 puts it at x=1390, and the left icon at 430.
        g.drawImage(Assets.instructionIcon, width / 2 + width / 4 - 50, 115, 100, 100, 0, 0, Assets.instructionIcon.getWidth(), Assets.instructionIcon.getHeight());

        // Instructions for using the VR headset
        g.drawText("Insert phone into VR headset", width / 4, 350, textPaint);
        // Text uses CENTER alignment, so x = `width / 4` is the centre of each line, not its left
        // edge; this keeps lines of different length centred in the left half.
        g.drawText("Line up the center line on screen", width / 4, 450, textPaint);
        g.drawText("with the center line in the headset", width / 4, 530, textPaint);
        g.drawText("Close headset and put on head", width / 4, 630, textPaint);

        // Divider between setup and controls
        g.drawLine(width / 2, 0, width / 2, height, Color.WHITE);

        // Navigation controls instructions
        g.drawText("Instructions:", width / 2 + width / 4, 350, textPaint);
        // These lines are centred at three quarters of the width so that each half mirrors the
        // other's layout across the divider.
        g.drawText("Click button to move selector", width / 2 + width / 4, 450, textPaint);
        g.drawText("Hold down button to select", width / 2 + width / 4, 530, textPaint);
        g.drawText("Click button now to go to Menu", width / 2 + width / 4, 630, textPaint);
    }

    /**
     * Handles touch events on the screen.
     * Switches to the menu screen on an event of type 1.
     *
     * @param touchEvents List of touch events to process
     */
    private void handleEvents(List<TouchEvent> touchEvents) {
        if (manager.isRunning()) {
            int l = touchEvents.size();
            for (int i = 0; i < l; i++) {
                TouchEvent e = touchEvents.get(i);
                // The first type-1 event in the batch replaces the screen; returning at once keeps
                // the rest of the batch from acting on a screen that is no longer current.
                if (e.type == 1)
                {
                    manager.setScreen(new MenuScreen(manager));
                    return;
                }
            }
        }
    }
}
