/*
 * Walks the headset-button navigation on an app past the licence. Each test sets a starting
 * screen, drives it with the driver's timed clicks, and waits with runUntil for the screen that
 * should follow. Short clicks move on, while clicks held HOLD frames act as holds.
 */
package com.FenraDor.SGExperiment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.experiment2.EndScene;
import app.experiment2.ExperimentMenu;
import app.experiment2.ExperimentScene;
import app.experiment2.HeadsetInstructionsScreen;
import app.experiment2.MenuScreen;
import app.experiment2.NoiseScreen;
import app.experiment2.PressCounterScene;
import app.experiment2.StarField;
import app.experiment2.StrobeScene;
import app.experiment2.ToggleTextScreen;
import app.experiment2.WarningScene;
import game.Screen;

// Behind the licence: the screens a user reaches with the headset's button
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * Seventy frames, over a second of 16 ms frames, which the screens take as a hold rather than
     * a click.
     */
    private static final int HOLD = 70;

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void warningThenInstructionsThenMenuByReleases() {
        AppDriver app = AppDriver.behindTheLicence();
        app.activity.setScreen(new WarningScene(app.activity));
        app.frames(2);
        // Row 340 must hold red pixels in both halves, so the warning is drawn on each.
        assertTrue(app.redPixels(0, 1280, 340) > 20);
        assertTrue(app.redPixels(1280, 2560, 340) > 20);
        app.click(1);
        // Uses runUntil, since the switch may come some frames after the release.
        app.runUntil(HeadsetInstructionsScreen.class);
        app.click(1);
        app.runUntil(MenuScreen.class);
    }

    @Test
    public void menuClicksWrapTheSelectorAndAHoldOpensTheExperimentThatStartsAfterTheCountdown() {
        AppDriver app = AppDriver.behindTheLicence();
        app.activity.setScreen(new MenuScreen(app.activity));
        // Ganzfeld, Cube, ..., Spirals, Ganzfeld, Cube
        for (int i = 0; i < 7; i++) {
            app.click(1);
            assertTrue(app.screen() instanceof MenuScreen);
        }
        app.click(HOLD);
        app.runUntil(ExperimentMenu.class);
        app.click(HOLD);
        app.runUntil(ExperimentScene.class);
        // 400 frames later the countdown is still running; runUntil then waits for the Cube
        // experiment, PressCounterScene, chosen by the seven clicks.
        app.frames(400);
        assertTrue(app.screen() instanceof ExperimentScene);
        app.runUntil(PressCounterScene.class);
    }

    @Test
    public void experimentMenuClickTogglesToBackAndAHoldThereReturnsToTheMenu() {
        AppDriver app = AppDriver.behindTheLicence();
        app.activity.setScreen(new ExperimentMenu(app.activity, 0));
        app.click(1);
        assertTrue(app.screen() instanceof ExperimentMenu);
        app.click(HOLD);
        app.runUntil(MenuScreen.class);
    }

    @Test
    public void countdownStartsTheExperimentOfEachType() {
        AppDriver app = AppDriver.behindTheLicence();
        Class<?>[] experiments = {StrobeScene.class, PressCounterScene.class, EndScene.class, StarField.class, NoiseScreen.class,
                ToggleTextScreen.class};
        for (int type = 0; type < experiments.length; type++) {
            // The type index picks the experiment in the array's order; up to 700 frames are
            // allowed for each countdown.
            app.activity.setScreen(new ExperimentScene(app.activity, type));
            for (int i = 0; i < 700 && app.screen() instanceof ExperimentScene; i++) {
                app.frames(1);
            }
            assertEquals(experiments[type], app.screen().getClass());
        }
    }

    @Test
    public void backButtonLeavesTheApp() {
        AppDriver app = AppDriver.behindTheLicence();
        app.activity.setScreen(new MenuScreen(app.activity));
        // Passes only if the activity is finishing right after the back press.
        app.activity.onBackPressed();
        assertTrue(app.activity.isFinishing());
    }
}
