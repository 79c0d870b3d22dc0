/*
 * Keeps two 5x5x5 grids of cube pieces, built from the same offsets but with different anchor
 * arguments, and after a countdown scrambles them with one random move applied the same way to
 * both. createCubes fills both grids. update draws every piece on each call and counts 30 calls
 * before the move; after that it only draws, until reset or restart rebuilds the grids and rearms
 * the countdown. A move is either a quarter turn of the whole grid or quarter turns of single
 * layers. Every turn method moves pieces between array slots and also tells each moved piece to
 * rotate, so slot and orientation change together.
 */
package app.experiment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import framework.HostActivity;

import framework.Graphics;

import scene.CubePiece;

public class CubeGame {
    /**
     * Indexed [x][y][z] by each offset plus centerIndex, as createCubes fills it. The turn methods
     * only move pieces between slots, so a turn never adds or drops one of the 125 pieces.
     */
    private CubePiece[][][] cubes;
    /**
     * Twin of cubes, built from the same offsets with another anchor argument. Every move is
     * applied to both grids in the same order with the same random choices, which keeps them in
     * step.
     */
    private CubePiece[][][] mirrorCubes;
    /**
     * Pieces sit cubeSize*2+cubeGap apart, 32*2+11 = 75 units, so offsets -2..2 put them at -150
     * to 150 on each axis.
     */
    private int cubeSize = 32;
    private int cubeGap = 11;
    /**
     * These must equal maxOffset-minOffset+1 = 5 or createCubes indexes out of bounds; the turn
     * methods also size everything from the first dimension alone, so the grid must stay cubic.
     */
    private int sizeX = 5;
    private int sizeY = 5;
    private int sizeZ = 5;
    /**
     * Shifts offsets -2..2 to array indices 0..4.
     */
    private int centerIndex = 2;
    /**
     * Static, so the activity passed to the latest constructor is the one createCubes reads frame
     * sizes from.
     */
    private static HostActivity activity;

    /**
     * The constructor sets 1, but update sets 2 before any turn runs, so every move uses 2.
     */
    private static float animationSpeed = 1f;
    private Random random;
    private final int minOffset = -2;
    private final int maxOffset = 2;
    /**
     * Countdown for the single scramble move: while ready is true, update counts its calls here,
     * and the 30th call clears ready and performs the move.
     */
    private int moveCounter = 0;
    private boolean ready = true;

    /**
     * The activity's frame buffer must already exist, because createCubes reads its size here.
     */
    public CubeGame(HostActivity activity) {
        this.activity = activity;
        animationSpeed = 1f;
        random = new Random();
        createCubes();
    }
    /**
     * Quarter-turns the whole grid with the first index fixed while the second and third rotate.
     * With n = 5 and clockWise, slot [a][0][0] gets the piece from [a][0][4], and [a][0][4] gets
     * the one from [a][4][4]. The counterclockwise mapping is the exact inverse, so one turn each
     * way restores every slot.
     */
    private static void turnCubeX(CubePiece[][][] cubesRef, boolean clockWise, float animationSpeed) {
        int n = cubesRef.length;
        // A separate array is needed because the mapping reads slots that an in-place write would
        // already have overwritten.
        CubePiece[][][] nextCubeState = new CubePiece[n][n][n];



        if (clockWise) {
            for (int z = 0; z < nextCubeState.length; z++) {
                for (int y = 0; y < nextCubeState.length; y++) {
                    for (int x = 0; x < nextCubeState.length; x++) {
                        nextCubeState[z][y][x] = cubesRef[z][x][(nextCubeState.length - 1) - y];
                    }
                }
            }
        } else {
            for (int z = 0; z < nextCubeState.length; z++) {
                for (int y = 0; y < nextCubeState.length; y++) {
                    for (int x = 0; x < nextCubeState.length; x++) {
                        nextCubeState[z][y][x] = cubesRef[z][(nextCubeState.length - 1) - x][y];
                    }
                }
            }
        }


        // Each piece rotates exactly once, since the mapping is one to one. The counterclockwise
        // branch negates both the angle and the speed.
        if (clockWise) {
            for (int z = 0; z < nextCubeState.length; z++) {
                for (int y = 0; y < nextCubeState.length; y++) {
                    for (int x = 0; x < nextCubeState.length; x++) {
                        //Rotation
                        nextCubeState[z][y][x].rotateX(90f, animationSpeed);
                    }
                }
            }
        } else {
            for (int z = 0; z < nextCubeState.length; z++) {
                for (int y = 0; y < nextCubeState.length; y++) {
                    for (int x = 0; x < nextCubeState.length; x++) {
                        //Rotation
                        nextCubeState[z][y][x].rotateX(-90f, -animationSpeed);
                    }
                }
            }
        }

        // Copying element by element changes the caller's array itself, which reassigning cubesRef
        // would not do.
        for (int z = 0; z < nextCubeState.length; z++) {
            for (int y = 0; y < nextCubeState.length; y++) {
                for (int x = 0; x < nextCubeState.length; x++) {
                    cubesRef[z][y][x] = nextCubeState[z][y][x];
                }
            }
        }

    }

    /**
     * Turns only the slice whose first index is layerIndex, with the same mapping as turnCubeX's
     * counterclockwise branch. layerIndex must lie in 0..n-1.
     */
    private static void turnLayerXNegative(CubePiece[][][] cubesRef, int layerIndex, float animationSpeed) {
        int n = cubesRef.length;
        CubePiece[][] nextLayerState = new CubePiece[n][n];

        // Snapshot of the layer, so the write-back can read the original positions.
        for (int y = 0; y < nextLayerState.length; y++) {
            for (int x = 0; x < nextLayerState.length; x++) {
                nextLayerState[y][x] = cubesRef[layerIndex][y][x];
            }
        }

        for (int y = 0; y < nextLayerState.length; y++) {
            for (int x = 0; x < nextLayerState.length; x++) {
                //Rotation
                nextLayerState[y][x].rotateX(-90f, -animationSpeed);
            }
        }

        for (int y = 0; y < nextLayerState.length; y++) {
            for (int x = 0; x < nextLayerState.length; x++) {
                // With n = 5, slot [layer][0][0] gets snapshot[4][0], the piece that was at
                // [layer][4][0].
                cubesRef[layerIndex][y][x] = nextLayerState[(nextLayerState.length - 1) - x][y];
            }
        }
    }

    /**
     * Inverse of turnLayerXNegative on the same layer; it matches turnCubeX's clockwise branch.
     */
    private static void turnLayerXPositive(CubePiece[][][] cubesRef, int layerIndex, float animationSpeed) {
        int n = cubesRef.length;
        CubePiece[][] nextLayerState = new CubePiece[n][n];

        for (int y = 0; y < nextLayerState.length; y++) {
            for (int x = 0; x < nextLayerState.length; x++) {
                nextLayerState[y][x] = cubesRef[layerIndex][y][x];
            }
        }

        for (int y = 0; y < nextLayerState.length; y++) {
            for (int x = 0; x < nextLayerState.length; x++) {
                //Rotation
                nextLayerState[y][x].rotateX(90f, animationSpeed);
            }
        }

        for (int y = 0; y < nextLayerState.length; y++) {
            for (int x = 0; x < nextLayerState.length; x++) {
                // With n = 5, slot [layer][0][0] gets snapshot[0][4], the piece that was at
                // [layer][0][4].
                cubesRef[layerIndex][y][x] = nextLayerState[x][(nextLayerState.length - 1) - y];
            }
        }
    }

    /**
     * Same three steps as turnCubeX, but the second index stays fixed while the first and third
     * rotate, and pieces get rotateY. Clockwise with n = 5, slot [0][b][0] gets the piece from
     * [4][b][0].
     */
    private static void turnCubeY(CubePiece[][][] cubesRef, boolean clockWise, float animationSpeed) {
        int n = cubesRef.length;
        CubePiece[][][] nextCubeState = new CubePiece[n][n][n];



        if (clockWise) {
            for (int z = 0; z < nextCubeState.length; z++) {
                for (int y = 0; y < nextCubeState.length; y++) {
                    for (int x = 0; x < nextCubeState.length; x++) {
                        nextCubeState[z][y][x] = cubesRef[(nextCubeState.length - 1) - x][y][z];
                    }
                }
            }
        } else {
            for (int z = 0; z < nextCubeState.length; z++) {
                for (int y = 0; y < nextCubeState.length; y++) {
                    for (int x = 0; x < nextCubeState.length; x++) {
                        nextCubeState[z][y][x] = cubesRef[x][y][(nextCubeState.length - 1) - z];
                    }
                }
            }
        }


        if (clockWise) {
            for (int z = 0; z < nextCubeState.length; z++) {
                for (int y = 0; y < nextCubeState.length; y++) {
                    for (int x = 0; x < nextCubeState.length; x++) {
                        //Rotation
                        nextCubeState[z][y][x].rotateY(90f, animationSpeed);
                    }
                }
            }
        } else {
            for (int z = 0; z < nextCubeState.length; z++) {
                for (int y = 0; y < nextCubeState.length; y++) {
                    for (int x = 0; x < nextCubeState.length; x++) {
                        //Rotation
                        nextCubeState[z][y][x].rotateY(-90f, -animationSpeed);
                    }
                }
            }
        }

        for (int z = 0; z < nextCubeState.length; z++) {
            for (int y = 0; y < nextCubeState.length; y++) {
                for (int x = 0; x < nextCubeState.length; x++) {
                    cubesRef[z][y][x] = nextCubeState[z][y][x];
                }
            }
        }

    }

    /**
     * Turns the slice whose second index is layerIndex, with the same mapping as turnCubeY's
     * counterclockwise branch.
     */
    private static void turnLayerYNegative(CubePiece[][][] cubesRef, int layerIndex, float animationSpeed) {
        int n = cubesRef.length;
        CubePiece[][] nextLayerState = new CubePiece[n][n];

        for (int z = 0; z < nextLayerState.length; z++) {
            for (int x = 0; x < nextLayerState.length; x++) {
                nextLayerState[z][x] = cubesRef[z][layerIndex][x];
            }
        }

        for (int z = 0; z < nextLayerState.length; z++) {
            for (int x = 0; x < nextLayerState.length; x++) {
                //Rotation
                nextLayerState[z][x].rotateY(-90f, -animationSpeed);
            }
        }

        for (int z = 0; z < nextLayerState.length; z++) {
            for (int x = 0; x < nextLayerState.length; x++) {
                // With n = 5, slot [0][layer][0] gets snapshot[0][4], the piece that was at
                // [0][layer][4].
                cubesRef[z][layerIndex][x] = nextLayerState[x][(nextLayerState.length - 1) - z];
            }
        }
    }

    /**
     * Inverse of turnLayerYNegative; it matches turnCubeY's clockwise branch.
     */
    private static void turnLayerYPositive(CubePiece[][][] cubesRef, int layerIndex, float animationSpeed) {
        int n = cubesRef.length;
        CubePiece[][] nextLayerState = new CubePiece[n][n];

        for (int z = 0; z < nextLayerState.length; z++) {
            for (int x = 0; x < nextLayerState.length; x++) {
                nextLayerState[z][x] = cubesRef[z][layerIndex][x];
            }
        }

        for (int z = 0; z < nextLayerState.length; z++) {
            for (int x = 0; x < nextLayerState.length; x++) {
                //Rotation
                nextLayerState[z][x].rotateY(90f, animationSpeed);
            }
        }

        for (int z = 0; z < nextLayerState.length; z++) {
            for (int x = 0; x < nextLayerState.length; x++) {
                // With n = 5, slot [0][layer][0] gets snapshot[4][0], the piece that was at
                // [4][layer][0].
                cubesRef[z][layerIndex][x] = nextLayerState[(nextLayerState.length - 1) - x][z];
            }
        }
    }

    /**
     * Whole-grid turn with the third index fixed while the first two rotate. Clockwise with n = 5,
     * slot [0][0][c] gets the piece from [0][4][c].
     */
    private static void turnCubeZ(CubePiece[][][] cubesRef, boolean clockWise, float animationSpeed) {
        int n = cubesRef.length;
        CubePiece[][][] nextCubeState = new CubePiece[n][n][n];



        if (clockWise) {
            for (int z = 0; z < nextCubeState.length; z++) {
                for (int y = 0; y < nextCubeState.length; y++) {
                    for (int x = 0; x < nextCubeState.length; x++) {
                        nextCubeState[z][y][x] = cubesRef[y][(nextCubeState.length - 1) - z][x];
                    }
                }
            }
        } else {
            for (int z = 0; z < nextCubeState.length; z++) {
                for (int y = 0; y < nextCubeState.length; y++) {
                    for (int x = 0; x < nextCubeState.length; x++) {
                        nextCubeState[z][y][x] = cubesRef[(nextCubeState.length - 1) - y][z][x];
                    }
                }
            }
        }


        if (clockWise) {
            for (int z = 0; z < nextCubeState.length; z++) {
                for (int y = 0; y < nextCubeState.length; y++) {
                    for (int x = 0; x < nextCubeState.length; x++) {
                        //Rotation
                        nextCubeState[z][y][x].rotateZ(90f, animationSpeed);
                    }
                }
            }
        } else {
            for (int z = 0; z < nextCubeState.length; z++) {
                for (int y = 0; y < nextCubeState.length; y++) {
                    for (int x = 0; x < nextCubeState.length; x++) {
                        //Rotation
                        nextCubeState[z][y][x].rotateZ(-90f, -animationSpeed);
                    }
                }
            }
        }

        for (int z = 0; z < nextCubeState.length; z++) {
            for (int y = 0; y < nextCubeState.length; y++) {
                for (int x = 0; x < nextCubeState.length; x++) {
                    cubesRef[z][y][x] = nextCubeState[z][y][x];
                }
            }
        }

    }

    /**
     * Turns the slice whose third index is layerIndex; here the loop variables z and x walk the
     * first and second index. It matches turnCubeZ's counterclockwise branch.
     */
    private static void turnLayerZNegative(CubePiece[][][] cubesRef, int layerIndex, float animationSpeed) {
        int n = cubesRef.length;
        CubePiece[][] nextLayerState = new CubePiece[n][n];

        for (int z = 0; z < nextLayerState.length; z++) {
            for (int x = 0; x < nextLayerState.length; x++) {
                nextLayerState[z][x] = cubesRef[z][x][layerIndex];
            }
        }

        for (int z = 0; z < nextLayerState.length; z++) {
            for (int x = 0; x < nextLayerState.length; x++) {
                //Rotation
                nextLayerState[z][x].rotateZ(-90f, -animationSpeed);
            }
        }

        for (int z = 0; z < nextLayerState.length; z++) {
            for (int x = 0; x < nextLayerState.length; x++) {
                // With n = 5, slot [0][0][layer] gets snapshot[4][0], the piece that was at
                // [4][0][layer].
                cubesRef[z][x][layerIndex] = nextLayerState[(nextLayerState.length - 1) - x][z];
            }
        }
    }

    /**
     * Inverse of turnLayerZNegative; it matches turnCubeZ's clockwise branch.
     */
    private static void turnLayerZPositive(CubePiece[][][] cubesRef, int layerIndex, float animationSpeed) {
        int n = cubesRef.length;
        CubePiece[][] nextLayerState = new CubePiece[n][n];

        for (int z = 0; z < nextLayerState.length; z++) {
            for (int x = 0; x < nextLayerState.length; x++) {
                nextLayerState[z][x] = cubesRef[z][x][layerIndex];
            }
        }

        for (int z = 0; z < nextLayerState.length; z++) {
            for (int x = 0; x < nextLayerState.length; x++) {
                //Rotation
                nextLayerState[z][x].rotateZ(90f, animationSpeed);
            }
        }

        for (int z = 0; z < nextLayerState.length; z++) {
            for (int x = 0; x < nextLayerState.length; x++) {
                // With n = 5, slot [0][0][layer] gets snapshot[0][4], the piece that was at
                // [0][4][layer].
                cubesRef[z][x][layerIndex] = nextLayerState[x][(nextLayerState.length - 1) - z];
            }
        }
    }

    /**
     * Allocates fresh arrays, so any earlier arrangement and its pieces are dropped. Offsets -2..2
     * on each axis fill all 125 slots of both grids.
     */
    private void createCubes() {
        cubes = new CubePiece[sizeX][sizeY][sizeZ];
        mirrorCubes = new CubePiece[sizeX][sizeY][sizeZ];
        for (int z = minOffset; z <= maxOffset; z++) {
            for (int y = minOffset; y <= maxOffset; y++) {
                for (int x = minOffset; x <= maxOffset; x++) {
                    // Positions are offset times 75. The pieces in cubes get frame width/4 and
                    // height/2 as their last two numbers, for example 270 and 960 on a 1080x1920
                    // frame. Integer division drops any remainder.
                    CubePiece cube = new CubePiece(x * ((cubeSize * 2) + cubeGap), y * ((cubeSize * 2) + cubeGap), z * ((cubeSize * 2) + cubeGap), cubeSize, 0, activity.getFrameBuffer().getWidth() / 4, activity.getFrameBuffer().getHeight() / 2, activity);
                    cubes[x + centerIndex][y + centerIndex][z + centerIndex] = cube;

                    // Only that argument differs for the mirror piece: width/2 + width/4, for
                    // example 540 + 270 = 810.
                    cube = new CubePiece(x * ((cubeSize * 2) + cubeGap), y * ((cubeSize * 2) + cubeGap), z * ((cubeSize * 2) + cubeGap), cubeSize, 0, activity.getFrameBuffer().getWidth() / 2 + activity.getFrameBuffer().getWidth() / 4, activity.getFrameBuffer().getHeight() / 2, activity);
                    mirrorCubes[x + centerIndex][y + centerIndex][z + centerIndex] = cube;
                }
            }
        }
    }

    /**
     * Rebuilds both grids and rearms the countdown, so another scramble move follows 30 update
     * calls later.
     */
    public void reset() {
        createCubes();
        ready = true;
        moveCounter = 0;
    }

    /**
     * Draws first and then runs the countdown, so a move made on this call is drawn from the next
     * call on.
     */
    public void update(Graphics g) {


        animationSpeed = 2f;
        for (int z = 0; z < sizeZ; z++) {
            for (int y = 0; y < sizeY; y++) {
                for (int x = 0; x < sizeX; x++) {
                    cubes[x][y][z].draw(g);
                    mirrorCubes[x][y][z].draw(g);
                }
            }
        }

        // Only the call on which moveCounter reaches 30 falls through to the move. Earlier calls,
        // and all later ones until reset or restart, return here.
        if (ready) {
            if (moveCounter < 30) {
                moveCounter++;
                if (moveCounter >= 30) {
                    ready = false;
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }



        // One chance in four of a whole-grid turn; cases 3 to 5 turn about two axes in the same
        // direction. default shares case 0, but nextInt(6) only yields 0..5.
        if (random.nextInt(4) == 0) {
            int randomDirection = random.nextInt(6);
            boolean randomClockWise = random.nextBoolean();
            switch (randomDirection) {
                default:
                case 0: {
                    turnCubeZ(cubes, randomClockWise, animationSpeed);
                    turnCubeZ(mirrorCubes, randomClockWise, animationSpeed);
                    break;
                }
                case 1: {
                    turnCubeY(cubes, randomClockWise, animationSpeed);
                    turnCubeY(mirrorCubes, randomClockWise, animationSpeed);
                    break;
                }
                case 2: {
                    turnCubeX(cubes, randomClockWise, animationSpeed);
                    turnCubeX(mirrorCubes, randomClockWise, animationSpeed);
                    break;
                }
                case 3: {
                    turnCubeZ(cubes, randomClockWise, animationSpeed);
                    turnCubeZ(mirrorCubes, randomClockWise, animationSpeed);
                    turnCubeY(cubes, randomClockWise, animationSpeed);
                    turnCubeY(mirrorCubes, randomClockWise, animationSpeed);
                    break;
                }
                case 4: {
                    turnCubeX(cubes, randomClockWise, animationSpeed);
                    turnCubeX(mirrorCubes, randomClockWise, animationSpeed);
                    turnCubeZ(cubes, randomClockWise, animationSpeed);
                    turnCubeZ(mirrorCubes, randomClockWise, animationSpeed);
                    break;
                }
                case 5: {
                    turnCubeX(cubes, randomClockWise, animationSpeed);
                    turnCubeX(mirrorCubes, randomClockWise, animationSpeed);
                    turnCubeY(cubes, randomClockWise, animationSpeed);
                    turnCubeY(mirrorCubes, randomClockWise, animationSpeed);
                    break;
                }
            }
        } else {
            // Otherwise the code picks one axis and turns one to five distinct layers taken from a
            // shuffled 0..4. For example, with 3 turns and the order [4, 0, 2, 1, 3], it turns
            // layers 4, 0 and 2.
            int randomDirection = random.nextInt(3);
            int randomNumberOfTurns = random.nextInt(5) + 1;
            ArrayList<Integer> shuffledLayers = new ArrayList<Integer>();
            for (int i = 0; i < 5; i++) {
                shuffledLayers.add(i);
            }
            Collections.shuffle(shuffledLayers);
            Collections.shuffle(shuffledLayers);
            switch (randomDirection) {
                default:
                case 0: {
                    for (int i = 0; i < randomNumberOfTurns; i++) {
                        // The coin is flipped once per layer and its result is used for both
                        // grids.
                        if (random.nextInt(2) == 0) {
                            turnLayerZNegative(cubes, shuffledLayers.get(i), animationSpeed);
                            turnLayerZNegative(mirrorCubes, shuffledLayers.get(i), animationSpeed);
                        } else {
                            turnLayerZPositive(cubes, shuffledLayers.get(i), animationSpeed);
                            turnLayerZPositive(mirrorCubes, shuffledLayers.get(i), animationSpeed);
                        }
                    }
                    break;
                }
                case 1: {
                    for (int i = 0; i < randomNumberOfTurns; i++) {
                        if (random.nextInt(2) == 0) {
                            turnLayerYNegative(cubes, shuffledLayers.get(i), animationSpeed);
                            turnLayerYNegative(mirrorCubes, shuffledLayers.get(i), animationSpeed);
                        } else {
                            turnLayerYPositive(cubes, shuffledLayers.get(i), animationSpeed);
                            turnLayerYPositive(mirrorCubes, shuffledLayers.get(i), animationSpeed);
                        }
                    }
                    break;
                }
                case 2: {
                    for (int i = 0; i < randomNumberOfTurns; i++) {
                        if (random.nextInt(2) == 0) {
                            turnLayerXNegative(cubes, shuffledLayers.get(i), animationSpeed);
                            turnLayerXNegative(mirrorCubes, shuffledLayers.get(i), animationSpeed);
                        } else {
                            turnLayerXPositive(cubes, shuffledLayers.get(i), animationSpeed);
                            turnLayerXPositive(mirrorCubes, shuffledLayers.get(i), animationSpeed);
                        }
                    }
                    break;
                }
            }
        }



    }

    /**
     * Same effect as reset; nothing runs between the two field writes, so their order does not
     * matter.
     */
    public void restart(){
        createCubes();
        moveCounter = 0;
        ready = true;
    }
}
