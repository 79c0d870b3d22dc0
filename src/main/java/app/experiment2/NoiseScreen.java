package app.experiment2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import implementation.Texture;
import framework.Graphics;
import framework.Input.TouchEvent;
import framework.ScreenManager;
import game.Screen;

import java.util.List;
import java.util.Random;

/**
 * Screen displaying animated random grayscale pixel noise.
 * Shows the same freshly generated noise on both halves of the display.
 * Releasing the button after a long enough hold returns to the menu.
 */
public class NoiseScreen extends Screen {

    // ----- VARIABLE DEFINITIONS: -----
    // Generate random values

    Random r = new Random();
    Texture t;
    private int counter = 0;
    private int alph = 0;
    private int mode = 5;
    private boolean touched = false;
    private boolean touchDown = false;
    int index = 0;
    boolean up = false;
    boolean enabled = true;
    int speed = 150;
    private float x = 0, y = 300, dx = 0, dy = 0, ddy = 0, scale = 0, rotation = 0;

    private Paint textPaint = new Paint();
    private Paint altPaint;
    private Bitmap bitmap;
    int noisesize;
    int noisesizeY;
    int numOfNoise;

    /**
     * Initializes the noise screen with the given manager.
     * Creates the initial noise texture.
     *
     * @param manager The ScreenManager that controls this screen
     */
    public NoiseScreen(ScreenManager manager) {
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

        // `regenerateNoise` recycles `bitmap` unconditionally, so a bitmap must exist before its
        // first call; this one is replaced straight away.
        bitmap = Bitmap.createBitmap(width / 2, height, Bitmap.Config.ARGB_8888);
        // `regenerateNoise` overwrites these with `width / 12` and `height / 6` before they are
        // used.
        noisesize = width / 16;
        noisesizeY = height / 8;
        numOfNoise = 8;
        regenerateNoise();
    }


    /**
     * Main rendering method that regenerates and draws the noise texture.
     * Called each frame to create the animated noise effect.
     */
    private void drawAll() {
        Graphics g = manager.getGraphics();

        // New noise is built every frame, so the noise changes at the draw rate.
        regenerateNoise();

        drawLeftNoise(g);
        drawRightNoise(g);
    }

    /**
     * Handles touch and hold interactions.
     * Counts the mode down on each press; releasing after a long enough hold
     * returns to the menu.
     */
    private void handleEvents(List<TouchEvent> touchEvents) {
        if (manager.isRunning()) {
            if (touched) {
                // The hold counter grows by 4 per update and passes 255 after 64 updates (64 × 4 =
                // 256); only then does a release leave the screen.
                alph += 4;
                if (alph > 255) {
                    alph = 255;
                    touchDown = true;
                }
            }

            int l = touchEvents.size();
            for (int i = 0; i < l; i++) {
                TouchEvent e = touchEvents.get(i);
                // Type 1 ends the hold and resets progress. It returns to the menu only if the
                // hold already reached the limit.
                if (e.type == 1) {
                    touched = false;
                    alph = 0;
                    if (touchDown) {
                        manager.setScreen(new MenuScreen(manager));
                        return;
                    }
                }
                // Type 1 is tested before type 0, so each event is handled as at most one of the
                // two.
                if (e.type == 0) {
                    touched = true;
                    // `mode` steps 5, 4, … 0 and then wraps back to 5, giving six values.
                    mode--;
                    if (mode < 0) {
                        mode = 5;
                    }
                }
            }
        }
    }

    @Override
    public void onEnter() {
        // Required override but not used in this screen
    }

    @Override
    public void onExit() {
        // Required override but not used in this screen
    }

    @Override
    public void draw() {
        Graphics g = manager.getGraphics();
        g.clear(Color.BLACK);
        if (ready && manager.isRunning()) {
            try {
                // Only draw the noise effect when the screen is ready
                drawAll();
            } catch (Exception e) {
                Log.e("DRAW EXCEPTION ERROR", e.getMessage() + "");
            }
        }
    }

    @Override
    public void onPause() {
        // Required override but not used in this screen
    }

    @Override
    public void onResume() {
        // Required override but not used in this screen
    }

    @Override
    public void update() {
        // Fetch touch/input events
        List<TouchEvent> touchEvents = manager.getInput().getTouchEvents();
        // Handle input
        if (ready) {
            try {
                handleEvents(touchEvents);
            } catch (Exception e) {
                Log.e("UPDATE EXCEPTION ERROR", e.getMessage() + "");
            }
        }
    }

    /**
     * Creates a new noise texture with random gray pixels.
     */
    public void regenerateNoise() {
        // Grid size example: 1920×1080 gives 160×180 noise pixels. They are drawn into 480×540, so
        // each noise pixel covers 3×3 screen pixels.
        noisesizeY = height / 6;
        noisesize = width / 12;
        // The previous frame's texture is disposed before it is replaced; otherwise every frame
        // would leave one texture behind.
        if (t != null)
            t.dispose();
        // `recycle()` frees the old bitmap's pixel memory now rather than waiting for garbage
        // collection of one bitmap per frame.
        bitmap.recycle();
        bitmap = Bitmap.createBitmap(noisesize, noisesizeY, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < noisesizeY; y++)
            for (int x = 0; x < noisesize; x++) {
                // `nextInt(255)` yields 0..254, so pure white never appears.
                int v = r.nextInt(255);
                // Grayscale noise
                bitmap.setPixel(x, y, Color.rgb(v, v, v)); // r,g,b
            }
        t = new Texture(bitmap, Graphics.ImageFormat.ARGB8888);
    }

    /**
     * Draws the noise pattern on the left half of the screen.
     */
    public void drawLeftNoise(Graphics g) {
        // The noise fills the middle of the left half: x from width/8 to 3·width/8, y from
        // height/4 to 3·height/4.
        g.drawImage(t, width / 8, height / 4, width / 4, height / 2, 0, 0, t.getWidth(), t.getHeight());
    }

    /**
     * Draws the noise pattern on the right half of the screen.
     */
    public void drawRightNoise(Graphics g) {
        // This uses the same rectangle shifted by width/2 and the same texture, so both halves
        // show identical noise in the same frame.
        g.drawImage(t, width / 2 + width / 8, height / 4, width / 4, height / 2, 0, 0, t.getWidth(), t.getHeight());
    }

}
