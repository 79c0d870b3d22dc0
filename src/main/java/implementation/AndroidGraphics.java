/*
 * Carries out the Graphics calls with one Canvas over the bitmap handed in, so everything lands in
 * that frame buffer. One Paint and two Rects are reused by every call, so each shape method sets
 * the paint's colour first. drawRect puts the style back to FILL, which fillRect and drawCircle
 * rely on.
 */
package implementation;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

import framework.Graphics;
import framework.Image;

// Draws on the frame buffer
public class AndroidGraphics implements Graphics {
    private final AssetManager assets;
    private final Canvas canvas;
    private final Paint paint = new Paint();
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.canvas = new Canvas(frameBuffer);
    }

    @Override
    public Image loadImage(String assetName, ImageFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB565 decodes to RGB_565; every other format decodes to ARGB_8888.
        options.inPreferredConfig = format == ImageFormat.RGB565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        try (InputStream in = assets.open(assetName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream gives null for data it can't decode; this and a failed open both
            // surface as unchecked exceptions that name the asset.
            if (bitmap == null) {
                throw new RuntimeException("Couldn't load bitmap from asset '" + assetName + "'");
            }
            return new Texture(bitmap, format);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load bitmap from asset '" + assetName + "'", e);
        }
    }

    @Override
    public void clear(int color) {
        canvas.drawColor(color);
    }

    @Override
    public void drawLine(int x1, int y1, int x2, int y2, int color) {
        paint.setColor(color);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    @Override
    public void drawRect(int x, int y, int width, int height, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // The edges are inclusive: a 10 wide outline at x = 5 spans 5 to 14, while fillRect's
        // right edge is x + width.
        canvas.drawRect(x, y, x + width - 1, y + height - 1, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void fillRect(int x, int y, int width, int height, int color) {
        paint.setColor(color);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    @Override
    public void drawCircle(float x, float y, float radius, int color) {
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
    }

    @Override
    public void drawText(String text, int x, int y, Paint paint) {
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void drawImage(Image image, int x, int y) {
        // Images must be Textures; any other Image fails the cast.
        canvas.drawBitmap(((Texture) image).bitmap, x, y, null);
    }

    @Override
    public void drawImage(Image image, int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight) {
        // The source region is scaled to the target: a 64 by 64 tile drawn at 128 by 128 is
        // doubled.
        src.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
        dst.set(x, y, x + width, y + height);
        canvas.drawBitmap(((Texture) image).bitmap, src, dst, null);
    }

    @Override
    public void drawRotatedImage(Image image, int degrees, int x, int y) {
        // save and restore limit the rotation to this bitmap. The pivot is the image centre, e.g.
        // (60, 50) for a 100 by 60 image at (10, 20).
        canvas.save();
        canvas.rotate(degrees, x + image.getWidth() / 2f, y + image.getHeight() / 2f);
        canvas.drawBitmap(((Texture) image).bitmap, x, y, null);
        canvas.restore();
    }
}
