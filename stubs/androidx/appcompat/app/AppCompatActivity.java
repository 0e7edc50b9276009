// Stand-in for androidx appcompat, which no reachable registry serves: only the member the app
// calls, handed on to the framework's own Activity and FragmentManager.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        // A new wrapper each call, unlike androidx, which keeps one manager.
        return new FragmentManager(getFragmentManager());
    }
}
