/*
 * Draws one red wireframe cube and animates its turns. The rotate methods queue turns. Each draw
 * call advances the first queued turn by its speed and draws the eight corners turned by the
 * progress so far. When the full angle is reached, the turn is baked into x, y and z, rounded, and
 * removed from the queue.
 */
package scene;

import android.graphics.Color;

import java.util.ArrayDeque;

import framework.Graphics;
import framework.HostActivity;

// One small cube of side 2 * size at (x, y, z) from the big cube's centre. Each turn about one of the
// big cube's axes is animated by its speed in degrees a draw; turns queue in order.
public class CubePiece {
    private static final int AXIS_X = 0, AXIS_Y = 1, AXIS_Z = 2;
    private static final float FOCAL = 1500f;
    private static final double VIEW_TILT = Math.toRadians(25);

    // the centre at rest
    public float x, y, z;
    private final int size;
    private final int centreX, centreY;
    private final double viewTurn;
    // each turn: axis, degrees, speed
    private final ArrayDeque<float[]> turns = new ArrayDeque<float[]>();
    /**
     * Degrees turned so far in the turn at the head of the queue; reset to 0 when that turn ends.
     */
    private float progress = 0;

    public CubePiece(int x, int y, int z, int size, int angle, int centreX, int centreY, HostActivity activity) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.size = size;
        this.centreX = centreX;
        this.centreY = centreY;
        this.viewTurn = Math.toRadians(30 + angle);
    }

    public void rotateX(float degrees, float speed) {
        turns.add(new float[]{AXIS_X, degrees, speed});
    }

    public void rotateY(float degrees, float speed) {
        turns.add(new float[]{AXIS_Y, degrees, speed});
    }

    public void rotateZ(float degrees, float speed) {
        turns.add(new float[]{AXIS_Z, degrees, speed});
    }

    public void draw(Graphics g) {
        float[] turn = turns.peek();
        if (turn != null) {
            progress += turn[2];
            // Compares magnitudes, so a negative angle with a negative speed also ends. For
            // example, 90 degrees at speed 10 ends on the ninth draw, and that draw shows the
            // finished position rather than an in-between angle.
            if (Math.abs(progress) >= Math.abs(turn[1])) {
                float[] end = rotate(new float[]{x, y, z}, (int) turn[0], Math.toRadians(turn[1]));
                // Rounding keeps repeated quarter turns from drifting, since the float cos and sin
                // of 90 degrees are not exact.
                x = Math.round(end[0]);
                y = Math.round(end[1]);
                z = Math.round(end[2]);
                turns.poll();
                progress = 0;
                turn = null;
            }
        }
        int[][] corners = new int[8][];
        for (int i = 0; i < 8; i++) {
            // Bits 0, 1 and 2 of i choose minus or plus size on x, y and z, so i from 0 to 7
            // covers all eight corners.
            float[] corner = {x + ((i & 1) == 0 ? -size : size), y + ((i & 2) == 0 ? -size : size), z + ((i & 4) == 0 ? -size : size)};
            if (turn != null) {
                corner = rotate(corner, (int) turn[0], Math.toRadians(progress));
            }
            corners[i] = project(corner);
        }
        // the 12 edges join corners that differ in one coordinate
        for (int i = 0; i < 8; i++) {
            for (int bit = 1; bit < 8; bit <<= 1) {
                if ((i & bit) == 0) {
                    int[] a = corners[i], b = corners[i | bit];
                    g.drawLine(a[0], a[1], b[0], b[1], Color.rgb(200, 0, 0));
                }
            }
        }
    }

    private static float[] rotate(float[] p, int axis, double radians) {
        float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
        switch (axis) {
            case AXIS_X:
                return new float[]{p[0], p[1] * cos - p[2] * sin, p[1] * sin + p[2] * cos};
            case AXIS_Y:
                return new float[]{p[0] * cos + p[2] * sin, p[1], -p[0] * sin + p[2] * cos};
            default:
                return new float[]{p[0] * cos - p[1] * sin, p[0] * sin + p[1] * cos, p[2]};
        }
    }

    // seen from a little above and to the side, in perspective
    private int[] project(float[] p) {
        float[] seen = rotate(rotate(p, AXIS_Y, viewTurn), AXIS_X, VIEW_TILT);
        // Points with larger z after the view turns are drawn closer to the centre: at z 1500 the
        // scale is 1500 / 3000 = 0.5.
        float scale = FOCAL / (FOCAL + seen[2]);
        return new int[]{centreX + (int) (seen[0] * scale), centreY + (int) (seen[1] * scale)};
    }
}
