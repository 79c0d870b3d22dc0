package framework;

import android.graphics.Paint;

public interface Graphics {

    enum ImageFormat {
        ARGB8888, RGB565
    }

    Image loadImage(String assetName, ImageFormat format);

    void clearScreen(int color);

    void drawLine(int x1, int y1, int x2, int y2, int color);

    // an outline
    void drawRect(int x, int y, int width, int height, int color);

    void fillRect(int x, int y, int width, int height, int color);

    void drawCircle(float x, float y, float radius, int color);

    void drawString(String text, int x, int y, Paint paint);

    void drawImage(Image image, int x, int y);

    void drawImage(Image image, int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight);

    // turns the image about its centre
    void drawRotatedImage(Image image, int degrees, int x, int y);

    default void clear(int color) { clearScreen(color); }

    default void drawBorder(int x, int y, int width, int height, int color) { drawRect(x, y, width, height, color); }

    default void drawText(String text, int x, int y, Paint paint) { drawString(text, x, y, paint); }

    default void drawLabel(String text, int x, int y, Paint paint) { drawString(text, x, y, paint); }

    default void drawTitleText(String text, int x, int y, Paint paint) { drawString(text, x, y, paint); }

    default void drawScaledImage(Image image, int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight) {
        drawImage(image, x, y, width, height, srcX, srcY, srcWidth, srcHeight);
    }

    default void drawRegion(Image image, int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight) {
        drawImage(image, x, y, width, height, srcX, srcY, srcWidth, srcHeight);
    }
}
