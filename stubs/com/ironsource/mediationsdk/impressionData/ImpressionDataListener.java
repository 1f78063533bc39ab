// Stand-in for the ad network's SDK (an ad service, not served by any registry): it simulates
// the network on the device and makes no network calls.
package com.ironsource.mediationsdk.impressionData;

/** Told of every ad impression. */
public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
