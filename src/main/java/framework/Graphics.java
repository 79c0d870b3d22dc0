/*
 * Drawing calls on the frame buffer, with colours as packed ARGB ints, and loading of named assets
 * as images in one of two pixel formats.
 */
package framework;

import android.graphics.Paint;

public interface Graphics {

    enum ImageFormat {
        ARGB8888, RGB565
    }

    Image loadImage(String assetName, ImageFormat format);

    void clear(int color);

    void drawLine(int x1, int y1, int x2, int y2, int color);

    // an outline
    void drawRect(int x, int y, int width, int height, int color);

    void fillRect(int x, int y, int width, int height, int color);

    void drawCircle(float x, float y, float radius, int color);

    void drawText(String text, int x, int y, Paint paint);

    void drawImage(Image image, int x, int y);

    /**
     * Scales the image region at srcX, srcY of srcWidth by srcHeight into width by height at x, y.
     */
    void drawImage(Image image, int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight);

    // turns the image about its centre
    void drawRotatedImage(Image image, int degrees, int x, int y);
}
