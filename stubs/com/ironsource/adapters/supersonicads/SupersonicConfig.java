// Stand-in for the ad network's SDK (an ad service, not served by any registry): it simulates
// the network on the device and makes no network calls.
package com.ironsource.adapters.supersonicads;

/** The offerwall adapter's settings. */
public class SupersonicConfig {
    private static final SupersonicConfig configObj = new SupersonicConfig();
    private boolean clientSideCallbacks;

    public static SupersonicConfig getConfigObj() {
        return configObj;
    }

    public void setClientSideCallbacks(boolean enabled) {
        clientSideCallbacks = enabled;
    }

    public boolean getClientSideCallbacks() {
        return clientSideCallbacks;
    }
}
