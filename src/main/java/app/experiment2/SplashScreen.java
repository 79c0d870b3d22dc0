/*
 * Shows a loading splash while a chain of background threads loads images, updates launch
 * preferences, binds and releases a license service, verifies the license and then fades to the
 * next screen. The first update() starts loadImages(), and each stage runs on its own thread and
 * starts the next: initLicenseService(), checkLicense(), verifyLicense(), saveLicenseData(),
 * startDelay(), waitBeforeFade(). Each completed stage increments loadSteps, which draw() turns
 * into a progress bar, and the last stage sets fadingOut so update() darkens the screen and
 * switches to WarningScene or MaintenanceScreen. Other outcomes branch to MaintenanceScreen,
 * UnlicensedScreen or an error dialog whose RETRY re-enters the chain. loadSteps and fadingOut are
 * written by worker threads and read by the frame loop.
 */
package app.experiment2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import framework.HostActivity;
import framework.Graphics;
import framework.ScreenManager;
import game.Assets;
import game.Screen;
import game.StringFragments;
import license.LicenseResult;

public class SplashScreen extends Screen {
 /**
  * headingPaint's size is reset to 100 in draw() before each use, so its constructor size of 200
  * is never drawn.
  */
 private Paint titlePaint, subtitlePaint, headingPaint;
 private boolean assetsPending = true;
 /**
  * Red channel of the title colour; starts at 200, above the 0..150 band the pulse keeps once it
  * has first fallen through it.
  */
 private int pulseRed = 200;
 /**
  * While true, update() subtracts 5 from pulseRed; while false it adds 5.
  */
 private boolean pulseRising = true;
 /**
  * Completed stages: the full successful chain increments this seven times, matching totalSteps,
  * and both error dialogs decrement it so a RETRY that re-runs a stage does not count that stage
  * twice.
  */
 private int loadSteps = 0;
 private int totalSteps = 7;
 private String titleText = "", subtitleText = "";
 private boolean fadingOut = false;
 /**
  * Alpha of the black overlay, raised by one per update once fadingOut is set; reaching 256
  * switches screens, so the fade lasts 256 updates.
  */
 private int fadeAlpha = 0;
 /**
  * Holds the dialog currently shown so its button handlers can cancel it; replaced each time an
  * error dialog is built.
  */
 private AlertDialog licenseDialog;
 private boolean loadingAssets = false;
 private boolean initializing = false;
 private boolean checkingLicense = false;
 private boolean ready = true;
 private boolean verifying = false;

 /**
  * Title strings are assembled from StringFragments pieces, and all three paints share one
  * centred, anti-aliased dark-red style and font, differing only in size.
  */
 public SplashScreen(ScreenManager engine) {
  super(engine);

  titleText += StringFragments.fragmentB() + StringFragments.fragmentG() + StringFragments.fragmentY() + StringFragments.fragmentM() + StringFragments.fragmentP() + StringFragments.fragmentU() + StringFragments.fragmentX() + StringFragments.fragmentS();

  subtitleText += StringFragments.fragmentB() + StringFragments.fragmentI() + StringFragments.fragmentV() + StringFragments.fragmentQ() + StringFragments.fragmentM() + StringFragments.fragmentBigB() + StringFragments.fragmentQ() + StringFragments.fragmentK() + StringFragments.fragmentL() + StringFragments.fragmentM() + StringFragments.fragmentU() + StringFragments.fragmentBigC();

  titlePaint = new Paint();
  titlePaint.setTextSize(80);
  titlePaint.setTextAlign(Paint.Align.CENTER);
  titlePaint.setAntiAlias(true);
  titlePaint.setColor(Color.rgb(150, 0, 0));
  titlePaint.setTypeface(engine.getFonts().getBastardFont());

  subtitlePaint = new Paint();
  subtitlePaint.setTextSize(50);
  subtitlePaint.setTextAlign(Paint.Align.CENTER);
  subtitlePaint.setAntiAlias(true);
  subtitlePaint.setColor(Color.rgb(150, 0, 0));
  subtitlePaint.setTypeface(engine.getFonts().getBastardFont());

  headingPaint = new Paint();
  headingPaint.setTextSize(200);
  headingPaint.setTextAlign(Paint.Align.CENTER);
  headingPaint.setAntiAlias(true);
  headingPaint.setColor(Color.rgb(150, 0, 0));
  headingPaint.setTypeface(engine.getFonts().getBastardFont());
 }       

 @Override
 public void update() {
  if (fadingOut) {
   fadeAlpha++;
   // Exact comparison works because fadeAlpha only steps by one from 0.
   if (fadeAlpha == 256) {
    if (engine.isWarningNeeded()) {
     engine.setScreen(new WarningScene(engine));
    } else {
     engine.setScreen(new MaintenanceScreen(engine));
    }
   }
  } else {

   // Runs once: clearing the flag before loadImages() keeps later frames from starting a second
   // loading chain.
   if (assetsPending) {				
    assetsPending = false;
    loadImages();
   }

   // pulse the title colour between 0 and 150
   if (pulseRising) {
    pulseRed -= 5;
    // From the starting 200, forty steps reach 0; the forty-first gives -5, which is clamped to 0
    // and reverses direction.
    if (pulseRed < 0) {
     pulseRising = false;
     pulseRed = 0;
    }
   } else {
    pulseRed += 5;
    // Rising from 0, the thirty-first step gives 155, which is clamped to 150.
    if (pulseRed > 150) {
     pulseRed = 150;
     pulseRising = true;
    }
   }
  }
 }

 @Override
 public void draw() {
  Graphics g = engine.getGraphics();							

  g.clear(Color.BLACK);

  // Re-applied every frame so the value computed in update() is what gets drawn.
  titlePaint.setColor(Color.rgb(pulseRed, 0, 0));

  // The logo is null until the loading thread has loaded it, so early frames show only text and
  // the bar; any drawing exception is swallowed so the frame still completes.
  if (Assets.logoSmall != null) {
   try {
    // Drawn as a 300 by 300 square centred horizontally, scaling the whole source bitmap.
    g.drawImage(Assets.logoSmall, width / 2 - 150, 150, 300, 300, 0, 0, Assets.logoSmall.getWidth(), Assets.logoSmall.getHeight());					
   } catch (Exception e) {
   }
  }  

  headingPaint.setTextSize(100);
  g.drawText("The", width / 2, 120, headingPaint);

  headingPaint.setTextSize(100);
  g.drawText("Experiments", width / 2, 550, headingPaint);

  g.drawText(titleText, width / 2, height - 210, titlePaint);
  g.drawText(subtitleText, width / 2, height - 140, subtitlePaint);

  // loading progress bar
  g.fillRect(100, height - 100, width - 200, 40, Color.rgb(150, 0, 0));
  // Division happens before multiplication, so truncation applies per step: width 1080 gives 976 /
  // 7 = 139, times 7 steps = 973, which the clamp below cuts to 876.
  int barWidth = (width - 104) / totalSteps * loadSteps;
  // The clamp keeps the fill inside the 2-pixel inset of the outer bar, which spans x 100 to width
  // - 100.
  if (barWidth > width - 204) {
   barWidth = width - 204;
  }
  g.fillRect(102, height - 98, barWidth, 36, Color.rgb(100, 0, 0));

  // Drawn last so the overlay darkens everything beneath it.
  if (fadingOut) {
   g.fillRect(0, 0, width, height, Color.argb(fadeAlpha, 0, 0, 0));
  }
 }

 @Override
 public void onEnter() {
 }

 @Override
 public void onExit() {
 }

 @Override
 public void onResume() {
 }

 @Override
 public void onPause() {
 }

 /**
  * Sixth stage: counts a step and hands over to waitBeforeFade() on another thread.
  */
 private void startDelay() {
  Thread t = new Thread() {

   @Override
   public void run() {
    loadSteps++;
    waitBeforeFade();
   }
  };
  t.start();
 }

 private void waitBeforeFade() {
  Thread t = new Thread() {

   @Override
   public void run() {
    try {

     verifying = true;

    } catch (Exception e) {
     e.printStackTrace();
    }

    verifying = false;
    loadSteps++;

    try {
     // Holds the full bar on screen for two seconds before update() starts the fade.
     Thread.sleep(2000);
    } catch (InterruptedException e) {
     e.printStackTrace();
    }

    // Read by update() on the frame loop, which then carries out the transition.
    fadingOut = true;
   }
  };
  t.start();
 }

 /**
  * Fourth stage, and the target of the license-error RETRY. Three outcomes: showPopUp leads on to
  * saveLicenseData(), showError opens the license-error dialog, and neither switches to
  * UnlicensedScreen.
  */
 public void verifyLicense() {
  Thread t = new Thread() {

   @Override
   public void run() {
    // Starts true so a check that finishes with licenseError set falls through to the error
    // dialog.
    boolean showError = true;
    boolean showPopUp = false;

    try {
     try {

      // When the wifi-only preference is set but no license is cached, no check runs and the flow
      // continues as if licensed.
      if (engine.experimentPrefs().getWifiOnly()) {
       if (engine.licenseHelper().licenseCached) {
        engine.licenseChecker().checkLicense();

        // Busy-waits, polling every millisecond with no time limit, until the checker reports
        // finished.
        while (!engine.licenseChecker().finished) {
         Thread.sleep(1);
        }
        // A result with neither licensed nor licenseError clears showError and leaves showPopUp
        // false, ending on UnlicensedScreen.
        if (!engine.licenseChecker().licenseError) {
         if (engine.licenseChecker().licensed) {
          engine.experimentPrefs().setWifiOnly(true);
          showPopUp = true;
         }
         showError = false;
        }
       } else {
        showError = false;
        showPopUp = true;
       }
      } else {
       engine.licenseChecker().checkLicense();

       while (!engine.licenseChecker().finished) {
        Thread.sleep(1);
       }
       if (!engine.licenseChecker().licenseError) {
        if (engine.licenseChecker().licensed) {
         engine.experimentPrefs().setWifiOnly(true);
         showPopUp = true;
        }
        showError = false;
       }

      }
     } catch (Exception e) {
      // a failure during the check itself does not show the error dialog
      showError = false;
      // Rethrown so the outer catch skips destroy() and the pause; showPopUp is still false here,
      // so the thread then switches to UnlicensedScreen.
      throw e;
     }

     engine.licenseChecker().destroy();
     Thread.sleep(500);

    } catch (Exception e) {
     e.printStackTrace();
    }
    // Counted even on failure; showLicenseError() subtracts it again.
    loadSteps++;

    if (showPopUp) {
     saveLicenseData();
    } else {
     if (showError) {
      showLicenseError();
     } else {
      engine.setScreen(new UnlicensedScreen(engine));
     }
    }
   }
  };
  t.start();		
 }

 /**
  * Fifth stage. With a cached license and an empty stored reference key it tries to resolve one
  * from the host's licenseResult and asks the host to prompt for it; with a cached license and a
  * stored key it clears the cached license; without a cached license it only pauses.
  */
 public void saveLicenseData() {
  Thread t = new Thread() {

   @Override
   public void run() {
    try {
     String refKey = "";

     if (engine.licenseHelper().licenseCached) {
      if (engine.experimentPrefs().getRefKey().equalsIgnoreCase("")) {					
       LicenseResult lr = ((HostActivity) engine).licenseResult;

       if (lr != null) {
        refKey = engine.licenseHelper().resolveRefKey(lr);
        // Only a non-empty resolved key is stored, but promptRefKey() is called either way.
        if (!refKey.equalsIgnoreCase("")) {
         engine.experimentPrefs().setRefKey(refKey);
        }
       }
       ((HostActivity) engine).promptRefKey();
      } else {									
       engine.licenseHelper().clearLicense();
      }
     }

     Thread.sleep(500);

    } catch (Exception e) {
     e.printStackTrace();
    }
    loadSteps++;
    startDelay();
   }
  };
  t.start();
 }

 /**
  * Called from a worker thread, so the dialog is built and shown through runOnUiThread.
  */
 public void showLicenseError() {
  // Undoes the step verifyLicense() counted, since RETRY calls verifyLicense() again and re-counts
  // it.
  loadSteps--;
  ((HostActivity) engine).runOnUiThread(new Runnable() {
   @Override
   public void run() {
    // Not cancelable, so the user must choose CLOSE, which calls the host's onDestroy(), or RETRY.
    AlertDialog.Builder bld = new AlertDialog.Builder(((HostActivity) engine))
    .setTitle("License Error")
    .setCancelable(false)
    .setMessage("There was an Error checking the Google License.\n\nPlease click RETRY to try again.\n\nAlternatively, CLOSE the app and try again later.")
    .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
     public void onClick(DialogInterface dialog, int id) {
      licenseDialog.cancel();
      ((HostActivity) engine).onDestroy();
     }
    })
    .setNegativeButton("RETRY", new DialogInterface.OnClickListener() {
     public void onClick(DialogInterface dialog, int id) {
      licenseDialog.cancel();
      verifyLicense();
     }
    }).setIcon(android.R.drawable.ic_dialog_alert);
    licenseDialog = bld.create();
    licenseDialog.show();
   }
  });
 }

 public void showInternetError() {
  // Undoes checkLicense()'s step, since RETRY here re-runs checkLicense().
  loadSteps--;

  // Clearing the wifi-only preference means a later verifyLicense() pass takes the full-check
  // branch rather than the cached one.
  engine.experimentPrefs().setWifiOnly(false);

  ((HostActivity) engine).runOnUiThread(new Runnable() {
   @Override
   public void run() {
    AlertDialog.Builder bld;

    // With an empty stored reference key only CLOSE is offered; otherwise RETRY is added.
    if (engine.experimentPrefs().getRefKey().equalsIgnoreCase("")) {
     bld = new AlertDialog.Builder(((HostActivity) engine))
     .setTitle("Internet Connection")
     .setCancelable(false)
     .setMessage("To help combat Fraud, we need to perform an App License Verification Check with Google.\n\nPlease CLOSE the App, turn on the Internet Connection for your device then restart the Spirit Music Box App.\n\nYou can turn the Internet off after the loading sequence has completed.")
     .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
       licenseDialog.cancel();
       ((HostActivity) engine).onDestroy();
      }
     });
    } else {
     bld = new AlertDialog.Builder(((HostActivity) engine))
     .setTitle("Internet Connection")
     .setCancelable(false)
     .setMessage("To help combat Fraud, we need to perform an App License Verification Check with Google.\n\nPlease turn on the Internet Connection for your device then click RETRY.\n\nYou can turn the Internet off after the loading sequence has completed.\n\nAlternatively CLOSE the App and try again later.")
     .setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
       licenseDialog.cancel();
       checkLicense();
      }
     })
     .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
       licenseDialog.cancel();
       ((HostActivity) engine).onDestroy();
      }
     });
    }

    bld.setIcon(android.R.drawable.ic_dialog_alert);
    licenseDialog = bld.create();
    licenseDialog.show();
   }
  });
 }

 /**
  * Third stage, and the target of the internet-error RETRY.
  */
 private void checkLicense() {
  Thread t = new Thread() {

   @Override
   public void run() {
    checkingLicense = true;
    if (engine.licenseHelper().hasPendingCheck()) {
     engine.licenseHelper().startCheck();
    }
    loadSteps++;
    if (engine.licenseHelper().licenseCached) {
     engine.licenseHelper().finishCheck();
    }
    checkingLicense = false;
    
    // An inactive experiment ends the chain at MaintenanceScreen with no license dialog.
    if (!engine.experimentPrefs().getExperimentActive()){
     engine.setScreen(new MaintenanceScreen(engine));
    }else{				
     // Without either the wifi-only preference or a cached license the internet-error dialog is
     // shown; otherwise verification proceeds.
     if (!engine.experimentPrefs().getWifiOnly() && !engine.licenseHelper().licenseCached) {
      showInternetError();
     }else{
      verifyLicense();
     }
    }					
   }
  };
  t.start();
 }


 /**
  * First stage.
  */
 private void loadImages() {
  Thread t = new Thread() {

   @Override
   public void run() {
    loadingAssets = true;
    try {

     // Each image goes into a shared Assets field; if one load throws, the rest of the block,
     // including the preference updates, is skipped but the chain still continues.
     Assets.logoSmall = engine.getGraphics().loadImage("sglogosmall2.png", Graphics.ImageFormat.ARGB8888);
     Assets.logo = engine.getGraphics().loadImage("sglogo3.png", Graphics.ImageFormat.ARGB8888);

     Assets.buyButton = engine.getGraphics().loadImage("googledownload.png", Graphics.ImageFormat.ARGB8888);

     Assets.meterScale = engine.getGraphics().loadImage("meterscale.png", Graphics.ImageFormat.ARGB8888);
     Assets.meterArrow = engine.getGraphics().loadImage("meterarrow.png", Graphics.ImageFormat.ARGB8888);
     // Loads the same file as meterArrow into a separate field.
     Assets.meterArrowAlt = engine.getGraphics().loadImage("meterarrow.png", Graphics.ImageFormat.ARGB8888);

     Assets.facebook = engine.getGraphics().loadImage("facebook.png", Graphics.ImageFormat.RGB565);
     Assets.twitter = engine.getGraphics().loadImage("twitter.png", Graphics.ImageFormat.RGB565);
     Assets.youtube = engine.getGraphics().loadImage("youtube.png", Graphics.ImageFormat.RGB565);
     
     Assets.website = engine.getGraphics().loadImage("website.jpg", Graphics.ImageFormat.RGB565);
     Assets.icon = engine.getGraphics().loadImage("sgslsicon.png", Graphics.ImageFormat.RGB565);
     Assets.instructionIcon = engine.getGraphics().loadImage("sglogored.png", Graphics.ImageFormat.RGB565);

     Assets.cursor = engine.getGraphics().loadImage("tick.png", Graphics.ImageFormat.RGB565);

     Assets.background = engine.getGraphics().loadImage("graveyard.png", Graphics.ImageFormat.RGB565);
     Assets.rotatingImageOnBlack = engine.getGraphics().loadImage("spiral.jpg", Graphics.ImageFormat.RGB565);
     Assets.rotatingImageOnWhite = engine.getGraphics().loadImage("spiral2.jpg", Graphics.ImageFormat.RGB565);

     // With tracking enabled the install date is recorded and tracking switched off; otherwise the
     // launch is counted and the check date recorded.
     if (engine.experimentPrefs().getTrackingEnabled()) {
      engine.experimentPrefs().recordInstallDate();
      engine.experimentPrefs().disableTracking();
     } else {
      engine.experimentPrefs().incrementLaunchCount();
      engine.experimentPrefs().recordCheckDate();
     }
    } catch (Exception e) {
     e.printStackTrace();
    }
    loadSteps++;
    loadingAssets = false;

    initLicenseService();
   }
  };
  t.start();
 }

 /**
  * Second stage: connects the license service, waits for it to bind, disconnects and waits for it
  * to unbind, polling every 10 ms with no time limit, then starts checkLicense().
  */
 private void initLicenseService() {
  Thread t = new Thread() {

   @Override
   public void run() {
    try {
     initializing = true;
     engine.licenseService().connect(((HostActivity) engine));

     while (!engine.licenseService().bound) {
      Thread.sleep(10);
     }

     engine.licenseService().disconnect(((HostActivity) engine));

     while (!engine.licenseService().unbound) {
      Thread.sleep(10);
     }
    } catch (Exception e) {
     e.printStackTrace();
    }
    loadSteps++;

    loadingAssets = false;

    checkLicense();
   }
  };
  t.start();
 }
}
