package app.experiment2;

import android.graphics.Color;
import android.util.Log;

import framework.Graphics;
import framework.Input.TouchEvent;
import framework.ScreenManager;
import engine.Particle;
import game.Screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Screen that displays an animated starfield background with large particles.
 */
public class StarField extends Screen {
    /**
     * Random source for the star positions and brightness
     */
    private Random r = new Random();

    /**
     * The total number of small background stars to generate
     */
    int numOfStars = 100;

    /**
     * ArrayList of foreground particle objects that can expand and move
     * These are more prominent than the background stars
     */
    private ArrayList<Particle> particles = new ArrayList<Particle>();

    /**
     * How far into the "distance" the particles appear
     * Affects how quickly they grow as they move forward
     */
    private int depth = 250;

    /**
     * Screen center coordinates (unused)
     */
    private float cx = width / 2, cy = height / 2;
    /**
     * Array containing x, y and brightness of background stars
     * First dimension indexes into individual stars
     * Second dimension: [0]=x, [1]=y, [2]=brightness
     */
    private int[][] stars = new int[numOfStars][3];

    /**
     * Initializes the starfield screen with the given manager.
     * Generates random positions for all background stars.
     *
     * @param manager The ScreenManager that controls this screen
     */
    public StarField(ScreenManager manager) {
        super(manager);
        // Stars are placed only within the left half. `drawStars` draws each one again offset by
        // width/2, so both halves show the same field.
        for (int i = 0; i < numOfStars; i++) {
            // Generate random positions for each star (limited to half screen width)
            stars[i][0] = r.nextInt(width / 2);
            stars[i][1] = r.nextInt(height);
            // Brightness is 0, 1 or 2.
            stars[i][2] = r.nextInt(3);  // Brightness value 0-2
        }
    }

    /**
     * Adds a new particle to the list.
     */
    private void addParticle() {
        particles.add(new Particle());
    }

    /**
     * Renders both the background stars and the large particles.
     * Applies brightness to stars and draws particles at their scale.
     */
    private void drawStars() {
        Graphics g = manager.getGraphics();

        for (int i = 0; i < numOfStars; i++) {
            // Calculate star color based on brightness value
            int x = stars[i][0],
                    y = stars[i][1],
                    b = stars[i][2];
            // Brightness example: b=0 gives gray (180,180,180), and b=2 gives (174,174,80). Blue
            // drops 50 per step while red and green drop only 3, so dimmer stars turn yellowish.
            g.drawRect(x, y, 2, 2, Color.rgb(180 - (3 * b), 180 - (3 * b), 180 - (50 * b)));
            // Draw the same star again on the right half
            g.drawRect(width / 2 + stars[i][0], stars[i][1], 2, 2, Color.rgb(180 - (3 * b), 180 - (3 * b), 180 - (50 * b)));
        }

        // Draw all active particles
        for (int i = 0; i < particles.size(); i++) {
            // `screenX`/`screenY` are offsets from the centre of each half, (width/4, height/2)
            // and (3·width/4, height/2).
            Particle p = particles.get(i);
            // Draw particle on left side with its scale
            g.drawCircle(width / 4 + p.screenX, height / 2 + p.screenY, p.scale, Color.WHITE);
            // Draw particle on right side
            g.drawCircle(width / 2 + width / 4 + p.screenX, height / 2 + p.screenY, p.scale, Color.WHITE);
        }
    }

    /**
     * Updates all particles' positions and scales.
     * Creates the illusion of particles moving toward the viewer and growing larger.
     * Removes particles that move too far off-screen or too far toward the viewer.
     */
    private void updateParticles() {
        // The loop runs by index because particles are removed inside it; the `i--` after removal
        // keeps the element shifted into slot i from being skipped.
        for (int i = 0; i < particles.size(); i++) {
            Particle p = particles.get(i);

            // Update depth position by subtracting speed
            float x = p.x,
                    z = p.z -= p.speedZ;

            // Perspective scale with depth 250: z=250 gives 0.5, z=0 gives 1, and z=-125 gives 2.
            // Scale grows ever faster as z nears -250.
            try {
                // Calculate scale based on z position (closer = larger)
                p.scale = depth / (depth + z);
            } catch (Exception e) {
            }

            // Calculate screen position based on scale
            p.screenX = (int) (p.x * p.scale);
            // The projected offset is the particle's position multiplied by the current scale, so
            // particles spread outward from the centre as they approach.
            p.screenY = (int) (p.y * p.scale);

            // Remove particles past the depth limit or out of horizontal bounds
            if (p.z < -depth ||
                    p.screenX > width / 4 ||
                    x > width / 4 ||
                    p.screenX < -width / 4) {
                // Removal happens once z passes -depth or the particle leaves the quarter-width
                // band around its half's centre. This bounds the list, since one particle is added
                // every update.
                particles.remove(i);
                i--;
            }

        }
    }

    @Override
    public void onEnter() {
        // Required override but not used in this screen
    }

    @Override
    public void onExit() {
        // Required override but not used in this screen
    }

    @Override
    public void draw() {
        Graphics g = manager.getGraphics();
        g.clear(Color.BLACK);
        if (ready && manager.isRunning()) {
            try {
                // Only draw content when the screen is ready
                drawStars();
            } catch (Exception e) {
                Log.e("DRAW EXCEPTION ERROR", e.getMessage() + "");
            }
        }
    }

    @Override
    public void onPause() {
        // Required override but not used in this screen
    }

    @Override
    public void onResume() {
        // Required override but not used in this screen
    }

    @Override
    public void update() {
        List<TouchEvent> touchEvents = manager.getInput().getTouchEvents();
        if (ready) {
            try {
                handleEvents(touchEvents);
            } catch (Exception e) {
                Log.e("UPDATE EXCEPTION ERROR", e.getMessage() + "");
            }
        }
    }

    /**
     * Adds and moves particles on each update and
     * returns to the menu screen on an event of type 1.
     *
     * @param touchEvents The list of touch events from the input system
     */
    private void handleEvents(List<TouchEvent> touchEvents) {
        if (manager.isRunning()) {
            // Add a new particle each frame for continuous animation
            addParticle();
            // Update all existing particles
            updateParticles();

            int l = touchEvents.size();
            for (int i = 0; i < l; i++) {
                TouchEvent e = touchEvents.get(i);
                // The first type-1 event leaves the screen, and any remaining events in the batch
                // are ignored.
                if (e.type == 1) {
                    manager.setScreen(new MenuScreen(manager));
                    return;
                }
            }
        }
    }
}
