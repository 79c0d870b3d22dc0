package com.FenraDor.SGExperiment;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.experiment2.SplashScreen;

// The start: `mvn -q test -Dtest=StartApp` launches the app, runs frames until the splash is done, writes the
// frame buffer to target/start.png and prints the current screen and the title of any dialog showing.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver().launch();
        // Stops after 3000 frames, when the splash leaves, or when a dialog with a title shows,
        // whichever comes first.
        for (int i = 0; i < 3000 && app.screen() instanceof SplashScreen && AppDriver.title(ShadowAlertDialog.getLatestAlertDialog()) == null; i++) {
            app.frames(1);
        }
        // Two more frames let the next screen draw before the capture.
        app.frames(2);
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            app.activity.getFrameBuffer().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + app.screen().getClass().getSimpleName());
        System.out.println("Dialog: " + AppDriver.title(ShadowAlertDialog.getLatestAlertDialog()));
        System.out.println("Frame buffer: " + png.getPath());
    }
}
