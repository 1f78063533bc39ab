// Stand-in for the ad network's SDK (an ad service, not served by any registry): it simulates
// the network on the device and makes no network calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SDK's entry point. Every callback is posted to the main looper, as the SDK delivers on the
 * UI thread. What the app hands in is kept in the public fields, where a test can read it.
 */
public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    static final String NETWORK = "ironSource";
    static final String DEFAULT_INTERSTITIAL = "DefaultInterstitial";
    static final String DEFAULT_REWARDED_VIDEO = "DefaultRewardedVideo";
    static final String DEFAULT_OFFERWALL = "DefaultOfferwall";

    // What the app gave the SDK.
    public static String appKey;
    public static final Set<AD_UNIT> adUnits = EnumSet.noneOf(AD_UNIT.class);
    public static Boolean consent;
    public static final Map<String, String> metaData = new HashMap<>();
    public static String userId;
    public static String dynamicUserId;
    public static String mediationSegment;
    public static String mediationType;
    /** "pause" and "resume", in the order the app called them. */
    public static final List<String> lifecycle = new ArrayList<>();
    public static RewardedVideoListener rewardedVideoListener;
    public static InterstitialListener interstitialListener;
    public static OfferwallListener offerwallListener;
    public static final List<ImpressionDataListener> impressionDataListeners = new ArrayList<>();

    // The network's side: its rewarded video placements, the capped ones, and the offerwall
    // credits the user has earned in all.
    public static final Map<String, Placement> rewardedVideoPlacements = new HashMap<>();
    public static final Set<String> cappedPlacements = new HashSet<>();
    public static int offerwallCredits;

    private static int creditsReported;
    private static boolean interstitialReady;

    static {
        rewardedVideoPlacements.put(DEFAULT_REWARDED_VIDEO, new Placement(DEFAULT_REWARDED_VIDEO, "Virtual Item", 1));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void impression(String adUnit, String placement) {
        ImpressionData data = new ImpressionData(adUnit, placement, NETWORK);
        for (ImpressionDataListener listener : new ArrayList<>(impressionDataListeners)) {
            listener.onImpressionSuccess(data);
        }
    }

    public static void init(Activity activity, String key, AD_UNIT... units) {
        if (key == null) {
            Log.e(NETWORK, "init: no app key, nothing is initialised");
            return;
        }
        appKey = key;
        adUnits.clear();
        adUnits.addAll(Arrays.asList(units));
        post(() -> {
            if (isRewardedVideoAvailable() && rewardedVideoListener != null) {
                rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
            }
            if (isOfferwallAvailable() && offerwallListener != null) {
                offerwallListener.onOfferwallAvailable(true);
            }
        });
    }

    public static void setConsent(boolean given) {
        consent = given;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setDynamicUserId(String id) {
        dynamicUserId = id;
    }

    public static void setMediationSegment(String segment) {
        mediationSegment = segment;
    }

    public static void setMediationType(String type) {
        mediationType = type;
    }

    public static void onPause(Activity activity) {
        Log.d(NETWORK, "onPause");
        lifecycle.add("pause");
    }

    public static void onResume(Activity activity) {
        Log.d(NETWORK, "onResume");
        lifecycle.add("resume");
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionDataListeners.add(listener);
    }

    public static void removeImpressionDataListener(ImpressionDataListener listener) {
        impressionDataListeners.remove(listener);
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    // Interstitial

    public static void loadInterstitial() {
        post(() -> {
            // A load succeeds whenever init named the interstitial unit. The SDK fetches an ad
            // over the network, so its load can fail even after a good init.
            interstitialReady = adUnits.contains(AD_UNIT.INTERSTITIAL);
            if (interstitialListener == null) {
                return;
            }
            if (interstitialReady) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError("Interstitial was not initialised"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        showInterstitial(DEFAULT_INTERSTITIAL);
    }

    public static void showInterstitial(final String placement) {
        post(() -> {
            InterstitialListener listener = interstitialListener;
            if (!interstitialReady) {
                if (listener != null) {
                    listener.onInterstitialAdShowFailed(new IronSourceError("No interstitial ad is loaded"));
                }
                return;
            }
            interstitialReady = false;
            if (listener != null) {
                listener.onInterstitialAdOpened();
                listener.onInterstitialAdShowSucceeded();
            }
            impression("interstitial", placement);
            if (listener != null) {
                listener.onInterstitialAdClosed();
            }
        });
    }

    // Rewarded video

    public static boolean isRewardedVideoAvailable() {
        // Availability here only reflects whether init named the unit. In the SDK it depends on
        // whether a video ad has actually been loaded.
        return adUnits.contains(AD_UNIT.REWARDED_VIDEO);
    }

    public static Placement getRewardedVideoPlacementInfo(String placementName) {
        return rewardedVideoPlacements.get(placementName);
    }

    public static boolean isRewardedVideoPlacementCapped(String placementName) {
        return cappedPlacements.contains(placementName);
    }

    public static void showRewardedVideo() {
        showRewardedVideo(DEFAULT_REWARDED_VIDEO);
    }

    /** An unknown placement name shows the default placement. */
    public static void showRewardedVideo(final String placementName) {
        post(() -> {
            RewardedVideoListener listener = rewardedVideoListener;
            if (listener == null) {
                return;
            }
            Placement placement = rewardedVideoPlacements.getOrDefault(placementName,
                    rewardedVideoPlacements.get(DEFAULT_REWARDED_VIDEO));
            if (!isRewardedVideoAvailable()) {
                listener.onRewardedVideoAdShowFailed(new IronSourceError("No rewarded video is available"));
            } else if (isRewardedVideoPlacementCapped(placement.getPlacementName())) {
                listener.onRewardedVideoAdShowFailed(new IronSourceError("Placement " + placement.getPlacementName() + " is capped"));
            } else {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoAdStarted();
                listener.onRewardedVideoAdEnded();
                listener.onRewardedVideoAdRewarded(placement);
                listener.onRewardedVideoAdClosed();
                impression("rewarded_video", placement.getPlacementName());
            }
        });
    }

    // Offerwall

    public static boolean isOfferwallAvailable() {
        return adUnits.contains(AD_UNIT.OFFERWALL);
    }

    public static void showOfferwall() {
        showOfferwall(DEFAULT_OFFERWALL);
    }

    public static void showOfferwall(String placementName) {
        post(() -> {
            if (offerwallListener == null) {
                return;
            }
            if (isOfferwallAvailable()) {
                offerwallListener.onOfferwallOpened();
                offerwallListener.onOfferwallClosed();
            } else {
                offerwallListener.onOfferwallShowFailed(new IronSourceError("No offerwall is available"));
            }
        });
    }

    /** Reports the credits earned since the last call, and the total. */
    public static void getOfferwallCredits() {
        post(() -> {
            if (offerwallListener == null) {
                return;
            }
            if (isOfferwallAvailable()) {
                int credits = offerwallCredits - creditsReported;
                creditsReported = offerwallCredits;
                offerwallListener.onOfferwallAdCredited(credits, offerwallCredits, false);
            } else {
                offerwallListener.onGetOfferwallCreditsFailed(new IronSourceError("Offerwall was not initialised"));
            }
        });
    }

    // Banner

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(final IronSourceBannerLayout banner, String placementName) {
        post(() -> {
            if (banner.bannerListener == null) {
                return;
            }
            if (adUnits.contains(AD_UNIT.BANNER) && !banner.destroyed) {
                banner.bannerListener.onBannerAdLoaded();
            } else {
                banner.bannerListener.onBannerAdLoadFailed(new IronSourceError("Banner was not initialised or is destroyed"));
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        // This only sets a flag that later loadBanner calls check. The view stays as it is, unlike
        // the SDK, which destroys the banner.
        banner.destroyed = true;
    }
}
