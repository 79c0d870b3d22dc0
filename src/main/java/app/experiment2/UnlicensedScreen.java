/*
 * Shows a notice that the app is not a licensed store copy, with a buy button image. A type 1
 * touch inside the button's bounds opens the app's own store listing. draw and handleStoreClick
 * both place the button at x = width / 2 − its width / 2 and y = 680, so the image and its hit
 * area must move together.
 */
package app.experiment2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;

import java.util.List;

import framework.HostActivity;
import framework.Graphics;
import framework.Input;
import framework.ScreenManager;
import game.Assets;
import game.Screen;

public class UnlicensedScreen extends Screen {

	private Paint smallPaint = new Paint();
	private Paint titlePaint;
	public UnlicensedScreen(ScreenManager manager) {
		super(manager);
		smallPaint.setTextSize(50);
		smallPaint.setTextAlign(Paint.Align.CENTER);
		smallPaint.setAntiAlias(true);
		smallPaint.setColor(Color.rgb(150,0,0));
		smallPaint.setTypeface(manager.getFonts().getBlurLightFont());
		titlePaint = new Paint();
		titlePaint.setTextSize(200);
		titlePaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setAntiAlias(true);
		titlePaint.setColor(Color.rgb(150,0,0));
		titlePaint.setTypeface(manager.getFonts().getBastardFont());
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
		g.clear(Color.BLACK);
		// The title paint is reset on every frame to the blur-light font, and its size ends at 150
		// before the title is drawn.
		titlePaint.setTextSize(100);
		titlePaint.setTypeface(manager.getFonts().getBlurLightFont());
		g.clear(Color.BLACK);
		titlePaint.setTextSize(150);
		g.drawText("The S:G Experiemnts", width / 2, 200, titlePaint);
		g.drawText("This is not an Licensed App", width / 2, 350, smallPaint);
		g.drawText("from the Google Play Store!", width / 2, 410, smallPaint);
		g.drawText("Click the below image to", width / 2, 520, smallPaint);
		g.drawText("purchase the official app", width / 2, 580, smallPaint);
		g.drawImage(Assets.buyButton, width / 2 - Assets.buyButton.getWidth() / 2, 680);

	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	/**
	 * Checks every event in the frame, so each qualifying touch launches the store separately.
	 */
	private void handleStoreClick(List<Input.TouchEvent> events) {
		int len = events.size();
		Input.TouchEvent event;
		for (int i = 0; i < len; i++) {
			event = events.get(i);
			if (event.type == 1) {
				if (isTouched(event, width / 2 - Assets.buyButton.getWidth() / 2,
						680, Assets.buyButton.getWidth(), Assets.buyButton.getHeight())) {
					// The manager is cast to HostActivity to reach getPackageName and
					// startActivity. Any other kind of manager throws here, and update logs the
					// exception.
					String appPackageName = ((HostActivity) manager).getPackageName();
		            try {
		                // First tries the store app's market URI, limited to the store app's
		                // package. If no activity handles it, the catch opens the same listing
		                // through the store's web address instead.
		                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
		                intent.setPackage("com.android.vending");
		                ((HostActivity) manager).startActivity(intent);
		            } catch (ActivityNotFoundException anfe) {
		                ((HostActivity) manager).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		            }
				}
			}
		}		
	}
	@Override
	public void update() {
		List<Input.TouchEvent> touchEvents = manager.getInput().getTouchEvents();
		// Events are fetched even when the screen is inactive, then ignored.
		if (!active) return;
		try {
			handleStoreClick(touchEvents);
		} catch (Exception e) {
			Log.e("UPDATE EXCEPTION ERROR", "" + e.getMessage());
		}
	}

}
