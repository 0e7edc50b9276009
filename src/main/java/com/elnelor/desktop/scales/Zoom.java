/*
 * Shows a fretboard view set up from the launching intent's extras, together with a text label and
 * an ad. onCreate binds the views and pushes tuning, key, scale and text options into NeckView,
 * with the fret count fixed at 15. A gesture detector fed from onTouchEvent closes the screen on
 * double tap. The ad view is loaded once and then resumed, paused and destroyed along with the
 * activity.
 */
package com.elnelor.desktop.scales;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Zoom extends Activity {

    private static final int DEFAULT_FRET_NUM = 15;
    private static final float DEFAULT_TEXT_SIZE = 15.0f;

    private GestureDetector gestureDetector;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoom);

        initializeViews();
        setupGestureDetector();
        initializeAds();
    }

    private void initializeViews() {
        TextView scaleTextView = findViewById(R.id.scaletext);
        NeckView neckView = findViewById(R.id.zoom);

        Intent intent = getIntent();

        // Tuning is optional: without this extra, NeckView keeps whatever tuning it starts with.
        ArrayList<Integer> tuning = intent.getIntegerArrayListExtra(getString(R.string.TUNING));
        if (tuning != null) {
            neckView.setTuning(tuning.stream().mapToInt(i -> i).toArray());
        }
        // A missing key, scale or text-option extra falls back to 0, and a missing position-text
        // extra falls back to Consts.POSITION_TEXT_SCALE.
        neckView.setKey(intent.getIntExtra(getString(R.string.KEY), 0));
        neckView.setScale(intent.getIntExtra(getString(R.string.SCALE), 0));
        neckView.setPositionTextFormat(intent.getIntExtra(getString(R.string.POSITION_TEXT), Consts.POSITION_TEXT_SCALE));
        neckView.setTextOption(intent.getIntExtra(getString(R.string.TEXT_OPTION),0));
        neckView.setTextOption2(intent.getIntExtra(getString(R.string.TEXT_OPTION2),0));
        neckView.setFretNum(DEFAULT_FRET_NUM);

        // This key is a literal rather than a string resource, so the sender must use the same
        // literal. A missing value shows an empty label.
        String scaleString = intent.getStringExtra("SCALE_STRING");
        scaleTextView.setText(scaleString != null ? scaleString : "");
        scaleTextView.setTextSize(DEFAULT_TEXT_SIZE);
    }

    private void setupGestureDetector() {
        // A double tap finishes the activity. Single taps are consumed by returning true, and long
        // presses are ignored.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                finish();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {}

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return true;
            }
        });
    }

    private void initializeAds() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not consume fall through to the default Activity handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdView.resume();
    }

    @Override
    protected void onPause() {
        // The ad is paused before super.onPause and destroyed before super.onDestroy, while
        // onResume resumes it after super.onResume.
        mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }
}
