/*
 * Plays a countdown on two side-by-side halves of the screen, then replaces itself with the screen
 * for the chosen experiment. Each half shows the same header, experiment title and a shrinking
 * "Get Ready!", "3", "2", "1". update drives updateScene, which advances tick, fontSize and
 * countdownStage. draw clears to black and renders both halves from that same state, and the
 * shrinking size reaches the drawing through the two paints whose size updateScene sets. No touch
 * is needed: the countdown starts on the first update while the manager is running.
 */
package app.experiment2;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import framework.Graphics;
import framework.Input;
import framework.ScreenManager;
import game.Assets;
import game.Screen;

import java.util.List;

public class ExperimentScene extends Screen {

    /**
     * Drawing switches this paint to size 20 for the header and back to 40 for the experiment
     * name.
     */
    private Paint titlePaint;
    /**
     * The left and right halves each draw the countdown word with their own paint, and updateScene
     * gives both the same size at every step so the halves stay alike.
     */
    private Paint fadePaint;
    private Paint countdownPaint;

    /**
     * Values 0 to 5 select both the title drawn and the screen opened when the countdown ends; any
     * other value draws no title and opens no screen.
     */
    private int experimentType;
    /**
     * 0 shows "Get Ready!" and 1 to 3 show "3", "2", "1"; reaching 4 triggers the screen change.
     */
    private int countdownStage = 0;
    /**
     * Counts the updates of the pause before each stage's text starts shrinking.
     */
    private int tick = 0;
    private boolean countingDown = false;
    /**
     * Runs down from 100 during a stage and is reset to 100 at each new stage.
     */
    private int fontSize = 100;
    private boolean started = false;


    // experiment type selects the experiment started after the countdown
    public ExperimentScene(ScreenManager screenManager, int experimentType){
        super(screenManager);

        this.experimentType = experimentType;

        titlePaint = new Paint();
        titlePaint.setTextSize(40);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(Color.rgb(200,0,0));
        titlePaint.setTypeface(screenManager.getFonts().getBlurLightFont());

        fadePaint = new Paint();
        fadePaint.setTextSize(100);
        fadePaint.setTextAlign(Paint.Align.CENTER);
        fadePaint.setAntiAlias(true);
        fadePaint.setColor(Color.rgb(150,0,0));
        fadePaint.setTypeface(screenManager.getFonts().getBlurLightFont());

        countdownPaint = new Paint();
        countdownPaint.setTextSize(100);
        countdownPaint.setTextAlign(Paint.Align.CENTER);
        countdownPaint.setAntiAlias(true);
        countdownPaint.setColor(Color.rgb(150,0,0));
        countdownPaint.setTypeface(screenManager.getFonts().getBlurLightFont());

    }

    @Override
    public void update() {

        List<Input.TouchEvent> touchEvents = manager.getInput().getTouchEvents();
        // An exception from updateScene is logged with its message and swallowed, so update
        // returns normally.
        if (active) {
            try {
                updateScene(touchEvents);
            } catch (Exception e) {
                Log.e("UPDATE EXCEPTION ERROR", "" + e.getMessage());
            }
        }

    }


    @Override
    public void draw() {
        Graphics g = manager.getGraphics();
        // Clearing comes before the active check, so an inactive screen, or a manager that is not
        // running, still shows plain black.
        g.clear(Color.BLACK);

        if (active && manager.isRunning()) {
            try {
                drawScene();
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

    private void drawScene() {
        Graphics g = manager.getGraphics();

        // Both halves get the same content, the left centred at x = width/4 and the right at
        // width/2 + width/4; with a width of 1920 those are 480 and 1440.
        drawLeftHalf(g);
        drawRightHalf(g);

    }

    public void drawLeftHalf(Graphics graphics){

        graphics.drawImage(Assets.background,0,0,width/2,height,0,0,Assets.background.getWidth(),Assets.background.getHeight());
        // The header uses size 20, and the size is put back to 40 straight after because the
        // experiment name below is drawn with the same paint.
        titlePaint.setTextSize(20);
        // The icon is 60 wide and offset 30 left of the centre line, so it sits centred between
        // "The" at y 105 and "Experiments" at y 195.
        graphics.drawImage(Assets.icon,width/4 -30,115,60,60,0,0,Assets.icon.getWidth(),Assets.icon.getHeight());
        graphics.drawText("The", width/4 , 105 , titlePaint);
        graphics.drawText("Experiments", width/4 , 195 , titlePaint);
        titlePaint.setTextSize(40);

        // The name sits a quarter of the height above the bottom, plus 30; with a height of 1080
        // that is y = 1080 - 270 + 30 = 840.
        if(experimentType == 0){
            graphics.drawText("Ganzfeld", width/4 , height - (height/4) + 30 , titlePaint);
        }
        else if(experimentType == 1){
            graphics.drawText("Cube", width/4 , height - (height/4) + 30 , titlePaint);
        }
        else if(experimentType == 2){
            graphics.drawText("Triangles", width/4 , height - (height/4) + 30 , titlePaint);
        }
        else if(experimentType == 3){
            graphics.drawText("Space", width/4 , height - (height/4) + 30 , titlePaint);
        }
        else if(experimentType == 4){
            graphics.drawText("Static", width/4 , height - (height/4) + 30 , titlePaint);
        }
        else if(experimentType == 5){
            graphics.drawText("Spirals", width/4 , height - (height/4) + 30 , titlePaint);
        }


        // The word is drawn with fadePaint, whose size updateScene lowers by 1 per update, so each
        // word shrinks from 100 toward 0 before the next stage replaces it.
        if(countdownStage == 0){
            graphics.drawText("Get Ready!", (width/4) , (height/2) , fadePaint);
        }
        else if(countdownStage == 1){
            graphics.drawText("3", (width/4) , (height/2) , fadePaint);
        }
        else if(countdownStage == 2){
            graphics.drawText("2", (width/4) , (height/2) , fadePaint);
        }
        else if(countdownStage == 3){
            graphics.drawText("1", (width/4) , (height/2) , fadePaint);
        }

    }

    public void drawRightHalf(Graphics graphics){

        graphics.drawImage(Assets.background,width/2,0,width/2,height,0,0,Assets.background.getWidth(),Assets.background.getHeight());
        titlePaint.setTextSize(20);
        graphics.drawImage(Assets.icon,(width/2) + width/4 -30,115,60,60,0,0,Assets.icon.getWidth(),Assets.icon.getHeight());
        graphics.drawText("The", (width/2) + width/4 , 105 , titlePaint);
        graphics.drawText("Experiments", (width/2) + width/4 , 195 , titlePaint);
        titlePaint.setTextSize(40);

        if(experimentType == 0){
            graphics.drawText("Ganzfeld", (width/2) + width/4 , height - (height/4) + 30 , titlePaint);
        }
        else if(experimentType == 1){
            graphics.drawText("Cube", (width/2) + width/4 , height - (height/4) + 30 , titlePaint);
        }
        else if(experimentType == 2){
            graphics.drawText("Triangles", (width/2) + width/4 , height - (height/4) + 30 , titlePaint);
        }
        else if(experimentType == 3){
            graphics.drawText("Space", (width/2) + width/4 , height - (height/4) + 30 , titlePaint);
        }
        else if(experimentType == 4){
            graphics.drawText("Static", (width/2) + width/4 , height - (height/4) + 30 , titlePaint);
        }
        else if(experimentType == 5){
            graphics.drawText("Spirals", (width/2) + width/4 , height - (height/4) + 30 , titlePaint);
        }


        // Uses countdownPaint, which updateScene keeps at the same size as fadePaint.
        if(countdownStage == 0){
            graphics.drawText("Get Ready!", (width/2) + width/4 , (height/2) , countdownPaint);
        }
        else if(countdownStage == 1){
            graphics.drawText("3", (width/2) + width/4 , (height/2) , countdownPaint);
        }
        else if(countdownStage == 2){
            graphics.drawText("2", (width/2) + width/4 , (height/2) , countdownPaint);
        }
        else if(countdownStage == 3){
            graphics.drawText("1", (width/2) + width/4 , (height/2) , countdownPaint);
        }

    }

    private void updateScene(List<Input.TouchEvent> touchEvents) {
        // Nothing advances while the manager is not running, so the countdown pauses with it.
        if (manager.isRunning()) {

            // started becomes true on the first running update, so the countdown never waits for a
            // touch.
            if(!started){
                started = true;
            }

            if(started){
                // start countdown
                if(!countingDown){
                    // tick reaches 61 on the 61st update, which ends the pause and resets tick for
                    // the next stage.
                    tick++;
                    if(tick > 60){
                        countingDown = true;
                        tick = 0;
                    }
                }

                // This runs in the same update that ended the pause, so a stage lasts 161 updates:
                // 60 of pause, then 101 decrements taking fontSize from 100 to -1.
                if(countingDown){
                    --fontSize;
                    fadePaint.setTextSize(fontSize);
                    countdownPaint.setTextSize(fontSize);
                    // Below zero the stage ends, and both paints go back to 100 before the next
                    // draw. After 4 stages, 4 x 161 = 644 updates, the experiment screen is set.
                    if(fontSize < 0){
                        countingDown = false;
                        fontSize = 100;
                        fadePaint.setTextSize(fontSize);
                        countdownPaint.setTextSize(fontSize);
                        countdownStage++;
                        if(countdownStage == 4){
                            // Titles and screens pair by type: for example, type 1, titled Cube,
                            // opens PressCounterScene, and type 2, titled Triangles, opens
                            // EndScene.
                            if(experimentType == 0){
                                manager.setScreen(new StrobeScene(manager));
                            }
                            else if(experimentType == 1){
                                manager.setScreen(new PressCounterScene(manager));
                            }
                            else if(experimentType == 2){
                                manager.setScreen(new EndScene(manager));
                            }
                            else if(experimentType == 3){
                                manager.setScreen(new StarField(manager));
                            }
                            else if(experimentType == 4){
                                manager.setScreen(new NoiseScreen(manager));
                            }
                            else if(experimentType == 5){
                                manager.setScreen(new ToggleTextScreen(manager));
                            }
                        }
                    }
                }
            }

            int len = touchEvents.size();
            for (int i = 0; i < len; i++) {
                Input.TouchEvent event = touchEvents.get(i);

                if (event.type == 1) {
                    started = true;
                }
            }
        }
    }
}
