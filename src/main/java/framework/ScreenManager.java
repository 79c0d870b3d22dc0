/*
 * What a screen reaches through its manager: drawing and touch input, screen switching, whether
 * the activity is resumed, the app's shared helpers, and the frame buffer whose size a Screen
 * takes as its own.
 */
package framework;

import android.graphics.Bitmap;

import app.experiment.CubeGame;
import app.experiment.ExperimentPrefs;
import app.experiment.Fonts;
import app.experiment.LicenseGuard;
import app.experiment.LicenseHelper;
import app.experiment.LicenseService;
import game.Screen;

public interface ScreenManager {
    Graphics getGraphics();

    Input getInput();

    void setScreen(Screen screen);

    // the activity is resumed
    boolean isRunning();

    Fonts getFonts();

    CubeGame getCubeGame();

    ExperimentPrefs experimentPrefs();

    LicenseHelper licenseHelper();

    LicenseGuard licenseChecker();

    LicenseService licenseService();

    boolean isWarningNeeded();

    Bitmap getFrameBuffer();
}
