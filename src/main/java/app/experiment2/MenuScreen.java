/*
 * Runs a six-option menu driven only by touch, and draws it twice side by side so each half of the
 * screen holds an identical copy. A touch followed by a type 1 event moves the selection to the
 * next option, wrapping after the last. Holding a touch makes a gray bar under the selected row
 * brighten on each update, and once it saturates the choice is confirmed, so the next type 1 event
 * opens ExperimentMenu with the selected index. update passes touch events to processEvents, which
 * changes the selection and press state that draw reads through drawMenu, drawMenuLeft and
 * drawMenuRight.
 */
package app.experiment2;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import java.util.List;

import framework.Graphics;
import framework.Input;
import framework.ScreenManager;
import game.Assets;
import game.Screen;

public class MenuScreen extends Screen {
	
	/**
	 * Number of rows. selectedIndex wraps to 0 once it would pass optionCount - 1, so this must
	 * match the six cases drawn in each half.
	 */
	private int optionCount = 6;
	private int selectedIndex = 0;
	/**
	 * Gray level of the hold bar, from 0 to 255, used for all three channels of Color.rgb.
	 */
	private int highlight = 0;
	/**
	 * Set by an event of type 0 and cleared by one of type 1. While it is true, the bar is drawn
	 * and highlight grows on each update.
	 */
	private boolean pressed = false;
	/**
	 * Becomes true only when highlight reaches its cap. The next type 1 event then leaves this
	 * screen instead of advancing the selection.
	 */
	private boolean confirmed = false; 
	
	private Paint textPaint = new Paint();
	private Paint titlePaint;

	public MenuScreen(ScreenManager manager) {
		super(manager);
		textPaint.setTextSize(40);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.rgb(200,0,0));
		textPaint.setTypeface(this.manager.getFonts().getBlurLightFont());
		titlePaint = new Paint();
		titlePaint.setTextSize(40);
		titlePaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setAntiAlias(true);
		titlePaint.setColor(Color.rgb(200,0,0));
		titlePaint.setTypeface(this.manager.getFonts().getBlurLightFont());
		
	}

	@Override
	public void onEnter() {
		
	}

	@Override
	public void onExit() {

	}

	/**
	 * Both halves use the same Graphics and the same state, and the left half is drawn first.
	 * drawMenuRight depends on textPaint still holding the size 28 that drawMenuLeft sets.
	 */
	private void drawMenu() {
		Graphics graphic = manager.getGraphics();
		drawMenuLeft(graphic);
		drawMenuRight(graphic);
	}

	/**
	 * Called once per update with that frame's touch events. The hold brightening is advanced
	 * before the events are read, so a single update can both grow highlight and then reset it.
	 */
	private void processEvents(List<Input.TouchEvent> touchEvents) {
		// Nothing changes while the manager reports it is not running, including the hold
		// brightening.
		if (!manager.isRunning()) return;
		// Steps of 4 from 0 pass 255 on the 64th update (64 × 4 = 256), which clamps to 255 and
		// confirms. The clamp keeps the value in range for Color.rgb.
		if (pressed) {
			highlight += 4;
			if (highlight > 255) {
				highlight = 255;
				confirmed = true;
			}
		}
		int len = touchEvents.size();
		Input.TouchEvent event;
		for (int i = 0; i < len; i++) {
			event = touchEvents.get(i);
			// An event of type 1 ends a hold: the bar is hidden and its brightness restarts at 0,
			// whether or not the hold lasted long enough.
			if (event.type == 1) {
				pressed = false;
				highlight = 0;
				// Returning right after setScreen skips the rest of this frame's events, so none
				// of them act on the menu being left.
				if (confirmed) {
					manager.setScreen(new ExperimentMenu(manager, selectedIndex));
					return;
				}
				// An unconfirmed type 1 event moves to the next row. From index 5 it wraps to 0,
				// so repeated taps cycle through all six rows.
				selectedIndex++;
				if (selectedIndex > optionCount - 1){
					selectedIndex = 0;
				}
			}
			// A type 0 event only starts the hold; the brightening begins on the following update.
			if (event.type == 0) {
				pressed = true;
			}
		}
	}
	
	@Override
	public void draw() {
		
		// The screen is cleared to black on every frame, even when the menu itself is skipped
		// because the screen is inactive or not running.
		manager.getGraphics().clear(Color.BLACK);

		if (active && manager.isRunning()) {
			// Any exception thrown while drawing the menu is logged with its message and ends this
			// frame's drawing, rather than escaping draw.
			try {
				drawMenu();
			} catch(Exception e) {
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
		// Events are taken from the input before the active check, so they are read on inactive
		// frames too and then ignored.
		List<Input.TouchEvent> touchEvents = manager.getInput().getTouchEvents();
		if (!active) return;
		try {
			processEvents(touchEvents);
		} catch (Exception e) {
			Log.e("UPDATE EXCEPTION ERROR", "" + e.getMessage());
		}
	}
	
	/**
	 * Draws the left copy centred on x = width / 4. The layers are a stretched background, the
	 * logo and heading, the hold bar, six labels 45 px apart, and a four-line frame around the
	 * selected row.
	 */
	public void drawMenuLeft(Graphics graphic) {

        graphic.drawImage(Assets.background, 0, 0, width/2, height, 0, 0, Assets.background.getWidth(), Assets.background.getHeight());

        textPaint.setTextSize(20);
        graphic.drawImage(Assets.logo, width/4 - 30, 115, 60, 60,
                0, 0, Assets.logo.getWidth(), Assets.logo.getHeight());
        graphic.drawText("The", width / 4, 105, textPaint);
        graphic.drawText("Experiments", width / 4, 195, textPaint);

		// Row i's bar starts at height / 2 + offset − 35 and is 38 px tall, with offsets −13, 33,
		// 78, 123, 168 and 213. For a height of 800, row 0 covers y 352 to 390, behind the
		// "Ganzfeld" baseline at 380.
		if (pressed) {
			switch (selectedIndex) {
			case 0:graphic.fillRect(width / 4 - 80, height / 2 - 13 - 35, 160, 38, Color.rgb(highlight, highlight, highlight)); 
				break;
			case 1:graphic.fillRect(width / 4 - 80, height / 2 + 33 - 35, 160, 38, Color.rgb(highlight, highlight, highlight)); 
				break;
			case 2:graphic.fillRect(width / 4 - 80, height / 2 + 78 - 35, 160, 38, Color.rgb(highlight, highlight, highlight));					
				break;
			case 3:graphic.fillRect(width / 4 - 80, height / 2 + 123 - 35, 160, 38, Color.rgb(highlight, highlight, highlight));
				break;	
			case 4:graphic.fillRect(width / 4 - 80, height / 2 + 168 - 35, 160, 38, Color.rgb(highlight, highlight, highlight));
				break;
			case 5:graphic.fillRect(width / 4 - 80, height / 2 + 213 - 35, 160, 38, Color.rgb(highlight, highlight, highlight));
				break;	
			}
		}
		
		// Label baselines start at height / 2 − 20 and step by 45 px. If the rows move, the bar
		// and frame offsets in each case must move with them.
		textPaint.setTextSize(28);
        graphic.drawText("Ganzfeld", width / 4, height / 2 - 20, textPaint);
        graphic.drawText("Cube", width / 4, height / 2 + 25, textPaint);
        graphic.drawText("Triangles", width / 4, height / 2 + 70, textPaint);
        graphic.drawText("Space", width / 4, height / 2 + 115, textPaint);
        graphic.drawText("Static", width / 4, height / 2 + 160, textPaint);
        graphic.drawText("Spirals", width / 4, height / 2 + 205, textPaint);

		// The frame is four nested 1 px outlines coloured black, gray, gray and black. Each grows
		// by one pixel per side from a 160 by 35 box whose top matches the bar's top.
		switch (selectedIndex) {
			case 0:
				graphic.drawRect((width / 4) - 80, (height / 2) - 13 - 35, 160, 35, Color.BLACK); //border
				graphic.drawRect((width / 4) - 81, (height / 2) - 13 - 36, 162, 37, Color.GRAY); //border
				graphic.drawRect((width / 4) - 82, (height / 2) - 13 - 37, 164, 39, Color.GRAY); //border
				graphic.drawRect((width / 4) - 83, (height / 2) - 13 - 38, 166, 41, Color.BLACK); //border
				// After confirmation the cursor image is centred horizontally on the row, with its
				// top 7 px above the bar's top (offset − 42 against offset − 35).
				if (confirmed) {
					graphic.drawImage(Assets.cursor, width / 4 - Assets.cursor.getWidth() / 2, height / 2 - 13 - 42);
				}
				break;		
			case 1: 
				graphic.drawRect((width / 4) - 80, (height / 2) + 33 - 35, 160, 35, Color.BLACK); //border
				graphic.drawRect((width / 4) - 81, (height / 2) + 33 - 36, 162, 37, Color.GRAY); //border
				graphic.drawRect((width / 4) - 82, (height / 2) + 33 - 37, 164, 39, Color.GRAY); //border
				graphic.drawRect((width / 4) - 83, (height / 2) + 33 - 38, 166, 41, Color.BLACK); //border
				if (confirmed) {
					graphic.drawImage(Assets.cursor, width / 4 - Assets.cursor.getWidth() / 2, height / 2 + 33 - 42);
				}
				break;
			case 2: 
				graphic.drawRect((width / 4) - 80, (height / 2) + 78 - 35, 160, 35, Color.BLACK); //border
				graphic.drawRect((width / 4) - 81, (height / 2) + 78 - 36, 162, 37, Color.GRAY); //border
				graphic.drawRect((width / 4) - 82, (height / 2) + 78 - 37, 164, 39, Color.GRAY); //border
				graphic.drawRect((width / 4) - 83, (height / 2) + 78 - 38, 166, 41, Color.BLACK); //border
				if (confirmed) {
					graphic.drawImage(Assets.cursor, width / 4 - Assets.cursor.getWidth() / 2, height / 2 + 78 - 42);
				}
				break;	
			case 3: 
				graphic.drawRect((width / 4) - 80, (height / 2) + 123 - 35, 160, 35, Color.BLACK); //border
				graphic.drawRect((width / 4) - 81, (height / 2) + 123 - 36, 162, 37, Color.GRAY); //border
				graphic.drawRect((width / 4) - 82, (height / 2) + 123 - 37, 164, 39, Color.GRAY); //border
				graphic.drawRect((width / 4) - 83, (height / 2) + 123 - 38, 166, 41, Color.BLACK); //border
				if (confirmed) {
					graphic.drawImage(Assets.cursor, width / 4 - Assets.cursor.getWidth() / 2, height / 2 + 123 - 42);
				}
				break;		
			case 4:
				graphic.drawRect((width / 4) - 80, (height / 2) + 168 - 35, 160, 35, Color.BLACK); //border
				graphic.drawRect((width / 4) - 81, (height / 2) + 168 - 36, 162, 37, Color.GRAY); //border
				graphic.drawRect((width / 4) - 82, (height / 2) + 168 - 37, 164, 39, Color.GRAY); //border
				graphic.drawRect((width / 4) - 83, (height / 2) + 168 - 38, 166, 41, Color.BLACK); //border
				if (confirmed) {
					graphic.drawImage(Assets.cursor, width / 4 - Assets.cursor.getWidth() / 2, height / 2 + 168 - 42);
				}
				break;	
			case 5:
				graphic.drawRect((width / 4) - 80, (height / 2) + 213 - 35, 160, 35, Color.BLACK); //border
				graphic.drawRect((width / 4) - 81, (height / 2) + 213 - 36, 162, 37, Color.GRAY); //border
				graphic.drawRect((width / 4) - 82, (height / 2) + 213 - 37, 164, 39, Color.GRAY); //border
				graphic.drawRect((width / 4) - 83, (height / 2) + 213 - 38, 166, 41, Color.BLACK); //border
				if (confirmed) {
					graphic.drawImage(Assets.cursor, width / 4 - Assets.cursor.getWidth() / 2, height / 2 + 213 - 42);
				}
				break;					
		}		
	}
/**
 * Mirrors drawMenuLeft on the right half by adding width / 2 to every x, so this copy is centred
 * on width / 2 + width / 4. Both methods must change together to keep the halves identical.
 */
public void drawMenuRight(Graphics graphic) {

        graphic.drawImage(Assets.background, width/2, 0,width/2, height, 0, 0, Assets.background.getWidth(), Assets.background.getHeight());

        titlePaint.setTextSize(20);
        graphic.drawImage(Assets.logo, width/2 + width/4 - 30, 115, 60, 60,
                0, 0, Assets.logo.getWidth(), Assets.logo.getHeight());
        graphic.drawText("The", width / 2 + width / 4, 105, titlePaint);
        graphic.drawText("Experiments",width/2 + width / 4, 195, titlePaint);

		if (pressed) {
			switch (selectedIndex) {
			case 0:graphic.fillRect(width / 2 + width / 4 - 80, height / 2 - 13 - 35, 160, 38, Color.rgb(highlight, highlight, highlight));
				break;
			case 1:graphic.fillRect(width / 2 + width / 4 - 80, height / 2 + 33 - 35, 160, 38, Color.rgb(highlight, highlight, highlight));
				break;
			case 2:graphic.fillRect(width / 2 + width / 4 - 80, height / 2 + 78 - 35, 160, 38, Color.rgb(highlight, highlight, highlight));
				break;
			case 3:graphic.fillRect(width / 2 + width / 4 - 80, height / 2 + 123 - 35, 160, 38, Color.rgb(highlight, highlight, highlight));
				break;
			case 4:graphic.fillRect(width / 2 + width / 4 - 80, height / 2 + 168 - 35, 160, 38, Color.rgb(highlight, highlight, highlight));
				break;
			case 5:graphic.fillRect(width / 2 + width / 4 - 80, height / 2 + 213 - 35, 160, 38, Color.rgb(highlight, highlight, highlight));
				break;
			}
		}

		// Only the first label uses titlePaint. The other labels use textPaint, which drawMenuLeft
		// has already set to size 28.
		titlePaint.setTextSize(28);
        graphic.drawText("Ganzfeld", width / 2 + width / 4, height / 2 - 20, titlePaint);
        graphic.drawText("Cube", width / 2 + width / 4, height / 2 + 25, textPaint);
        graphic.drawText("Triangles", width / 2 + width / 4, height / 2 + 70, textPaint);
        graphic.drawText("Space", width / 2 + width / 4, height / 2 + 115, textPaint);
        graphic.drawText("Static", width / 2 + width / 4, height / 2 + 160, textPaint);
        graphic.drawText("Spirals", width / 2 + width / 4, height / 2 + 205, textPaint);

		// Uses the same frame and cursor geometry as the left half, shifted right by width / 2.
		switch (selectedIndex) {
			case 0:
				graphic.drawRect(width/2 + (width / 4) - 80, (height / 2) - 13 - 35, 160, 35, Color.BLACK); //border
				graphic.drawRect(width/2 + (width / 4) - 81, (height / 2) - 13 - 36, 162, 37, Color.GRAY); //border
				graphic.drawRect(width/2 + (width / 4) - 82, (height / 2) - 13 - 37, 164, 39, Color.GRAY); //border
				graphic.drawRect(width/2 + (width / 4) - 83, (height / 2) - 13 - 38, 166, 41, Color.BLACK); //border
				if (confirmed) {
					graphic.drawImage(Assets.cursor, width/2 + width / 4 - Assets.cursor.getWidth() / 2, height / 2 - 13 - 42);
				}
				break;
			case 1: 
				graphic.drawRect(width/2 + (width / 4) - 80, (height / 2) + 33 - 35, 160, 35, Color.BLACK); //border
				graphic.drawRect(width/2 + (width / 4) - 81, (height / 2) + 33 - 36, 162, 37, Color.GRAY); //border
				graphic.drawRect(width/2 + (width / 4) - 82, (height / 2) + 33 - 37, 164, 39, Color.GRAY); //border
				graphic.drawRect(width/2 + (width / 4) - 83, (height / 2) + 33 - 38, 166, 41, Color.BLACK); //border
				if (confirmed) {
					graphic.drawImage(Assets.cursor, width/2 + width / 4 - Assets.cursor.getWidth() / 2, height / 2 + 33 - 42);
				}
				break;
			case 2: 
				graphic.drawRect(width/2 + (width / 4) - 80, (height / 2) + 78 - 35, 160, 35, Color.BLACK); //border
				graphic.drawRect(width/2 + (width / 4) - 81, (height / 2) + 78 - 36, 162, 37, Color.GRAY); //border
				graphic.drawRect(width/2 + (width / 4) - 82, (height / 2) + 78 - 37, 164, 39, Color.GRAY); //border
				graphic.drawRect(width/2 + (width / 4) - 83, (height / 2) + 78 - 38, 166, 41, Color.BLACK); //border
				if (confirmed) {
					graphic.drawImage(Assets.cursor, width/2 + width / 4 - Assets.cursor.getWidth() / 2, height / 2 + 78 - 42);
				}
				break;
			case 3:
				graphic.drawRect(width/2 + (width / 4) - 80, (height / 2) + 123 - 35, 160, 35, Color.BLACK); //border
				graphic.drawRect(width/2 + (width / 4) - 81, (height / 2) + 123 - 36, 162, 37, Color.GRAY); //border
				graphic.drawRect(width/2 + (width / 4) - 82, (height / 2) + 123 - 37, 164, 39, Color.GRAY); //border
				graphic.drawRect(width/2 + (width / 4) - 83, (height / 2) + 123 - 38, 166, 41, Color.BLACK); //border
				if (confirmed) {
					graphic.drawImage(Assets.cursor,width/2 + width / 4 - Assets.cursor.getWidth() / 2, height / 2 + 123 - 42);
				}
				break;
			case 4:
				graphic.drawRect(width/2 + (width / 4) - 80, (height / 2) + 168 - 35, 160, 35, Color.BLACK); //border
				graphic.drawRect(width/2 + (width / 4) - 81, (height / 2) + 168 - 36, 162, 37, Color.GRAY); //border
				graphic.drawRect(width/2 + (width / 4) - 82, (height / 2) + 168 - 37, 164, 39, Color.GRAY); //border
				graphic.drawRect(width/2 + (width / 4) - 83, (height / 2) + 168 - 38, 166, 41, Color.BLACK); //border
				if (confirmed) {
					graphic.drawImage(Assets.cursor,width/2 + width / 4 - Assets.cursor.getWidth() / 2, height / 2 + 168 - 42);
				}
				break;
			case 5:
				graphic.drawRect(width/2 + (width / 4) - 80, (height / 2) + 213 - 35, 160, 35, Color.BLACK); //border
				graphic.drawRect(width/2 + (width / 4) - 81, (height / 2) + 213 - 36, 162, 37, Color.GRAY); //border
				graphic.drawRect(width/2 + (width / 4) - 82, (height / 2) + 213 - 37, 164, 39, Color.GRAY); //border
				graphic.drawRect(width/2 + (width / 4) - 83, (height / 2) + 213 - 38, 166, 41, Color.BLACK); //border
				if (confirmed) {
					graphic.drawImage(Assets.cursor, width/2 + width / 4 - Assets.cursor.getWidth() / 2, height / 2 + 213 - 42);
				}
				break;
		}
	}


}
