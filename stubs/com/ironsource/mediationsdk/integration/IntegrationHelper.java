// Stand-in for the ad network's SDK (an ad service, not served by any registry): it simulates
// the network on the device and makes no network calls.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;

/** Checks the app's integration of the SDK and logs what it finds. */
public class IntegrationHelper {
    private static final String TAG = "IntegrationHelper";

    /**
     * This only logs the app key, the ad units and which listeners are set. The SDK's helper
     * checks the integrated network adapters.
     */
    public static void validateIntegration(Activity activity) {
        Log.i(TAG, "activity: " + (activity == null ? "none" : activity.getClass().getName()));
        if (IronSource.appKey == null) {
            Log.w(TAG, "SDK not initialised");
        } else {
            Log.i(TAG, "SDK initialised with app key " + IronSource.appKey + " for " + IronSource.adUnits);
        }
        Log.i(TAG, "listeners: rewarded video " + (IronSource.rewardedVideoListener != null)
                + ", interstitial " + (IronSource.interstitialListener != null)
                + ", offerwall " + (IronSource.offerwallListener != null)
                + ", impression data " + IronSource.impressionDataListeners.size());
    }
}
