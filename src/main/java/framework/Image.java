/*
 * A loaded image's size in pixels; AndroidGraphics casts it to Texture to draw it.
 */
package framework;

public interface Image {
    int getWidth();

    int getHeight();
}
