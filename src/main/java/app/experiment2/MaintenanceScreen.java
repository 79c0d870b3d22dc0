/*
 * Shows a fixed notice screen. Each draw clears to black, writes two large lines near the top and
 * three small lines lower down, and centres all of them at half the screen width. No input is read
 * and every lifecycle hook is empty, so the screen stays as drawn until something else replaces
 * it.
 */
package app.experiment2;

import android.graphics.Color;
import android.graphics.Paint;

import framework.Graphics;
import framework.ScreenManager;
import game.Screen;

public class MaintenanceScreen extends Screen {

	private Paint smallPaint = new Paint();
	private Paint largePaint;
	
	public MaintenanceScreen(ScreenManager manager) {
		super(manager);
		smallPaint.setTextSize(50);
		smallPaint.setTextAlign(Paint.Align.CENTER);
		smallPaint.setAntiAlias(true);
		smallPaint.setColor(Color.rgb(150,0,0));
		smallPaint.setTypeface(manager.getFonts().getBlurLightFont());
		
		largePaint = new Paint();
		largePaint.setTextSize(100);
		largePaint.setTextAlign(Paint.Align.CENTER);
		largePaint.setAntiAlias(true);
		largePaint.setColor(Color.rgb(150,0,0));
		largePaint.setTypeface(manager.getFonts().getBastardFont());
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onExit() {
	}

	@Override
	public void draw() {
		Graphics g = manager.getGraphics();
		// The large paint's size and typeface are reset on every frame. The title ends at size 150
		// and the second line at 100, both in the blur-light font.
		largePaint.setTextSize(100);
		largePaint.setTypeface(manager.getFonts().getBlurLightFont());
		g.clear(Color.BLACK);
		largePaint.setTextSize(150);
		g.drawText("The S:G Experiemnts", width / 2, 300, largePaint);
		largePaint.setTextSize(100);
		g.drawText("This app is no longer available", width / 2, 500, largePaint);
		g.drawText("Under Maintenance", width / 2, 1200, smallPaint);
		g.drawText("Sorry for the inconvenience", width / 2, 1260, smallPaint);
		g.drawText("Please try again later", width / 2, 1320, smallPaint);

	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void update() {
	}

}
