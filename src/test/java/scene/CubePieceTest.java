/*
 * Checks CubePiece's animated turns and CubeGame's turns, with draw calls that advance the
 * animation but paint nothing. A piece at (75, -150, 150) is turned 90 degrees at 2 a draw and
 * must stay put for 44 draws, land exactly on the turned lattice place on the 45th, and stay there
 * after. Turns queued on one piece run one after another, so their order changes the end place.
 * CubeGame's static turn methods are called by reflection on a full 5×5×5 array, and every piece
 * must end at the place of its slot.
 */
package scene;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.experiment.CubeGame;

import framework.Graphics;

// The rules the Cube rests on: a turn of 90 degrees at 2 a draw takes 45 draws and ends on the turned lattice place
public class CubePieceTest {
    /**
     * Every Graphics call returns null; this holds only while draw calls methods that return void
     * or objects, since unboxing null for a primitive return would throw NullPointerException.
     */
    private static final Graphics NO_DRAWING = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(),
            new Class<?>[]{Graphics.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    return null;
                }
            });

    // a piece off every axis, so each turn moves it
    private static CubePiece piece() {
        return new CubePiece(75, -150, 150, 32, 0, 640, 720, null);
    }

    private static void assertAfter(CubePiece piece, int draws, float x, float y, float z) {
        for (int i = 0; i < draws; i++) {
            piece.draw(NO_DRAWING);
        }
        // A delta of 0 asks for exact float equality, so a turn must land on the lattice with no
        // rounding left over.
        assertEquals(x, piece.x, 0);
        assertEquals(y, piece.y, 0);
        assertEquals(z, piece.z, 0);
    }

    @Test
    public void aTurnTakes45DrawsAndEndsExactlyOnTheTurnedPlace() {
        CubePiece x = piece(), y = piece(), z = piece();
        x.rotateX(90, 2);
        y.rotateY(90, 2);
        z.rotateZ(90, 2);
        // 45 draws at 2 degrees make 90. X maps (y, z) from (-150, 150) to (-150, -150), Y maps
        // (x, z) from (75, 150) to (150, -75), and Z maps (x, y) from (75, -150) to (150, 75).
        assertAfter(x, 44, 75, -150, 150);
        assertAfter(x, 1, 75, -150, -150);
        // Another 45 draws leave the piece in place, so a finished turn does not repeat.
        assertAfter(x, 45, 75, -150, -150);
        assertAfter(y, 44, 75, -150, 150);
        assertAfter(y, 1, 150, -150, -75);
        assertAfter(z, 44, 75, -150, 150);
        assertAfter(z, 1, 150, 75, 150);
    }

    @Test
    public void aNegativeTurnGoesTheOtherWay() {
        CubePiece x = piece(), y = piece(), z = piece();
        // The mirrored ends: X gives (y, z) = (150, 150), Y gives (x, z) = (-150, 75), and Z gives
        // (x, y) = (-150, -75).
        x.rotateX(-90, -2);
        y.rotateY(-90, -2);
        z.rotateZ(-90, -2);
        assertAfter(x, 44, 75, -150, 150);
        assertAfter(x, 1, 75, 150, 150);
        assertAfter(y, 45, -150, -150, 75);
        assertAfter(z, 45, -150, -75, 150);
    }

    @Test
    public void queuedTurnsRunInOrder() {
        CubePiece xy = piece(), yx = piece();
        xy.rotateX(90, 2);
        xy.rotateY(90, 2);
        yx.rotateY(90, 2);
        yx.rotateX(90, 2);
        // X then Y ends at (-150, -150, -75), but Y then X ends at (150, 75, -150).
        assertAfter(xy, 45, 75, -150, -150);
        assertAfter(xy, 45, -150, -150, -75);
        assertAfter(yx, 90, 150, 75, -150);
    }

    // CubeGame keeps each piece in the slot of the place its turn ends on: x, y, z slot i is at (i - 2) * 75
    @Test
    public void cubeGameTurnsLeaveEachPieceInTheSlotOfItsPlace() throws Exception {
        String[] layerTurns = {"turnLayerXNegative", "turnLayerXPositive", "turnLayerYNegative", "turnLayerYPositive", "turnLayerZNegative", "turnLayerZPositive"};
        String[] cubeTurns = {"turnCubeX", "turnCubeY", "turnCubeZ"};
        for (String turn : layerTurns) {
            // Layer turns take a layer index, here 1, and cube turns take a clockwise flag tried
            // both ways; each uses a step of 2.
            Method method = CubeGame.class.getDeclaredMethod(turn, CubePiece[][][].class, int.class, float.class);
            assertTurnKeepsSlots(method, 1);
        }
        for (String turn : cubeTurns) {
            Method method = CubeGame.class.getDeclaredMethod(turn, CubePiece[][][].class, boolean.class, float.class);
            assertTurnKeepsSlots(method, true);
            assertTurnKeepsSlots(method, false);
        }
    }

    private static void assertTurnKeepsSlots(Method turn, Object layerOrClockWise) throws Exception {
        CubePiece[][][] cubes = new CubePiece[5][5][5];
        // Index i splits into slot [i/25][i/5%5][i%5], placed at (slot - 2) × 75 on each axis; for
        // example, i = 37 gives slot [1][2][2] at (-75, 0, 0).
        for (int i = 0; i < 125; i++) {
            cubes[i / 25][i / 5 % 5][i % 5] = new CubePiece((i / 25 - 2) * 75, (i / 5 % 5 - 2) * 75, (i % 5 - 2) * 75, 32, 0, 640, 720, null);
        }
        turn.setAccessible(true);
        // The null receiver means each turn method must be static; setAccessible lets the call
        // reach it whatever its access.
        turn.invoke(null, cubes, layerOrClockWise, 2f);
        for (int i = 0; i < 125; i++) {
            CubePiece piece = cubes[i / 25][i / 5 % 5][i % 5];
            // After the full 45 draws the piece now held in each slot must sit at that slot's
            // place, so the turn must have moved the array entries to match the rotation.
            assertAfter(piece, 45, (i / 25 - 2) * 75, (i / 5 % 5 - 2) * 75, (i % 5 - 2) * 75);
        }
    }
}
