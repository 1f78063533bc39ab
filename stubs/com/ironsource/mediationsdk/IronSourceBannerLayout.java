// Stand-in for the ad network's SDK (an ad service, not served by any registry): it simulates
// the network on the device and makes no network calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

/** The view a banner shows in, sized by its {@link ISBannerSize}; a plain grey bar here. */
public class IronSourceBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    BannerListener bannerListener;
    boolean destroyed;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
        setBackgroundColor(Color.DKGRAY);
    }

    public void setBannerListener(BannerListener listener) {
        bannerListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = size.width > 0 ? Math.round(size.width * density) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, Math.round(size.height * density));
    }
}
