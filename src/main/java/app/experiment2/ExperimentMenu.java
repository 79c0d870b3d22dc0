/*
 * Shows the intro screen for one experiment, picked by mode, with its title, a short description
 * and START and BACK buttons. The whole menu is drawn twice, once in each half of the screen.
 * update passes touch events to handleEvents, which changes the selected button and builds up a
 * hold-to-confirm fade. draw goes through drawFrame and renders both copies from the same step,
 * fade, fading and finished fields. A release confirms the choice once the fade has finished,
 * switching to ExperimentScene for this mode or back to MenuScreen.
 */
package app.experiment2;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import java.util.List;

import game.Assets;
import game.Screen;
import framework.Graphics;
import framework.Input;
import framework.ScreenManager;

public class ExperimentMenu extends Screen {


    private boolean started = false;
    /**
     * Index of the selected button: 0 is START, 1 is BACK. handleEvents keeps it to 0 or 1, and
     * both draw methods use it to choose which button gets the outline and fill.
     */
    private int step = 0;
    /**
     * Grey level of the fill drawn over the selected button. It rises by 4 per update while a
     * press is held and is capped at 255, which is the value Color.rgb accepts.
     */
    private int fade = 0;
    /**
     * True from a press until the next release. While it is true, handleEvents raises fade and the
     * draw methods fill the selected button.
     */
    private boolean fading = false;
    /**
     * Set once fade passes 255. From then on a release leaves this screen, and the cursor image is
     * drawn on the selected button. Nothing here sets it back to false, because the screen is
     * replaced as soon as it is used.
     */
    private boolean finished = false;
    /**
     * Experiment number passed to the next screen. drawMenu and drawMenuOffset show descriptions
     * for 0 through 5 only; any other value shows just the logo, the title and the buttons.
     */
    private int mode = 0;

    // PAINTS
    private Paint titlePaint; // title paint
    private Paint buttonPaint; // button label paint
    private Paint textPaint;

    /**
     * Each paint takes its typeface from the manager's font set, so the fonts must be loaded
     * before this screen is built. Text sizes set here are only starting values; the draw methods
     * reset them on every frame.
     */
    public ExperimentMenu(ScreenManager manager, int m){
        super(manager);



        mode = m;

        // Menu Title Paint
        titlePaint = new Paint();
        titlePaint.setTextSize(40);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(Color.rgb(200,0,0));
        titlePaint.setTypeface(manager.getFonts().getBlurLightFont());

        buttonPaint = new Paint();
        buttonPaint.setTextSize(100);
        buttonPaint.setTextAlign(Paint.Align.CENTER);
        buttonPaint.setAntiAlias(true);
        buttonPaint.setColor(Color.rgb(150,0,0));
        buttonPaint.setTypeface(manager.getFonts().getBlurLightFont());

        textPaint = new Paint();
        textPaint.setTextSize(100);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.rgb(150,0,0));
        textPaint.setTypeface(manager.getFonts().getBlurLightFont());
    }

    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }

    @Override
    public void draw() {
        // The screen is cleared to black every frame, even when it is inactive or the manager is
        // not running. In that case nothing else is drawn.
        Graphics g = manager.getGraphics();

        g.clear(Color.BLACK);

        if(active && manager.isRunning()) {
            try {
                // An exception while drawing is logged with only its message and the frame is
                // skipped. A recurring error therefore leaves a black screen rather than crashing.
                drawFrame();
            } catch (Exception e) {
                Log.e("DRAW EXCEPTION ERROR", "" + e.getMessage());
            }
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void update() {

        // Touch events are fetched on every update, whether or not the screen is active.
        List<Input.TouchEvent> tf = manager.getInput().getTouchEvents();

        if(active){
            try {
                handleEvents(tf);
            } catch (Exception e) {
                Log.e("UPDATE EXCEPTION ERROR", "" + e.getMessage());
            }

        }
    }


    /**
     * Draws the left copy first, then the right copy, onto the same Graphics. Both read the same
     * state, so the two halves always match.
     */
    private void drawFrame(){

        Graphics g = manager.getGraphics();



        // DRAW THE MENU
        drawMenu(g);

        // DRAW THE MENU COPY THAT WAS OFFSET
        drawMenuOffset(g);

    }


    /**
     * Lays everything out in the left half, centred on x = width / 4. For example, with width 1920
     * and height 1080 the centre is x = 480, the START box starts at (400, 780) and the BACK box
     * at (400, 840).
     */
    public void drawMenu(Graphics g){

        // DRAW BACKGROUND
        g.drawImage(Assets.background, // image
                0, 0, // position
                width / 2, height, // width, height
                0, 0, // crop start
                Assets.background.getWidth(), Assets.background.getHeight()); //crop end


        // DRAW TITLE
        titlePaint.setTextSize(20);

        // The 60×60 logo is centred on the half's middle, hence width / 4 - 30. It sits at y =
        // 115, between "The" at y = 105 and "Experiments" at y = 195.
        g.drawImage(Assets.logo,width / 4 - 30,115,60,60,0,0,Assets.logo.getWidth(),Assets.logo.getHeight());

        g.drawText("The",width / 4, 105, titlePaint);
        g.drawText("Experiments",width / 4, 195, titlePaint);

        // Reset text size
        titlePaint.setTextSize(40);

        // Each case sets size 40 for the name and 30 for the description, then restores 40
        // afterwards. This keeps the shared titlePaint in a known state for drawMenuOffset, which
        // draws next.
        switch (mode){
            case 0:
                titlePaint.setTextSize(40);
                g.drawText("Ganzfeld",width / 4, height / 4 + 140, titlePaint);
                titlePaint.setTextSize(30);
                g.drawText("Induce a state of sensory deprivation",width / 4, height / 4 + 220, titlePaint);
                g.drawText("Click button to change speed",width / 4, height / 4 + 270, titlePaint);
                g.drawText("Press and hold button to quit",width / 4, height / 4 + 320, titlePaint);
                titlePaint.setTextSize(40);
                break;
            case 1:
                titlePaint.setTextSize(40);
                g.drawText("Cube",width / 4, height / 4 + 140, titlePaint);
                titlePaint.setTextSize(30);
                g.drawText("Let the cube hypnotise you",width / 4, height / 4 + 220, titlePaint);
                g.drawText("Press the button to quit",width / 4, height / 4 + 300, titlePaint);
                titlePaint.setTextSize(40);
                break;
            case 2:
                titlePaint.setTextSize(40);
                g.drawText("Triangles",width / 4, height /4 + 140, titlePaint);
                titlePaint.setTextSize(30);
                g.drawText("Stare at the middle as long as",width / 4, height / 4 + 220, titlePaint);
                g.drawText("you can, then close your eyes!",width / 4, height / 4 + 270, titlePaint);
                g.drawText("Press the button to quit",width / 4, height / 4 + 320, titlePaint);
                titlePaint.setTextSize(40);
                break;
            case 3:
                titlePaint.setTextSize(40);
                g.drawText("Space",width / 4, height / 4 + 140, titlePaint);
                titlePaint.setTextSize(30);
                g.drawText("Relax and fly through space",width / 4, height / 4 + 220, titlePaint);
                g.drawText("Press the button to quit",width / 4, height / 4 + 300, titlePaint);
                titlePaint.setTextSize(40);
                break;
            case 4:
                titlePaint.setTextSize(40);
                g.drawText("Static",width / 4, height / 4 + 140, titlePaint);
                titlePaint.setTextSize(30);
                g.drawText("TV Static based on",width / 4, height / 4 + 220, titlePaint);
                g.drawText("the theory of Random",width / 4, height / 4 + 300, titlePaint);
                titlePaint.setTextSize(40);
                break;
            case 5:
                titlePaint.setTextSize(40);
                g.drawText("Spirals",width / 4, height / 4 + 140, titlePaint);
                titlePaint.setTextSize(30);
                g.drawText("Prepare to be",width / 4, height / 4 + 220, titlePaint);
                g.drawText("Hypnotised",width / 4, height / 4 + 270, titlePaint);
                g.drawText("Click button to change Spiral",width / 4, height / 4 + 320, titlePaint);
                titlePaint.setTextSize(40);
                break;
        }



        // Fade out
        if (fading == true) {
            // The grey fill is drawn before the labels and outlines so that they stay visible on
            // top of it as it brightens.
            switch (step) {
                case 0:
                    // The fill covers the same 160×45 box as the innermost outline: it spans 80 px
                    // either side of the centre and starts 300 px above the bottom edge.
                    g.fillRect((width / 4) - 80, height - 300, 160, 45, Color.rgb(fade, fade, fade));
                    break;
                case 1:
                    g.fillRect((width / 4) - 80, (height - 300) + 60, 160, 45, Color.rgb(fade, fade, fade));
                    break;
            }
        } // end hover over


        // The label size is set here on every frame instead of being relied on from the
        // constructor's 100.
        buttonPaint.setTextSize(40);

        // DRAW BUTTON LABELS
        g.drawText("START",(width / 4), height - 265, buttonPaint);
        // The labels sit 63 px apart, close to the 60 px gap between the two boxes. Their
        // baselines fall about 35 px into each 45 px box.
        g.drawText("BACK",(width / 4), height - 265 + 63, buttonPaint);

        // Only the selected button gets an outline. It is made of four nested rectangles, each 1
        // px larger on every side: black, grey, grey, black. They grow from 160×45 to 166×51.
        switch (step){
            case 0:
                // DRAW BUTTONS
                g.drawRect(width / 4 - 80, (height  - 300), 160, 45, Color.BLACK);
                g.drawRect(width / 4 - 81, (height  - 301), 162, 47, Color.GRAY);
                g.drawRect(width / 4 - 82, (height  - 302), 164, 49, Color.GRAY);
                g.drawRect(width / 4 - 83, (height  - 303), 166, 51, Color.BLACK);
                // The cursor image appears only once the hold has completed. This shows that the
                // next release will act on this button.
                if (finished) {
                    g.drawImage(Assets.cursor, (width / 4) - (Assets.cursor.getWidth() / 2), height - 300);
                }
                break;
            case 1:
                // DRAW BUTTONS
                g.drawRect(width / 4 - 80, (height  - 300) + 60, 160, 45, Color.BLACK);
                g.drawRect(width / 4 - 81, (height  - 301) + 60, 162, 47, Color.GRAY);
                g.drawRect(width / 4 - 82, (height  - 302) + 60, 164, 49, Color.GRAY);
                g.drawRect(width / 4 - 83, (height  - 303) + 60, 166, 51, Color.BLACK);
                if (finished) {
                    g.drawImage(Assets.cursor, (width / 4) - (Assets.cursor.getWidth() / 2), height - 300 + 60);
                }
                break;
        }

    } // end of menu


    /**
     * Same layout as drawMenu, moved right by width / 2 so that every item is centred on x = width
     * / 2 + width / 4. With width 1920 that is x = 1440. Any change to one copy must be made in
     * the other as well.
     */
    public void drawMenuOffset(Graphics g){

        // DRAW BACKGROUND
        g.drawImage(Assets.background, // image
                width / 2, 0, // position
                width / 2, height, // width, height
                0, 0, // crop start
                Assets.background.getWidth(), Assets.background.getHeight()); //crop end


        // DRAW TITLE
        titlePaint.setTextSize(20);

        // The logo, title and descriptions use the same y positions as the left copy, so the two
        // halves line up exactly.
        g.drawImage(Assets.logo,width / 2 + width / 4 - 30,115,60,60,0,0,Assets.logo.getWidth(),Assets.logo.getHeight());

        g.drawText("The",width / 2 + width / 4, 105, titlePaint);
        g.drawText("Experiments",width / 2 + width / 4, 195, titlePaint);

        // Reset text size
        titlePaint.setTextSize(40);

        switch (mode){
            case 0:
                titlePaint.setTextSize(40);
                g.drawText("Ganzfeld",width / 2 + width / 4, height / 4 + 140, titlePaint);
                titlePaint.setTextSize(30);
                g.drawText("Induce a state of sensory deprivation",width / 2 + width / 4, height / 4 + 220, titlePaint);
                g.drawText("Click button to change speed",width / 2 + width / 4, height / 4 + 270, titlePaint);
                g.drawText("Press and hold button to quit",width / 2 + width / 4, height / 4 + 320, titlePaint);
                titlePaint.setTextSize(40);
                break;
            case 1:
                titlePaint.setTextSize(40);
                g.drawText("Cube",width / 2 + width / 4, height / 4 + 140, titlePaint);
                titlePaint.setTextSize(30);
                g.drawText("Let the cube hypnotise you",width / 2 + width / 4, height / 4 + 220, titlePaint);
                g.drawText("Press the button to quit",width / 2 + width / 4, height / 4 + 300, titlePaint);
                titlePaint.setTextSize(40);
                break;
            case 2:
                titlePaint.setTextSize(40);
                g.drawText("Triangles",width / 2 + width / 4, height /4 + 140, titlePaint);
                titlePaint.setTextSize(30);
                g.drawText("Stare at the middle as long as",width / 2 + width / 4, height / 4 + 220, titlePaint);
                g.drawText("you can, then close your eyes!",width / 2 + width / 4, height / 4 + 270, titlePaint);
                g.drawText("Press the button to quit",width / 2 + width / 4, height / 4 + 320, titlePaint);
                titlePaint.setTextSize(40);
                break;
            case 3:
                titlePaint.setTextSize(40);
                g.drawText("Space",width / 2 + width / 4, height / 4 + 140, titlePaint);
                titlePaint.setTextSize(30);
                g.drawText("Relax and fly through space",width / 2 + width / 4, height / 4 + 220, titlePaint);
                g.drawText("Press the button to quit",width / 2 + width / 4, height / 4 + 300, titlePaint);
                titlePaint.setTextSize(40);
                break;
            case 4:
                titlePaint.setTextSize(40);
                g.drawText("Static",width / 2 + width / 4, height / 4 + 140, titlePaint);
                titlePaint.setTextSize(30);
                g.drawText("TV Static based on",width / 2 + width / 4, height / 4 + 220, titlePaint);
                g.drawText("the theory of Random",width / 2 + width / 4, height / 4 + 300, titlePaint);
                titlePaint.setTextSize(40);
                break;
            case 5:
                titlePaint.setTextSize(40);
                g.drawText("Spirals",width / 2 + width / 4, height / 4 + 140, titlePaint);
                titlePaint.setTextSize(30);
                g.drawText("Prepare to be",width / 2 + width / 4, height / 4 + 220, titlePaint);
                g.drawText("Hypnotised",width / 2 + width / 4, height / 4 + 270, titlePaint);
                g.drawText("Click button to change Spiral",width / 2 + width / 4, height / 4 + 320, titlePaint);
                titlePaint.setTextSize(40);
                break;
        }

        // Fade out
        if (fading == true) {
            switch (step) {
                case 0:
                    // The fill is drawn at the same box offsets as the left copy, measured from
                    // this half's centre.
                    g.fillRect((width / 2 + width / 4) - 80, height - 300, 160, 45, Color.rgb(fade, fade, fade));
                    break;
                case 1:
                    g.fillRect((width / 2 + width / 4) - 80, (height - 300) + 60, 160, 45, Color.rgb(fade, fade, fade));
                    break;
            }
        } // end hover over


        buttonPaint.setTextSize(40);

        // DRAW BUTTON LABELS
        g.drawText("START",(width / 2 + width / 4), height - 265, buttonPaint);
        g.drawText("BACK",(width / 2 + width / 4), height - 265 + 63, buttonPaint);

        switch (step){
            case 0:
                // DRAW BUTTONS
                g.drawRect((width / 2 + width / 4) - 80, (height  - 300), 160, 45, Color.BLACK);
                g.drawRect((width / 2 + width / 4) - 81, (height  - 301), 162, 47, Color.GRAY);
                g.drawRect((width / 2 + width / 4) - 82, (height  - 302), 164, 49, Color.GRAY);
                g.drawRect((width / 2 + width / 4) - 83, (height  - 303), 166, 51, Color.BLACK);
                if (finished) {
                    g.drawImage(Assets.cursor, (width / 2 + width / 4) - (Assets.cursor.getWidth() / 2), height - 300);
                }
                break;
            case 1:
                // DRAW BUTTONS
                g.drawRect((width / 2 + width / 4) - 80, (height  - 300) + 60, 160, 45, Color.BLACK);
                g.drawRect((width / 2 + width / 4) - 81, (height  - 301) + 60, 162, 47, Color.GRAY);
                g.drawRect((width / 2 + width / 4) - 82, (height  - 302) + 60, 164, 49, Color.GRAY);
                g.drawRect((width / 2 + width / 4) - 83, (height  - 303) + 60, 166, 51, Color.BLACK);
                if (finished) {
                    g.drawImage(Assets.cursor, (width / 2 + width / 4) - (Assets.cursor.getWidth() / 2), height - 300 + 60);
                }
                break;
        }

    } // end of menu


    /**
     * Runs once per update, and only while the manager is running. The fade is advanced before any
     * events are read. Starting from 0, fade reaches 256 on the 64th update with the press held,
     * is clamped to 255, and finished is set.
     */
    private void handleEvents(List<Input.TouchEvent> tf){

        if(manager.isRunning()) {


            // The fade depends on the number of updates, not on elapsed time. The hold needed to
            // confirm therefore gets shorter or longer with the update rate.
            if (fading == true) {
                fade += 4;
                if (fade > 255) {
                    fade = 255;
                    // FADE OUT COMPLETE
                    finished = true;
                }
            }

            if (!started) {
                started = true;
            }

            int len = tf.size();


            // Events are handled in list order. Several presses and releases in one batch can
            // toggle step more than once before the next frame is drawn.
            for (int i = 0; i < len; i++) {

                final Input.TouchEvent event = tf.get(i);
                // touch released
                if (event.type == 1) {

                    // A release always stops and resets the fade, whether or not the hold
                    // completed. The next press starts again from 0.
                    started = true;
                    fading = false;
                    fade = 0;
                    // This check runs before the step++ below, so it acts on the button that was
                    // selected during the hold. It then returns, so the rest of the batch and the
                    // toggle are skipped.
                    if (finished) {
                        // Step 0 (START) opens the experiment for this mode. Any other step (BACK)
                        // falls through to the main menu.
                        if (step == 0) {
                            manager.setScreen(new ExperimentScene(manager,mode));
                            return;
                        }
                        manager.setScreen(new MenuScreen(manager));
                        return;
                    }
                }

                // touch pressed
                if (event.type == 0) {

                // The press only starts the fade. Counting happens at the top of later
                // handleEvents calls.
                fading = true;


                }// end fade code

                // SCREEN UP
                if (event.type == 1) {

                    // A release that did not confirm moves the selection to the other button and
                    // wraps 1 back to 0. A short tap therefore switches between START and BACK,
                    // and only a full hold confirms.
                    step++;
                    // set step
                    if (step > 1) {
                        step = 0;
                    }

                }
            }
        }
    }



}
