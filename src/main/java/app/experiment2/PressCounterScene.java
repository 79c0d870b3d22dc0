/*
 * Runs the cube experiment, with each draw clearing to black and handing the graphics to the
 * manager's cube game. The cube game is restarted whenever this screen is entered, and each update
 * counts and logs touches. Touches of type 0 only add to the count; the first type 1 touch also
 * counts, then switches to MenuScreen.
 */
package app.experiment2;

import android.graphics.Color;
import android.util.Log;

import framework.Graphics;
import framework.Input;
import framework.ScreenManager;
import game.Screen;

import java.util.List;

public class PressCounterScene extends Screen {

    /**
     * Starts at 0 for each new screen instance and counts touches of both types seen while
     * running.
     */
    int pressCount = 0;

    private float phase = 0;

    private float radius = 300;
    private float angleX = 0;
    private float angleY = 0;
    private float speed = 0;
    private float originX = 0;
    private float originY = 0;

    public PressCounterScene(ScreenManager screenManager){
        super(screenManager);
    }

    @Override
    public void update() {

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
                drawCube();
            }
            catch (Exception e){
                Log.e("DRAW EXCEPTION ERROR",""+e.getMessage());
            }
        }

    }

    @Override
    public void onEnter() {
        // Restarted on every entry, so the cube game begins afresh each time this screen is shown.
        manager.getCubeGame().restart();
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

    private void drawCube(){
        Graphics g = manager.getGraphics();
        // The cube game is stepped and drawn from draw, so it only advances while this screen is
        // active and the manager is running.
        manager.getCubeGame().update(g);
    }

    private void handleTouches(List<Input.TouchEvent> touchEvents) {
        if (manager.isRunning()) {
            int len = touchEvents.size();
            for (int i = 0; i < len; i++) {
                Input.TouchEvent event = touchEvents.get(i);

                if (event.type == 1) {
                    pressCount++;
                    Log.d("PRESSCOUNTER","AMOUNT: " + pressCount);
                    // Returning right after setScreen leaves any later events of this batch
                    // unhandled by this screen.
                    manager.setScreen(new MenuScreen(manager));
                    return;
                }
                if(event.type == 0) {
                    pressCount++;
                    Log.d("PRESSCOUNTER","AMOUNT: " + pressCount);
                }
            }
        }
    }



}
