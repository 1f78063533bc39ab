// Stand-in for the ad network's SDK (an ad service, not served by any registry): it simulates
// the network on the device and makes no network calls.
package com.ironsource.mediationsdk.impressionData;

import java.util.UUID;

/** One ad impression. The simulated network earns no revenue. */
public class ImpressionData {
    private final String adUnit;
    private final String placement;
    private final String adNetwork;
    private final String auctionId = UUID.randomUUID().toString();

    public ImpressionData(String adUnit, String placement, String adNetwork) {
        this.adUnit = adUnit;
        this.placement = placement;
        this.adNetwork = adNetwork;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getPlacement() {
        return placement;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getInstanceName() {
        return adNetwork + " " + adUnit;
    }

    public String getInstanceId() {
        // This is a fixed value; the SDK reports the id of the mediation instance that served the
        // ad.
        return "0";
    }

    public String getAuctionId() {
        return auctionId;
    }

    public Double getRevenue() {
        return 0.0;
    }
}
