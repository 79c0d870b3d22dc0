package framework;

public interface Image {
    int width();

    int height();

    default int getWidth() { return width(); }

    default int getHeight() { return height(); }
}
