/*
 * Supplies a SplashScreen as the first renderer, and hands back presses to the current screen's
 * onBack without calling the superclass handler.
 */
package com.FenraDor.SGExperiment;

import framework.HostActivity;

import game.Screen;

import app.experiment2.SplashScreen;

public class SGExperiment extends HostActivity {

    @Override
    public Screen createRenderer() {
        return new SplashScreen(this);
    }

    @Override
    public void onBackPressed() {
        getCurrentScreen().onBack();
    }
}
