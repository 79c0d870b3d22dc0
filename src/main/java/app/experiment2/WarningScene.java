/*
 * Shows a health warning split across the two halves of the screen, with a divider between them
 * and a two-line notice centred across both at the bottom. It moves on to
 * HeadsetInstructionsScreen once the user accepts with a type 1 touch. update only reads touches
 * and draw only paints fixed text, so the screen keeps no state beyond its two paints.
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

public class WarningScene extends Screen {

    private Paint paint;
    private Paint altPaint;

    public WarningScene(ScreenManager screenManager){
        super(screenManager);

        paint = new Paint();
        paint.setTextSize(50);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(150,0,0));
        paint.setTypeface(screenManager.getFonts().getBlurLightFont());

        altPaint = new Paint();
        altPaint.setTextSize(50);
        altPaint.setTextAlign(Paint.Align.CENTER);
        altPaint.setAntiAlias(true);
        altPaint.setColor(Color.rgb(150,0,0));
        altPaint.setTypeface(screenManager.getFonts().getBlurLightFont());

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
                drawWarning();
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

    private void drawWarning(){

        Graphics g = manager.getGraphics();

        // The icons are 100 wide and offset 50 left of each half's centre (width/4 and width/2 +
        // width/4), so they sit centred in both halves.
        g.drawImage(Assets.icon,width/4 -50,115,100,100,0,0,Assets.icon.getWidth(),Assets.icon.getHeight());
        g.drawImage(Assets.icon,(width/2) + width/4 -50,115,100,100,0,0,Assets.icon.getWidth(),Assets.icon.getHeight());

        // Left column lines sit at y 350, 430, 530 and 610; the right column uses the same first
        // three and 630 for its last line.
        g.drawText("To use this app you need to",width/4,350,paint);
        g.drawText("read and accept these terms.",width/4,430,paint);
        g.drawText("This App contains flashing effects",width/4,530,paint);
        g.drawText("and VR motion effects.",width/4,610,paint);

        // The divider stops 180 above the bottom so it does not cross the footer lines at height -
        // 100 and height - 50.
        g.drawLine(width/2,0,width/2,height-180,Color.WHITE);

        g.drawText("Do NOT use if you have epilepsy",(width/2) + width/4,350,paint);
        g.drawText("or other health conditions.",(width/2) + width/4,430,paint);
        g.drawText("Do NOt use this app alone.",(width/2) + width/4,530,paint);
        g.drawText("Click the screen to accept.",(width/2) + width/4,630,paint);

        // The footer is centred on width/2, spanning both halves instead of being repeated in each
        // half.
        g.drawText("Spotted: Ghosts accepts no liability for ANY outcome by you",width/2,height-100,paint);
        g.drawText("using this app. If you feel unwell stop use immediately!",width/2,height-50,paint);
    }

    private void handleTouches(List<Input.TouchEvent> touchEvents) {
        if (manager.isRunning()) {
            int len = touchEvents.size();
            for (int i = 0; i < len; i++) {
                Input.TouchEvent event = touchEvents.get(i);

                // Only a type 1 touch accepts, and other events are ignored; returning after
                // setScreen skips the rest of the batch.
                if (event.type == 1) {
                    manager.setScreen(new HeadsetInstructionsScreen(manager));
                    return;
                }
            }
        }
    }
}
