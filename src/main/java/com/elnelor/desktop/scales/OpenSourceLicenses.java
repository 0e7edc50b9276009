/*
 * Shows the bundled licenses page: onCreate builds a WebView in code, sets it as the content view
 * and loads licenses.html.
 */
package com.elnelor.desktop.scales;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.AbsListView;

public class OpenSourceLicenses extends Activity {
    final static String TAG = "OSS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "OSS");
        super.onCreate(savedInstanceState);

        WebView webView = new WebView(this);
        setContentView(webView, new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        webView.loadUrl("file:///android_asset/licenses.html");
    }
}
