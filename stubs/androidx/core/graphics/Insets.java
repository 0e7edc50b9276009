// Stand-in for androidx core, which no reachable registry serves: the two edges the app reads.
package androidx.core.graphics;

/**
 * Only top and bottom, unlike androidx, which also has left and right.
 */
public final class Insets {
    public final int top;
    public final int bottom;

    public Insets(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }
}
