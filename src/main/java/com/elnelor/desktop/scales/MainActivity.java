/*
 * Hosts the scale list fragment, an add button and a banner ad in a layout padded for the system
 * bars. onCreate applies status-bar and navigation-bar insets as top and bottom padding and adds
 * the fragment under a tag. It also wires the button to that fragment's add and starts loading the
 * ad. The lifecycle methods pass resume, pause and destroy on to the AdView.
 */
package com.elnelor.desktop.scales;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {

    private AdView mAdView;
    private static final String DSLV_TAG = "dslvTag";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        View ml = findViewById(R.id.main_layout);
        // Only the vertical bar insets are used, with left and right padding set to 0; the insets
        // are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(ml, (v, insets)->{
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            Insets bnbar = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            v.setPadding(0,bars.top,0, bnbar.bottom);
            return insets;
        });
        // Requests a dispatch so the padding is applied even if insets were already delivered
        // before the listener was set.
        ViewCompat.requestApplyInsets(ml);
        setupDSLVFragment();
        setupAddButton();
        loadAdView();
    }

    private void setupDSLVFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        DSLVFragment dslvFragment = new DSLVFragment();
        // The tag lets the add button find this fragment later; replace also swaps out any
        // fragment already in the container.
        ft.replace(R.id.fragment_container, dslvFragment, DSLV_TAG);
        ft.commit();
    }

    private void setupAddButton() {
        Button addItem = this.findViewById(R.id.get_id);
        addItem.setOnClickListener(v -> {
            // Looked up on each click; if the transaction has not run yet the fragment is null and
            // the click does nothing.
            DSLVFragment fragment = (DSLVFragment) getSupportFragmentManager().findFragmentByTag(DSLV_TAG);
            if (fragment != null) {
                fragment.add();
            }
        });
    }

    private void loadAdView() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume the AdView.
        mAdView.resume();
    }

    @Override
    protected void onPause() {
        // Pause the AdView.
        mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroy the AdView.
        mAdView.destroy();
        super.onDestroy();
    }
}
