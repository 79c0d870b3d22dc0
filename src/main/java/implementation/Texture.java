/*
 * Pairs a decoded bitmap with the format it was loaded as, and reports the bitmap's size. dispose
 * recycles the bitmap, after which it must not be drawn.
 */
package implementation;

import android.graphics.Bitmap;

import framework.Graphics.ImageFormat;
import framework.Image;

public class Texture implements Image {
    public Bitmap bitmap;
    public ImageFormat format;

    public Texture(Bitmap bitmap, ImageFormat format) {
        this.bitmap = bitmap;
        this.format = format;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    public void dispose() {
        bitmap.recycle();
    }
}
