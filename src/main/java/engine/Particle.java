package engine;

import java.util.Random;

// A star flying towards the viewer, placed about the centre of a half
public class Particle {
    private static final Random random = new Random();

    public float x, y, z, speedZ, scale;
    public int screenX, screenY;

    public Particle() {
        // off the centre line, so that it leaves past the half's edge before it grows too large
        x = (20 + random.nextInt(181)) * (random.nextBoolean() ? 1 : -1);
        y = random.nextInt(401) - 200;
        z = 1000;
        speedZ = 2 + random.nextFloat() * 8;
    }
}
