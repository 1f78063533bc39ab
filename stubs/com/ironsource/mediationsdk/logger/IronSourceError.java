// Stand-in for the ad network's SDK (an ad service, not served by any registry): it simulates
// the network on the device and makes no network calls.
package com.ironsource.mediationsdk.logger;

/** Why a load or show failed. */
public class IronSourceError {
    private final String errorMessage;

    /**
     * The error has only a message; the SDK's errors also carry a code, read with getErrorCode.
     */
    public IronSourceError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
