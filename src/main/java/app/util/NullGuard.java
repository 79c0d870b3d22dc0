/*
 * Returns its argument unchanged, or throws a NullPointerException without a message when it is
 * null.
 */
package app.util;

public final class NullGuard {
    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
