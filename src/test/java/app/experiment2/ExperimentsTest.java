/*
 * Starts each experiment directly on an app that has reached UnlicensedScreen, runs frames, and
 * reads frame buffer pixels with alpha masked off. It compares the two 1280 by 1440 halves and
 * checks touch behaviour through the driver. Native graphics mode makes Canvas drawing produce
 * real pixels under Robolectric.
 */
package app.experiment2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.FenraDor.SGExperiment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import engine.Particle;
import framework.ScreenManager;
import game.Assets;
import game.Screen;
import implementation.Texture;

// Each experiment, started on the launched app as ExperimentScene starts it: what it draws on both halves
// (left x < 1280, right x >= 1280) and how it returns to the menu
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExperimentsTest {
    private AppDriver app;

    // as ExperimentScene starts it after its countdown
    private <T extends Screen> T start(Function<ScreenManager, T> experiment) {
        app = AppDriver.behindTheLicence();
        T screen = experiment.apply(app.activity);
        app.activity.setScreen(screen);
        // One frame, so the screen has drawn before any assertion.
        app.frames(1);
        return screen;
    }

    private int px(int x, int y) {
        // The mask drops alpha, so black reads as 0 and red as 0xFF0000.
        return app.activity.getFrameBuffer().getPixel(x, y) & 0xFFFFFF;
    }

    private static int[] pixels(Bitmap bitmap, int x, int y, int width, int height) {
        int[] p = new int[width * height];
        // Row-major with stride width, so within a half, index % 1280 is the column.
        bitmap.getPixels(p, 0, width, x, y, width, height);
        return p;
    }

    private int[] half(int x) {
        return pixels(app.activity.getFrameBuffer(), x, 0, 1280, 1440);
    }

    private void assertScreen(Class<?> type) {
        assertEquals(type, app.screen().getClass());
    }

    // a press stays on the experiment, the release returns to the menu
    private void assertAReleaseLeaves(Class<?> experiment) {
        app.touch(0, 0, 0);
        app.frames(2);
        assertScreen(experiment);
        app.touch(1, 0, 0);
        app.frames(1);
        assertScreen(MenuScreen.class);
    }

    @Test
    public void ganzfeldFlashesBothHalvesFasterForEachPressAndLeavesOnAReleaseAfterTheFade() {
        start(StrobeScene::new);
        // Six frames per colour to begin with, five after one 10-frame click.
        assertEquals(6, flashFrames());
        app.click(10);
        assertScreen(StrobeScene.class);
        assertEquals(5, flashFrames());
        // With the press held 70 frames, both centres stay black for the next eight frames; the
        // release then returns to the menu.
        app.touch(0, 0, 0);
        app.frames(70);
        for (int i = 0; i < 8; i++, app.frames(1)) {
            assertEquals(0, px(640, 720));
            assertEquals(0, px(1920, 720));
        }
        app.touch(1, 0, 0);
        app.frames(1);
        assertScreen(MenuScreen.class);
    }

    // the frames one colour lasts; both halves are all red or all black together
    private int flashFrames() {
        // The first run may be caught part way, so the length of the second run is returned: for
        // red, red, black ×6, red, the second change returns 6.
        int last = -1, changes = 0, frames = 0;
        for (int i = 0; i < 40; i++) {
            app.frames(1);
            int c = px(640, 720);
            assertTrue(c == 0xFF0000 || c == 0);
            // Corners and centres of both halves must match the left centre on every frame.
            for (int[] p : new int[][]{{0, 0}, {1279, 1439}, {1280, 0}, {1920, 720}, {2559, 1439}}) {
                assertEquals(c, px(p[0], p[1]));
            }
            if (c != last && last != -1 && ++changes == 2) {
                return frames;
            }
            frames = c != last ? 1 : frames + 1;
            last = c;
        }
        fail("no flashing");
        return 0;
    }

    @Test
    public void cubeTurnsOnceAfter30FramesAt2DegreesAFrameAndEndsWhole() {
        start(PressCounterScene::new);
        int[] rest = half(0);
        assertTrue(Arrays.stream(rest).filter(p -> p != Color.BLACK).count() > 50000);
        int moving = 0, first = 0;
        for (int i = 1; i <= 140; i++) {
            app.frames(1);
            int[] left = half(0);
            assertArrayEquals(left, half(1280));
            // A frame counts as moving if any channel of any pixel differs by more than 8 from the
            // first frame.
            if (!samePicture(left, rest)) {
                moving++;
                first = first == 0 ? i : first;
            }
        }
        assertEquals(30, first);
        assertTrue("frames moving: " + moving, moving == 44 || moving == 88);
        // After 140 frames the picture is back to the first frame.
        assertTrue(samePicture(rest, half(0)));
        assertAReleaseLeaves(PressCounterScene.class);
        // a new visit turns a new cube
        app.activity.setScreen(new PressCounterScene(app.activity));
        // Forty frames is past the 30-frame wait, so the new cube must already differ.
        app.frames(40);
        assertFalse(samePicture(rest, half(0)));
    }

    // alike but for the rounding of anti-aliased edges drawn in another order
    private static boolean samePicture(int[] a, int[] b) {
        for (int i = 0; i < a.length; i++) {
            // Shifts 0, 8 and 16 take blue, green and red; alpha is ignored. 0x808080 and 0x888888
            // match, while 0x808089 and 0x808080 do not.
            for (int shift = 0; shift < 24; shift += 8) {
                if (Math.abs((a[i] >> shift & 255) - (b[i] >> shift & 255)) > 8) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void trianglesAreDrawnAboutTheCentreOfEachHalfAndAReleaseLeaves() {
        start(EndScene::new);
        assertArrayEquals(half(0), half(1280));
        for (int x = 640; x < 2560; x += 1280) {
            // The centre lies inside the smallest triangle and y = 100 lies above the largest apex
            // at 160, so both stay black.
            assertEquals(0, px(x, 720));
            assertEquals(0, px(x, 100));
            // These are the apex of the largest (160) and smallest (680) triangles and the base of
            // the smallest (740) and largest (1000). Three rows are summed so that an anti-aliased
            // line spread over its neighbours still counts.
            for (int y : new int[]{160, 680, 740, 1000}) {
                assertTrue(Color.red(px(x, y - 1)) + Color.red(px(x, y)) + Color.red(px(x, y + 1)) > 200);
            }
        }
        assertAReleaseLeaves(EndScene.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void spaceShowsStarsOnBothHalvesAndParticlesFlyingOutThatAreRemoved() throws Exception {
        StarField space = start(StarField::new);
        int[] left = half(0), right = half(1280);
        int stars = 0;
        for (int i = 0; i < left.length; i++) {
            assertTrue(left[i] != Color.WHITE);
            stars += left[i] != Color.BLACK ? 1 : 0;
            // All but the two outermost columns on each side of the halves must match.
            if (i % 1280 > 1 && i % 1280 < 1278) {
                assertEquals(left[i], right[i]);
            }
        }
        assertTrue("star pixels: " + stars, stars > 100);
        // About 11 seconds of 16 ms frames; particles is private, so it is read by reflection.
        app.frames(700);
        Field field = StarField.class.getDeclaredField("particles");
        field.setAccessible(true);
        List<Particle> particles = (List<Particle>) field.get(space);
        assertTrue("particles: " + particles.size(), particles.size() > 50 && particles.size() < 400);
        for (Particle p : particles) {
            // Every remaining particle has z at least -250 and lies within 640, half a half's
            // width, of the centre.
            assertTrue(p.z >= -250 && Math.abs(p.screenX) <= 640);
        }
        for (int x = 0; x < 2560; x += 1280) {
            assertTrue(Arrays.stream(half(x)).anyMatch(p -> p == Color.WHITE));
        }
        Particle recent = null;
        for (Particle p : particles) {
            // Picks, among particles at least 100 off the centre line, the one with the greatest
            // z.
            recent = Math.abs(p.x) >= 100 && (recent == null || p.z > recent.z) ? p : recent;
        }
        float scale = recent.scale;
        int screenX = Math.abs(recent.screenX);
        app.frames(60);
        // Sixty frames later, its scale and its distance from the centre have both grown.
        assertTrue(recent.scale > scale && Math.abs(recent.screenX) > screenX);
        assertAReleaseLeaves(StarField.class);
    }

    @Test
    public void staticDrawsNewGreyNoiseOnBothHalvesEachFrameAndLeavesOnAReleaseAfterAHold() {
        start(NoiseScreen::new);
        int[] before = null;
        for (int i = 0; i < 3; i++, app.frames(1)) {
            int[] left = pixels(app.activity.getFrameBuffer(), 320, 360, 640, 720);
            assertArrayEquals(left, pixels(app.activity.getFrameBuffer(), 1600, 360, 640, 720));
            // Must differ from the previous frame; on the first pass before is null, so
            // Arrays.equals is false.
            assertFalse(Arrays.equals(before, left));
            boolean[] greys = new boolean[256];
            for (int p : left) {
                assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
                greys[Color.red(p)] = true;
            }
            int count = 0;
            for (boolean g : greys) {
                count += g ? 1 : 0;
            }
            // Over 200 of the 256 grey levels appear in the region.
            assertTrue("greys: " + count, count > 200);
            // Both corner pixels are black only if their OR is 0.
            assertEquals(0, px(100, 100) | px(1380, 1300));
            before = left;
        }
        app.click(20);
        assertScreen(NoiseScreen.class);
        app.click(70);
        assertScreen(MenuScreen.class);
    }

    @Test
    public void spiralsTurn2DegreesAFrameOnBothHalvesAndEachPressSwapsTheBackground() {
        start(ToggleTextScreen::new);
        // start ran one frame, giving 2 degrees; 11 more frames make 24.
        assertSpirals(2, Color.BLACK);
        app.frames(11);
        assertSpirals(24, Color.BLACK);
        // Each click(2) runs four frames, adding 8 degrees (24, 32, 40), and swaps the background.
        app.click(2);
        assertSpirals(32, Color.WHITE);
        app.click(2);
        assertSpirals(40, Color.BLACK);
        app.click(20);
        assertScreen(ToggleTextScreen.class);
        app.click(70);
        assertScreen(MenuScreen.class);
    }

    private void assertSpirals(int degrees, int background) {
        // Builds the expected frame with a plain Canvas: the background, then the matching spiral
        // centred on (640, 720) and (1920, 720) and turned about that point. The result is
        // compared pixel for pixel.
        Texture spiral = (Texture) (background == Color.BLACK ? Assets.rotatingImageOnBlack : Assets.rotatingImageOnWhite);
        Bitmap expected = Bitmap.createBitmap(2560, 1440, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(expected);
        canvas.drawColor(background);
        for (int x = 640; x < 2560; x += 1280) {
            canvas.save();
            canvas.rotate(degrees, x, 720);
            canvas.drawBitmap(spiral.bitmap, x - spiral.getWidth() / 2, 720 - spiral.getHeight() / 2, null);
            canvas.restore();
        }
        assertArrayEquals(pixels(expected, 0, 0, 2560, 1440), pixels(app.activity.getFrameBuffer(), 0, 0, 2560, 1440));
    }
}
