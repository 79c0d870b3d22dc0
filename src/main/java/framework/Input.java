package framework;

import java.util.List;

public interface Input {

    /**
     * Screens compare type against raw numbers. EndScene leaves on 1.
     */
    class TouchEvent {
        // 0 = press, 1 = release
        public int type;
        // position in frame buffer pixels
        public int x, y;
    }

    // the touches since the last call
    List<TouchEvent> getTouchEvents();
}
