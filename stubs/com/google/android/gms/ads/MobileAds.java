// Plain stand-in for the ads SDK, which is not rebuilt here: no network and no ads. It starts at
// once and says so to the listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Reports at once on the caller's thread; the SDK reports later.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
