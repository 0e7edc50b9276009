// Stand-in for androidx core, which no reachable registry serves: wraps the framework's
// WindowInsets, with the members the app calls.
package androidx.core.view;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public class WindowInsetsCompat {
    private final WindowInsets insets;

    WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public Insets getInsets(int typeMask) {
        android.graphics.Insets inset = insets.getInsets(typeMask);
        // Left and right are dropped, unlike androidx, which keeps all four edges.
        return new Insets(inset.top, inset.bottom);
    }

    WindowInsets toWindowInsets() {
        return insets;
    }

    public static final class Type {
        private Type() {
        }

        public static int statusBars() {
            return WindowInsets.Type.statusBars();
        }

        public static int navigationBars() {
            return WindowInsets.Type.navigationBars();
        }
    }
}
