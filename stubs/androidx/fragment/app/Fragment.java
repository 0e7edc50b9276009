// Stand-in for androidx fragment, which no reachable registry serves: the framework's own
// android.app.Fragment does the work (lifecycle, context menus, activity results).
package androidx.fragment.app;

/**
 * Unlike androidx, this is a framework Fragment run by the activity's own manager.
 */
public class Fragment extends android.app.Fragment {
}
