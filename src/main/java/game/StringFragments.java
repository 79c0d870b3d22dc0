/*
 * Holds each piece of text as a fixed literal in its own static method, so the full text exists
 * only once callers concatenate the calls in the right order. The letter in each method name does
 * not follow the position of its piece, so that order has to come from the caller.
 */
package game;

// Pieces of the splash title "Spotted: Ghosts" and its subtitle "Science Beyond our Senses"
public class StringFragments {
    public static String fragmentB() { return "S"; }
    public static String fragmentG() { return "potted"; }
    public static String fragmentY() { return ":"; }
    public static String fragmentM() { return " "; }
    public static String fragmentP() { return "Gh"; }
    public static String fragmentU() { return "o"; }
    public static String fragmentX() { return "st"; }
    public static String fragmentS() { return "s"; }
    public static String fragmentI() { return "ci"; }
    public static String fragmentV() { return "enc"; }
    public static String fragmentQ() { return "e"; }
    public static String fragmentBigB() { return "B"; }
    public static String fragmentK() { return "yo"; }
    public static String fragmentL() { return "nd"; }
    public static String fragmentBigC() { return "ur Senses"; }
}
