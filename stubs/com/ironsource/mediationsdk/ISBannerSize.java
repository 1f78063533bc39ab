// Stand-in for the ad network's SDK (an ad service, not served by any registry): it simulates
// the network on the device and makes no network calls.
package com.ironsource.mediationsdk;

/** A banner size in dp; a width of 0 fills the width it is given. */
public class ISBannerSize {
    /**
     * The constructor is private here, so only these two sizes exist; the SDK's constructor is
     * public, and apps use it to make custom banner sizes.
     */
    public static final ISBannerSize LARGE = new ISBannerSize(320, 90);
    public static final ISBannerSize SMART = new ISBannerSize(0, 50);

    final int width;
    final int height;

    private ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
