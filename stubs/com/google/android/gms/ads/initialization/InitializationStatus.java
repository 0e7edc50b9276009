// Plain stand-in for the ads SDK (see MobileAds): the app reads nothing of it.
package com.google.android.gms.ads.initialization;

/**
 * Empty in this stub, unlike the ads SDK interface, which declares getAdapterStatusMap().
 */
public interface InitializationStatus {
}
