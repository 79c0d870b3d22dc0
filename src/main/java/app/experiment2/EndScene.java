/*
 * Draws nested white triangle outlines about the centre of each frame buffer half on black, and
 * returns to MenuScreen on the first touch release. Update and draw do their work only while the
 * screen is active.
 */
package app.experiment2;

import android.graphics.Color;
import android.util.Log;

import framework.Graphics;
import framework.Input;
import framework.ScreenManager;
import game.Screen;

import java.util.List;

public class EndScene extends Screen {

    public EndScene(ScreenManager screenManager){
        super(screenManager);
    }

    @Override
    public void update() {

        // Taken before the active check, so touches made while the screen is inactive are dropped
        // rather than handled later.
        List<Input.TouchEvent> touchEvents = manager.getInput().getTouchEvents();

        if(active){
            try{
                handleTouches(touchEvents);
            }
            catch (Exception e){
                Log.e("UPDATE EXCEPTION ERROR",""+e.getMessage());
            }
        }

    }

    @Override
    public void draw() {

        Graphics g = manager.getGraphics();
        g.clear(Color.BLACK);

        if(active && manager.isRunning()){
            try {
                // Centres of the two halves: 640 and 1920 for a width of 2560.
                drawTriangles(g, width / 4);
                drawTriangles(g, width / 2 + width / 4);
            }
            catch (Exception e){
                Log.e("DRAW EXCEPTION ERROR",""+e.getMessage());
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

    // nested triangles about the centre of one half
    private void drawTriangles(Graphics g, int centerX){
        int centerY = height / 2;
        // Fourteen equilateral triangles, r = 40 to 560, with corners on a circle of radius r
        // (0.866 ≈ sin 60°). For r = 560, dx = 484 and dy = 280, so with height 1440 the apex is
        // at y = 160 and the base at y = 1000.
        for (int r = 40; r <= 560; r += 40) {
            int dx = (int) (r * 0.866f);
            int dy = r / 2;
            g.drawLine(centerX, centerY - r, centerX + dx, centerY + dy, Color.WHITE);
            g.drawLine(centerX + dx, centerY + dy, centerX - dx, centerY + dy, Color.WHITE);
            g.drawLine(centerX - dx, centerY + dy, centerX, centerY - r, Color.WHITE);
        }
    }

    private void handleTouches(List<Input.TouchEvent> touchEvents) {
        if (manager.isRunning()) {
            int len = touchEvents.size();
            for (int i = 0; i < len; i++) {
                Input.TouchEvent event = touchEvents.get(i);

                if (event.type == 1) {
                    manager.setScreen(new MenuScreen(manager));
                    // Later events are left unhandled once another screen is current.
                    return;
                }
            }
        }
    }

}
