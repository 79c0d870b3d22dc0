/*
 * Loads five bundled typefaces from font resources using the context given to the constructor. On
 * API 28 (P) and later it derives a weight-700, non-italic variant of each, and earlier versions
 * keep each typeface as loaded. Getters hand back the stored typefaces.
 */
package app.experiment;

import android.graphics.Typeface;
import android.os.Build;

import androidx.core.content.res.ResourcesCompat;

import com.FenraDor.SGExperiment.R;

import framework.HostActivity;

public class Fonts {
    private Typeface bastardFont;
    private Typeface blurLightFont;
    private Typeface curseFont;
    private Typeface whoAsksSatanFont;
    private Typeface singleGhostFont;

    /**
     * Static, so the context from the latest setContext call on any instance is the one all
     * instances share.
     */
    private static HostActivity context;
    private static Fonts instance;

    /**
     * Leaves every typeface null.
     */
    public Fonts() {}
    /**
     * Builds a separate Fonts with the no-argument constructor, stores it in the static instance
     * field and gives it the context. The typefaces are loaded into the object being constructed,
     * not into that stored one.
     */
    public Fonts(HostActivity context) {
        instance = new Fonts();
        instance.setContext(context);
        int sdk = Build.VERSION.SDK_INT;
        bastardFont = ResourcesCompat.getFont(context, R.font.bastard);
        if (sdk >= Build.VERSION_CODES.P) {
            bastardFont = Typeface.create(bastardFont, 700, false);
        }
        blurLightFont = ResourcesCompat.getFont(context, R.font.blurlightregular);
        if (sdk >= Build.VERSION_CODES.P) {
            blurLightFont = Typeface.create(blurLightFont, 700, false);
        }
        curseFont = ResourcesCompat.getFont(context, R.font.curseofthezombie);
        if (sdk >= Build.VERSION_CODES.P) {
            curseFont = Typeface.create(curseFont, 700, false);
        }
        whoAsksSatanFont = ResourcesCompat.getFont(context, R.font.whoaskssatan);
        if (sdk >= Build.VERSION_CODES.P) {
            whoAsksSatanFont = Typeface.create(whoAsksSatanFont, 700, false);
        }
        singleGhostFont = ResourcesCompat.getFont(context, R.font.singleghost);
        if (sdk >= Build.VERSION_CODES.P) {
            singleGhostFont = Typeface.create(singleGhostFont, 700, false);
        }
    }
    public Typeface getBastardFont() {
        return bastardFont;
    }
    public Typeface getBlurLightFont() {
        return blurLightFont;
    }
    public Typeface getSingleGhostFont() {
        return singleGhostFont;
    }
    public void setContext(HostActivity context) {
        this.context = context;
    }
}
