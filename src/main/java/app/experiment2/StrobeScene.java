/*
 * Flashes both halves of the screen between red and black on a frame counter, with touches
 * changing the rate and ending the effect. Each update first advances a fade counter, then toggles
 * the flash once frameCounter passes flashCount. A type 0 touch shortens the period and starts the
 * fade. Once the fade completes the screen stays black until a type 1 touch returns to MenuScreen.
 * The same toggle step also moves two points around a circle and swings the text size of both
 * paints.
 */
package app.experiment2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import framework.Graphics;
import framework.Input;
import framework.ScreenManager;
import game.Screen;

import java.util.List;

public class StrobeScene extends Screen {

    private int phase = 0;
    private int alpha = 0;

    /**
     * Steps down by one per type 0 touch and wraps from below 0 back to 5.
     */
    private int flashCount = 5;

    /**
     * While fading is set, alpha climbs by 4 per update; fadeComplete is set when alpha passes 255
     * and is not cleared anywhere in this class, so once set the flashing stays off.
     */
    private boolean fading = false;
    private boolean fadeComplete = false;

    int frameCounter = 0;

    boolean red = false;
    boolean growing = true;
    int textSize = 150;

    private float angle = 0;
    private float radius = 300;
    private float angle2 = 0;
    private float x1 = 0;
    private float y1 = 0;
    private float x2 = 0;
    private float y2 = 0;

    private Paint paint;
    private Paint altPaint;

    private Bitmap bitmap;

    public StrobeScene(ScreenManager screenManager){
        super(screenManager);

        paint = new Paint();
        paint.setTextSize(150);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(150,0,0));
        paint.setTypeface(screenManager.getFonts().getSingleGhostFont());

        altPaint = new Paint();
        altPaint.setTextSize(150);
        altPaint.setTextAlign(Paint.Align.CENTER);
        altPaint.setAntiAlias(true);
        altPaint.setColor(Color.rgb(150,0,0));
        altPaint.setTypeface(screenManager.getFonts().getSingleGhostFont());

        bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);

    }

    @Override
    public void update() {

        List<Input.TouchEvent> touchEvents = manager.getInput().getTouchEvents();
        if (active) {
            try {
                updateFrame(touchEvents);
            } catch (Exception e) {
                Log.e("UPDATE EXCEPTION ERROR", "" + e.getMessage());
            }
        }

    }


    @Override
    public void draw() {
        Graphics g = manager.getGraphics();
        g.clear(Color.BLACK);

        if (active && manager.isRunning()) {
            try {
                drawFrame();
            } catch (Exception e) {
                Log.e("DRAW EXCEPTION ERROR", "" + e.getMessage());
            }
        }

    }


    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    private void drawFrame() {
        Graphics g = manager.getGraphics();

        drawLeftHalf(g);
        drawRightHalf(g);

    }

    public void drawLeftHalf(Graphics graphics){

        if(red){
            graphics.fillRect(0,0,width/2,height,Color.RED);
        }
        else{
            graphics.fillRect(0,0,width/2,height,Color.BLACK);
        }
    }

    public void drawRightHalf(Graphics graphics){

        if(red){
            graphics.fillRect(width/2,0,width/2,height,Color.RED);
        }
        else{
            graphics.fillRect(width/2,0,width/2,height,Color.BLACK);
        }
    }



    private void updateFrame(List<Input.TouchEvent> touchEvents) {
        if (manager.isRunning()) {

            if(fading) {
                alpha += 4;
                // From 0 this takes 64 updates, since 4 x 64 = 256 is the first value over 255.
                if (alpha > 255) {
                    alpha = 255;
                    fadeComplete = true;
                }
            }

            frameCounter++;
            if(frameCounter > flashCount) {  // toggle the flash every flashCount + 1 frames
                frameCounter = 0;

                // The order matters: a completed fade forces black even when flashCount is 0.
                // Otherwise flashCount 0 holds the screen solid red, since the toggle then fires
                // on every update.
                if (fadeComplete) {
                    red = false;
                } else if (flashCount == 0) {
                    red = true;
                } else {
                    red = !red;
                }

                // The points lie on a circle of radius 300 around the left half's centre. They use
                // angle from before the increment below, so on the first toggle angle2 is still 0
                // and both points coincide.
                x1 = (float) ((width/4) - (radius * Math.cos(angle)));
                y1 = (float) ((height/2) + (radius * Math.sin(angle)));

                x2 = (float) ((width/4) - (radius * Math.cos(angle2)));
                y2 = (float) ((height/2) + (radius * Math.sin(angle2)));

                angle += 0.05f;  // Adjust for speed
                angle2 = angle + 0.5f;  // offset of the second point

                // While growing is true, textSize drops by 5 per toggle and is clamped at 100,
                // then rises to 150. From 150 it takes 10 toggles to reach 100, and an 11th toggle
                // clamps it and flips direction.
                if(growing) {
                    textSize -= 5;
                    if (textSize < 100) {
                        textSize = 100;
                        growing = false;
                    }
                }
                else{
                    textSize += 5;
                    if (textSize > 150) {
                        textSize = 150;
                        growing = true;
                    }
                }

                paint.setTextSize(textSize);
                altPaint.setTextSize(textSize);

            }


            int len = touchEvents.size();
            for (int i = 0; i < len; i++) {
                Input.TouchEvent event = touchEvents.get(i);

                if (event.type == 1) {
                    // A type 1 touch cancels any fade in progress and resets alpha, but leaves the
                    // screen only if the fade has already completed.
                    fading = false;
                    alpha = 0;

                    if (fadeComplete) {
                        manager.setScreen(new MenuScreen(manager));
                        return;
                    }
                }
                if (event.type == 0) {
                    fading = true;
                    // Each type 0 touch speeds up the flash: 5, 4, 3, 2, 1, 0, then back to 5.
                    if (--flashCount < 0) flashCount = 5;
                }
            }
        }
    }

}
