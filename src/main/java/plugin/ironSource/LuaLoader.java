package plugin.ironSource;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

import java.io.IOException;

/**
 * Implements the Lua interface for the plugin.
 * <P>
 * Only the "invoke()" method will be called by Corona. The Lua functions of this plugin are registered through that
 * method.
 */
@SuppressWarnings("unused")
public class LuaLoader implements JavaFunction, CoronaRuntimeListener {
    private int initLis;
    private static int navigationBarHeight;
    private static double storeHeight;
    private String appKey = null;
    /**
     * A single container shared by every show() call for the life of the process. It is built from
     * the application context when the class loads, and it is what gets attached to the activity's
     * content view. The banner is added to this container, never straight to the content view.
     */
    private static final FrameLayout rootLayout = new FrameLayout(CoronaEnvironment.getApplicationContext());
    private static IronSourceBannerLayout mIronSourceBannerLayout;
    private static String myplacement;
    private static Boolean didCreateBanner = false;
    private static Boolean isHidden = false;
    private static double actualHeight;
    private static double actualWidth;
    boolean isBannerLoaded = false;
    private boolean isTablet = false;
    private CoronaRuntimeTaskDispatcher initDispatcher;
    private ImpressionDataListener impressionListener;

    /**
     * Constructor
     */
    public LuaLoader() {

        // Set up this plugin to listen for Corona runtime events to be received by methods
        // onLoaded(), onStarted(), onSuspended(), onResumed(), and onExiting().
        CoronaEnvironment.addRuntimeListener(this);

    }

    /**
     * Called when this plugin is being loaded via the Lua require() function.
     *
     * @param L Reference to the Lua state that the require() function was called from.
     * @return Returns the number of values that the require() function will return.
     * <p>
     * Expected to return 1, the library that the require() function is loading.
     */
    @Override
    public int invoke(LuaState L) {
        // Register this plugin into Lua with the following functions.
        NamedJavaFunction[] luaFunctions = new NamedJavaFunction[]{new init(), new load(),
                new show(), new hide(), new isLoaded(), new setProperties(),
                new getRewardedVideoPlacementInfo(), new getOfferwallCredits(), new getSize(),
                new getAdId(), new destroyBanner(), new debugMode(), new setFBTrackingEnabled(),
                new setMetaData()};
        // The library name comes from the require() argument, so the module is registered under
        // whatever name Lua used to load it.
        String libName = L.toString(1);
        L.register(libName, luaFunctions);
        // Returning 1 indicates that the Lua require() function will return the above Lua library.
        return 1;
    }

    @Override
    public void onLoaded(CoronaRuntime runtime) {
    }

    @Override
    public void onStarted(CoronaRuntime runtime) {
    }

    @Override
    public void onSuspended(CoronaRuntime runtime) {
        // The SDK is paused with the Corona activity when the app is suspended, and resumed below.
        IronSource.onPause(CoronaEnvironment.getCoronaActivity());
    }

    @Override
    public void onResumed(CoronaRuntime runtime) {
        IronSource.onResume(CoronaEnvironment.getCoronaActivity());
    }

    @Override
    public void onExiting(CoronaRuntime runtime) {
        // On exit the SDK is paused, and the banner and the shared container are released from
        // the activity, so the next activity's load() and show() start afresh.
        IronSource.onPause(CoronaEnvironment.getCoronaActivity());
        if (mIronSourceBannerLayout != null) {
            IronSource.destroyBanner(mIronSourceBannerLayout);
            mIronSourceBannerLayout = null;
            didCreateBanner = false;
        }
        rootLayout.removeAllViews();
        if (rootLayout.getParent() != null) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
    }

    static String getStringFrom(LuaState L, int index) {
        String result;
        // The type test reads the second stack slot from the top, not the index passed in. Numbers
        // are converted with String.valueOf, so 5 becomes "5.0".
        switch (L.type(-2)) {
            case NUMBER:
                result = String.valueOf(L.toNumber(index));
                break;
            default:
                result = L.toString(index);
                break;
        }
        return result;
    }

    public static int getSoftButtonsBarSizePort() {
        Resources resources = CoronaEnvironment.getApplicationContext().getResources();
        // This queries the platform's own dimension resource by name. The result is 0 when the
        // resource is not found, and in that case no margin is reserved.
        int softNavBarID = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (softNavBarID > 0) {
            return resources.getDimensionPixelSize(softNavBarID);
        }
        return 0;
    }

    public boolean isNavigationBarAvailable() {
        // A device without a hardware Back or Home key is taken to have an on-screen navigation
        // bar.
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

        if (!hasBackKey || !hasHomeKey) {
            // This device has a navigation bar
            return true;
        } else {

            return false;
        }
    }

    private class setMetaData implements NamedJavaFunction {
        /**
         * Gets the name of the Lua function as it would appear in the Lua script.
         *
         * @return Returns the name of the custom Lua function.
         */
        @Override
        public String getName() {
            return "setMetaData";
        }

        /**
         * This method is called when the Lua function is called.
         * <p>
         * Warning! This method is not called on the main thread.
         *
         * @param L Reference to the Lua state. Needed to retrieve the Lua function's parameters and to return values back to Lua.
         * @return Returns the number of values to be returned by the Lua function.
         */
        @Override
        public int invoke(LuaState L) {
            // The key and value are passed through as strings with no type checks.
            IronSource.setMetaData(L.toString(1), L.toString(2));
            return 0;
        }
    }

    private class debugMode implements NamedJavaFunction {
        @Override
        public String getName() {
            return "debugMode";
        }

        @Override
        public int invoke(LuaState L) {

            // Validates the SDK integration against the current activity. It returns nothing to
            // Lua.
            IntegrationHelper.validateIntegration(CoronaEnvironment.getCoronaActivity());
            return 0;
        }
    }

    private class setFBTrackingEnabled implements NamedJavaFunction {
        @Override
        public String getName() {
            return "setFBTrackingEnabled";
        }

        @Override
        public int invoke(LuaState L) {
            // This accepts any arguments and has no effect.
            return 0;
        }
    }


    private class destroyBanner implements NamedJavaFunction {
        @Override
        public String getName() {
            return "destroyBanner";
        }

        @Override
        public int invoke(LuaState L) {
            // The reference and the flags are cleared on the calling thread, so the next load()
            // creates a new banner and isLoaded() and getSize() no longer report this one.
            // Destroying it and removing it from the container happen later on the UI thread.
            if (mIronSourceBannerLayout != null) {
                final IronSourceBannerLayout banner = mIronSourceBannerLayout;
                mIronSourceBannerLayout = null;
                didCreateBanner = false;
                isBannerLoaded = false;
                Runnable runnableActivity =
                        new Runnable() {
                            public void run() {
                                // The SDK banner is destroyed before its view is removed from the
                                // shared container.
                                IronSource.destroyBanner(banner);
                                rootLayout.removeView(banner);
                            }
                        };
                CoronaEnvironment.getCoronaActivity().runOnUiThread(runnableActivity);
                }

            return 0;
        }
    }

    private class getAdId implements NamedJavaFunction {
        @Override
        public String getName() {
            return "getAdId";
        }

        @Override
        public int invoke(LuaState L) {

            AdvertisingIdClient.Info info = null;
            try {
                // This is a blocking Play services call made on the calling thread. Any failure
                // listed below leaves info null.
                info = AdvertisingIdClient.getAdvertisingIdInfo(CoronaEnvironment.getApplicationContext());
            } catch (IOException | GooglePlayServicesNotAvailableException e) {
                // Unrecoverable error connecting to Google Play services.
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            }
            // Lua receives nil when the identifier could not be read, and the ID string otherwise.
            if (info != null) {
                L.pushString(info.getId());
            } else {
                L.pushNil();
            }
            return 1;
        }
    }


    private class getSize implements NamedJavaFunction {
        @Override
        public String getName() {
            return "getSize";
        }

        @Override
        public int invoke(LuaState L) {
            // With no banner, before the first load() or after destroyBanner(), nothing is
            // returned, so Lua receives nil for both values.
            if (mIronSourceBannerLayout != null) {
                // Reads display.actualContentHeight from Lua. The global and the value are left on
                // the stack, because the function returns only the two numbers it pushes last.
                L.getGlobal("display");
                L.pushString("actualContentHeight");
                L.getTable(-2);
                actualHeight = L.toNumber(-1);

                L.getGlobal("display");
                L.pushString("actualContentWidth");
                L.getTable(-2);
                actualWidth = L.toNumber(-1);


                DisplayMetrics dm = new DisplayMetrics();
                CoronaEnvironment.getCoronaActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                double density = dm.density;
                int deviceHeight = dm.heightPixels;
                int deviceWidth = dm.widthPixels;
                CoronaActivity activity = CoronaEnvironment.getCoronaActivity();

                // storeHeight is the banner height in pixels before scaling: 90 for tablets, 50
                // otherwise.
                if (isTablet == true) {
                    storeHeight = 90;
                } else {
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int screenHeight = metrics.heightPixels;
                    if (screenHeight <= 720) {
                        storeHeight = 50;
                    } else if (screenHeight > 720) {
                        storeHeight = 50;
                    }
                }
                // This scales the fixed banner height in pixels to content units, then multiplies
                // by density. For example, a content height of 480 on a 1920-pixel screen with
                // storeHeight 50 gives 480 / 1920 * 50 = 12.5, and at density 3 it returns 37.5.
                double bannerHeight = (actualHeight / deviceHeight) * storeHeight;
                L.pushNumber(bannerHeight * density);
                // The width is scaled from the banner view's pixel width into content units, with
                // no density factor. For example, a content width of 320 on a 1080-pixel screen
                // with a 1080-pixel banner returns 320. A banner that has not been laid out yet
                // has width 0 and returns 0.
                double bannerWidth = (actualWidth / deviceWidth) * mIronSourceBannerLayout.getWidth();
                L.pushNumber(bannerWidth);
                return 2;
            } else {

                return 0;
            }
        }
    }


    private class getOfferwallCredits implements NamedJavaFunction {
        @Override
        public String getName() {
            return "getOfferwallCredits";
        }

        @Override
        public int invoke(LuaState L) {
            // The credit totals arrive asynchronously through the offerwall listener as a
            // wallCredited event, or as wallCreditsFailed on failure.
            IronSource.getOfferwallCredits();
            return 0;
        }
    }

    private class getRewardedVideoPlacementInfo implements NamedJavaFunction {
        @Override
        public String getName() {
            return "getRewardedVideoPlacementInfo";
        }


        @Override
        public int invoke(LuaState L) {
            // The first argument is the placement name. It is read again below for the capped
            // check.
            Placement placement = IronSource.getRewardedVideoPlacementInfo(L.toString(1));

            final int rewardAmount;
            final String rewardName;
            if (placement != null) {
                rewardName = placement.getRewardName();
                rewardAmount = placement.getRewardAmount();
            } else {
                rewardName = null;
                rewardAmount = 0;
            }

            // The returned table always has all three keys, although nil values do not appear when
            // the table is iterated.
            L.newTable(0, 3);

            // A missing placement and a reward amount of 0 both come back as nil rather than 0.
            if (rewardAmount != 0) {
                L.pushInteger(rewardAmount);
            } else {
                L.pushNil();
            }
            L.setField(-2, "rewardAmount");

            if (rewardName != null) {
                L.pushString(rewardName);
            } else {
                L.pushNil();
            }
            L.setField(-2, "rewardName");

            // The capped state is queried separately from the placement lookup, so it is reported
            // even when the placement is unknown.
            L.pushBoolean(IronSource.isRewardedVideoPlacementCapped(L.toString(1)));
            L.setField(-2, "isRewardedVideoPlacementCapped");


            return 1;
        }
    }


    private class setProperties implements NamedJavaFunction {
        /**
         * Gets the name of the Lua function as it would appear in the Lua script.
         *
         * @return Returns the name of the custom Lua function.
         */
        @Override
        public String getName() {
            return "setProperties";
        }

        /**
         * This method is called when the Lua function is called.
         * <p>
         * Warning! This method is not called on the main thread.
         *
         * @param L Reference to the Lua state. Needed to retrieve the Lua function's parameters and to return values back to Lua.
         * @return Returns the number of values to be returned by the Lua function.
         */
        @Override
        public int invoke(LuaState L) {

            // Only string values are applied. Keys that are missing or of another type leave the
            // SDK settings unchanged, and a non-table argument does nothing.
            if (L.isTable(1)) {

                L.getField(1, "age");
                Boolean isAge = null;

                // also handles integers
                if (L.type(-1) == LuaType.NUMBER) {
                    isAge = true;
                }
                L.pop(1);


                L.getField(1, "dynamicUserId");

                if (L.type(L.getTop()) == LuaType.STRING) {
                    IronSource.setDynamicUserId(L.toString(-1));
                }
                L.pop(1);


                L.getField(1, "gender");
                Boolean isGender = null;

                if (L.type(L.getTop()) == LuaType.STRING) {
                    isGender = true;
                }
                L.pop(1);

                L.getField(1, "userId");
                if (L.type(L.getTop()) == LuaType.STRING) {
                    IronSource.setUserId(L.toString(-1));
                }
                L.pop(1);

                L.getField(1, "mediationSegment");
                if (L.type(L.getTop()) == LuaType.STRING) {
                    IronSource.setMediationSegment(L.toString(-1));
                }
                L.pop(1);


                L.getField(1, "mediationType");
                if (L.type(L.getTop()) == LuaType.STRING) {
                    IronSource.setMediationType(L.toString(-1));
                }
                L.pop(1);


            }

            return 0;
        }
    }


    private class isLoaded implements NamedJavaFunction {
        /**
         * Gets the name of the Lua function as it would appear in the Lua script.
         *
         * @return Returns the name of the custom Lua function.
         */
        @Override
        public String getName() {
            return "isLoaded";
        }

        /**
         * This method is called when the Lua function is called.
         * <p>
         * Warning! This method is not called on the main thread.
         *
         * @param L Reference to the Lua state. Needed to retrieve the Lua function's parameters and to return values back to Lua.
         * @return Returns the number of values to be returned by the Lua function.
         */
        @Override
        public int invoke(LuaState L) {
            // The first argument selects the ad type. An unrecognised type returns nothing, which
            // Lua sees as nil.
            if (L.toString(1).equals("banner")) {
                // The banner state comes from the flag set by the banner load callbacks, not from
                // a query to the SDK.
                L.pushBoolean(isBannerLoaded);
                return 1;
            } else if (L.toString(1).equals("interstitial")) {
                L.pushBoolean(IronSource.isInterstitialReady());
                return 1;
            } else if (L.toString(1).equals("rewardedVideo")) {
                L.pushBoolean(IronSource.isRewardedVideoAvailable());
                return 1;
            } else if (L.toString(1).equals("offerwall")) {
                L.pushBoolean(IronSource.isOfferwallAvailable());
                return 1;
            }
            return 0;
        }
    }



    private class hide implements NamedJavaFunction {
        /**
         * Gets the name of the Lua function as it would appear in the Lua script.
         *
         * @return Returns the name of the custom Lua function.
         */
        @Override
        public String getName() {
            return "hide";
        }

        /**
         * This method is called when the Lua function is called.
         * <p>
         * Warning! This method is not called on the main thread.
         *
         * @param L Reference to the Lua state. Needed to retrieve the Lua function's parameters and to return values back to Lua.
         * @return Returns the number of values to be returned by the Lua function.
         */
        @Override
        public int invoke(LuaState L) {
            // Only "banner" does anything here. The banner is hidden on the UI thread, and
            // isHidden is set there, so later show() and load() calls know it was hidden.
            if (L.toString(1).equals("banner")) {
                Runnable runnableActivity =
                        new Runnable() {
                            public void run() {
                                if (mIronSourceBannerLayout != null) {
                                    mIronSourceBannerLayout.setVisibility(View.GONE);
                                    isHidden = true;
                                }
                            }
                        };

                CoronaEnvironment.getCoronaActivity().runOnUiThread(runnableActivity);
            } else if (L.toString(1).equals("interstitial")) {

            }
            return 0;
        }
    }


    private class show implements NamedJavaFunction {
        /**
         * Gets the name of the Lua function as it would appear in the Lua script.
         *
         * @return Returns the name of the custom Lua function.
         */
        @Override
        public String getName() {
            return "show";
        }

        /**
         * This method is called when the Lua function is called.
         * <p>
         * Warning! This method is not called on the main thread.
         *
         * @param L Reference to the Lua state. Needed to retrieve the Lua function's parameters and to return values back to Lua.
         * @return Returns the number of values to be returned by the Lua function.
         */
        @Override
        public int invoke(LuaState L) {
            if (L.toString(1).equals("banner")) {


                final String positionFinal;
                final int yPositionFinal;

                String position = null;
                // The -10000 placeholder is only read when position becomes "y", and that same
                // branch always replaces it. It never reaches the layout code.
                int yPosition = -10000;

                if (L.isTable(2)) {

                    L.getField(2, "position");
                    // A Lua number also counts as a string here, so a numeric position first sets
                    // the string value. The check below then overrides it with "y" and the integer
                    // offset.
                    if (L.isString(-1)) {
                        position = L.toString(-1);
                    }

                    if (L.isNumber(-1)) {
                        yPosition = L.toInteger(-1);
                        position = "y";

                    }

                    L.pop(1);
                }

                // The flag is cleared on the calling thread before the UI work is posted. A hide()
                // issued after this show() posts its own runnable later and still wins.
                isHidden = false;
                positionFinal = position;
                yPositionFinal = yPosition;
                Runnable runnableActivity =
                        new Runnable() {
                            public void run() {
                                // When isHidden is false, the banner is re-parented with fresh
                                // layout parameters on every show. When it is true, only
                                // visibility is restored.
                                if (!isHidden) {
                                    FrameLayout.LayoutParams layoutParams = null;
                                    FrameLayout frameLayout = CoronaEnvironment.getCoronaActivity().findViewById(android.R.id.content);

                                    // The position strings recognised are "top", "y" and
                                    // "bottomAboveNavigationBar". Any other value, or none, pins
                                    // the banner to the bottom edge.
                                    if (positionFinal != null && positionFinal.equals("top")) {
                                        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
                                        WindowManager.LayoutParams attributes = CoronaEnvironment.getCoronaActivity().getWindow().getAttributes();
                                        // On Android P and later, the window is allowed into the
                                        // cutout area. The banner is then pushed down by the safe
                                        // top inset so it sits below a notch. On older versions,
                                        // or with no cutout, the margin stays 0.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                                            View decorView = CoronaEnvironment.getCoronaActivity().getWindow().getDecorView();
                                            WindowInsets windowInsets = decorView.getRootView().getRootWindowInsets();
                                            DisplayCutout cutout = windowInsets.getDisplayCutout();
                                            if (cutout != null) {
                                                layoutParams.topMargin = cutout.getSafeInsetTop();
                                            }

                                        }
                                    } else if (positionFinal != null && positionFinal.equals("y")) {
                                        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY);
                                        // The Lua y coordinate is converted from content units to
                                        // Android pixels. The banner's top margin is then set 25
                                        // pixels above that point. For example, a converted y of
                                        // 300 gives a topMargin of 275.
                                        Point androidPoint = CoronaEnvironment.getCoronaActivity().convertCoronaPointToAndroidPoint(0, yPositionFinal);
                                        layoutParams.topMargin = androidPoint.y - 25;
                                    } else if (positionFinal != null && positionFinal.equals("bottomAboveNavigationBar")) {
                                        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                                        // The navigation bar height is looked up once and cached
                                        // in a static field. A device that reports 0 is looked up
                                        // again on each show.
                                        if (navigationBarHeight == 0) {
                                            navigationBarHeight = getSoftButtonsBarSizePort();
                                        }
                                        layoutParams.bottomMargin = navigationBarHeight;
                                    } else {
                                        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                                    }
                                    // Android refuses to add a view that already has a parent, so
                                    // the banner is detached from the container before being
                                    // re-added with the new layout parameters.
                                    if (mIronSourceBannerLayout != null && mIronSourceBannerLayout.getParent() != null) {
                                        rootLayout.removeView(mIronSourceBannerLayout);
                                    }
                                    if (mIronSourceBannerLayout != null) {
                                        // Index 0 puts the banner at the bottom of the container's
                                        // child order.
                                        rootLayout.addView(mIronSourceBannerLayout, 0, layoutParams);
                                    }
                                    // The container is detached and re-attached so that it ends up
                                    // as the last, topmost child of the content view, above the
                                    // Corona surface.
                                    if (rootLayout.getParent() != null) {
                                        frameLayout.removeView(rootLayout);
                                    }
                                    if (rootLayout.getParent() == null) {
                                        frameLayout.addView(rootLayout);
                                    }
                                    if (mIronSourceBannerLayout != null && mIronSourceBannerLayout.getParent() != null) {
                                        mIronSourceBannerLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // This runs only when isHidden is set again before the
                                    // runnable executes. It assumes a banner exists.
                                    mIronSourceBannerLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        };

                // Run the runnable on the UI thread
                CoronaEnvironment.getCoronaActivity().runOnUiThread(runnableActivity);
            } else if (L.toString(1).equals("interstitial")) {

                // A placement is used only when it is a Lua string. Otherwise the default overload
                // is called, so the ad is shown exactly once either way.
                Boolean hasPlacement = false;

                if (L.isTable(2)) {

                    L.getField(2, "placement");
                    if (L.type(-1) == LuaType.STRING) {
                        IronSource.showInterstitial(L.toString(-1));
                        hasPlacement = true;
                    }
                    L.pop(1);
                }


                if (!hasPlacement) {
                    IronSource.showInterstitial();
                }

            } else if (L.toString(1).equals("rewardedVideo")) {

                // A placement is used only when it is a Lua string. Otherwise the default overload
                // is called, so the video is shown exactly once.
                Boolean hasPlacement = false;
                if (L.isTable(2)) {

                    L.getField(2, "placement");
                    if (L.type(-1) == LuaType.STRING) {
                        IronSource.showRewardedVideo(L.toString(-1));
                        hasPlacement = true;
                    }
                    L.pop(1);
                }


                if (!hasPlacement) {
                    IronSource.showRewardedVideo();
                }

            } else if (L.toString(1).equals("offerwall")) {

                // A placement is used only when it is a Lua string. Otherwise the default overload
                // is called, so the offerwall is shown exactly once.
                Boolean hasPlacement = false;

                if (L.isTable(2)) {

                    L.getField(2, "placement");
                    if (L.type(-1) == LuaType.STRING) {
                        IronSource.showOfferwall(L.toString(-1));
                        hasPlacement = true;
                    }
                    L.pop(1);
                }


                if (!hasPlacement) {
                    IronSource.showOfferwall();
                }
            }
            return 0;
        }
    }


    //load

    class load implements NamedJavaFunction {
        private load() {
        }

        /**
         * Gets the name of the Lua function as it would appear in the Lua script.
         *
         * @return Returns the name of the custom Lua function.
         */
        @Override
        public String getName() {
            return "load";
        }

        @Override
        public int invoke(LuaState L) {
            // Only "banner" and "interstitial" load anything. Rewarded video and offerwall are not
            // loaded through this call.
            if (L.toString(1).equals("banner")) {

                // A new dispatcher is made for each load() call, bound to the Lua state of that
                // call. The banner callbacks below capture it.
                final CoronaRuntimeTaskDispatcher dispatcher = new CoronaRuntimeTaskDispatcher(L);
                // The listener reference is copied when load() is called. Banner events therefore
                // go to whichever listener init() had registered at that moment, not to one
                // registered later.
                final int listener = initLis;

                if (L.isTable(2)) {

                    // The placement is only taken when it is a Lua string. Other types leave the
                    // previous placement in place.
                    L.getField(2, "placement");
                    if (L.type(-1) == LuaType.STRING) {
                        myplacement = L.toString(-1);
                    }


                    L.getField(2, "tablet");

                    // The tablet flag only changes when a real boolean is given. Otherwise the
                    // previous value, initially false, stays.
                    if (L.isBoolean(-1)) {
                        isTablet = L.toBoolean(-1);
                    }


                    L.pop(1);
                }


                // The banner layout is created once and reused by later load() calls until
                // destroyBanner() clears didCreateBanner. A change to the tablet flag after the
                // first load does not change the banner size until the banner is destroyed.
                if (!didCreateBanner) {
                    if (isTablet == true) {
                        // Tablets get the LARGE size and everything else gets SMART. getSize()
                        // uses the same tablet flag to pick its 90 or 50 height.
                        mIronSourceBannerLayout = IronSource.createBanner(CoronaEnvironment.getCoronaActivity(), ISBannerSize.LARGE);
                    } else {
                        mIronSourceBannerLayout = IronSource.createBanner(CoronaEnvironment.getCoronaActivity(), ISBannerSize.SMART);
                    }
                    didCreateBanner = true;
                }


                // Each load() replaces the banner listener. Only the listener and dispatcher from
                // the latest call receive banner events.
                mIronSourceBannerLayout.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                        CoronaRuntimeTask task = new CoronaRuntimeTask() {
                            @Override
                            public void executeUsing(CoronaRuntime runtime) {
                                // This code is executed in the Corona runtime thread.

                                isBannerLoaded = true;

                                // event (anonymous)
                                LuaState L = runtime.getLuaState();
                                CoronaLua.newEvent(L, "ironSource");
                                L.pushBoolean(false);
                                L.setField(-2, "isError");
                                L.pushString("adLoaded");
                                L.setField(-2, "phase");
                                L.pushString("banner");
                                L.setField(-2, "type");

                                try {
                                    // An exception thrown by the Lua listener is swallowed here so
                                    // it cannot break the runtime task. The same applies to every
                                    // dispatch below.
                                    CoronaLua.dispatchEvent(L, listener, 0);
                                } catch (Exception ignored) {
                                }
                            }
                        };
                        // Run the task explained above in a coronaRuntimeTaskDispatcher
                        dispatcher.send(task);
                    }
                    @Override
                    public void onBannerAdLoadFailed(final IronSourceError error) {
                        CoronaRuntimeTask task = new CoronaRuntimeTask() {
                            @Override
                            public void executeUsing(CoronaRuntime runtime) {
                                // This code is executed in the Corona runtime thread.

                                // event (anonymous)
                                LuaState L = runtime.getLuaState();
                                CoronaLua.newEvent(L, "ironSource");
                                // A failed load clears the loaded flag, so isLoaded("banner")
                                // reports false after a failure.
                                isBannerLoaded = false;
                                L.pushBoolean(true);
                                L.setField(-2, "isError");
                                L.pushString("adLoadedFailed");
                                L.setField(-2, "phase");
                                L.pushString(error.getErrorMessage());
                                L.setField(-2, "error");
                                L.pushString("banner");
                                L.setField(-2, "type");

                                try {
                                    CoronaLua.dispatchEvent(L, listener, 0);
                                } catch (Exception ignored) {
                                }
                            }
                        };
                        // Run the task explained above in a coronaRuntimeTaskDispatcher
                        dispatcher.send(task);

                    }

                    @Override
                    public void onBannerAdClicked() {
                        CoronaRuntimeTask task = new CoronaRuntimeTask() {
                            @Override
                            public void executeUsing(CoronaRuntime runtime) {
                                // This code is executed in the Corona runtime thread.

                                // event (anonymous)
                                LuaState L = runtime.getLuaState();
                                CoronaLua.newEvent(L, "ironSource");
                                L.pushBoolean(false);
                                L.setField(-2, "isError");
                                L.pushString("adClicked");
                                L.setField(-2, "phase");
                                L.pushString("banner");
                                L.setField(-2, "type");
                                try {
                                    CoronaLua.dispatchEvent(L, listener, 0);
                                } catch (Exception ignored) {
                                }
                            }
                        };
                        // Run the task explained above in a coronaRuntimeTaskDispatcher
                        dispatcher.send(task);
                    }

                    @Override
                    public void onBannerAdScreenPresented() {
                        CoronaRuntimeTask task = new CoronaRuntimeTask() {
                            @Override
                            public void executeUsing(CoronaRuntime runtime) {
                                // This code is executed in the Corona runtime thread.

                                // event (anonymous)
                                LuaState L = runtime.getLuaState();
                                CoronaLua.newEvent(L, "ironSource");
                                L.pushBoolean(false);
                                L.setField(-2, "isError");
                                L.pushString("adScreenPresented");
                                L.setField(-2, "phase");
                                L.pushString("banner");
                                L.setField(-2, "type");
                                try {
                                    CoronaLua.dispatchEvent(L, listener, 0);
                                } catch (Exception ignored) {
                                }
                            }
                        };
                        // Run the task explained above in a coronaRuntimeTaskDispatcher
                        dispatcher.send(task);
                    }

                    @Override
                    public void onBannerAdScreenDismissed() {
                        CoronaRuntimeTask task = new CoronaRuntimeTask() {
                            @Override
                            public void executeUsing(CoronaRuntime runtime) {
                                // This code is executed in the Corona runtime thread.

                                // event (anonymous)
                                LuaState L = runtime.getLuaState();
                                CoronaLua.newEvent(L, "ironSource");
                                L.pushBoolean(false);
                                L.setField(-2, "isError");
                                L.pushString("adScreenDismissed");
                                L.setField(-2, "phase");
                                L.pushString("banner");
                                L.setField(-2, "type");
                                try {
                                    CoronaLua.dispatchEvent(L, listener, 0);
                                } catch (Exception ignored) {
                                }
                            }
                        };
                        // Run the task explained above in a coronaRuntimeTaskDispatcher
                        dispatcher.send(task);
                    }

                    @Override
                    public void onBannerAdLeftApplication() {
                        CoronaRuntimeTask task = new CoronaRuntimeTask() {
                            @Override
                            public void executeUsing(CoronaRuntime runtime) {
                                // This code is executed in the Corona runtime thread.

                                // event (anonymous)
                                LuaState L = runtime.getLuaState();
                                CoronaLua.newEvent(L, "ironSource");
                                L.pushBoolean(false);
                                L.setField(-2, "isError");
                                L.pushString("adLeftApplication");
                                L.setField(-2, "phase");
                                L.pushString("banner");
                                L.setField(-2, "type");
                                try {
                                    CoronaLua.dispatchEvent(L, listener, 0);
                                } catch (Exception ignored) {
                                }
                            }
                        };
                        // Run the task explained above in a coronaRuntimeTaskDispatcher
                        dispatcher.send(task);
                    }
                });


                // myplacement is static and keeps the last string given. When no placement has
                // ever been passed, it is still whatever value the field holds.
                IronSource.loadBanner(mIronSourceBannerLayout, myplacement);
                // A banner hidden before this reload is hidden again on the UI thread, so a fresh
                // load does not make it visible on its own.
                if (mIronSourceBannerLayout != null && isHidden) {
                    Runnable runnableActivity =
                            new Runnable() {
                                public void run() {
                                    mIronSourceBannerLayout.setVisibility(View.GONE);

                                }
                            };

                    // Run the runnable on the UI thread
                    CoronaEnvironment.getCoronaActivity().runOnUiThread(runnableActivity);
                }

            } else if (L.toString(1).equals("interstitial")) {

                // The interstitial result arrives through the listener set in init(), not through
                // this call.
                IronSource.loadInterstitial();


            }

            return 0;
        }
    }


    private class init implements NamedJavaFunction {
        /**
         * Gets the name of the Lua function as it would appear in the Lua script.
         *
         * @return Returns the name of the custom Lua function.
         */
        @Override
        public String getName() {
            return "init";
        }

        /**
         * This method is called when the Lua function is called.
         * <p>
         * Warning! This method is not called on the main thread.
         *
         * @param L Reference to the Lua state. Needed to retrieve the Lua function's parameters and to return values back to Lua.
         * @return Returns the number of values to be returned by the Lua function.
         */
        @Override
        public int invoke(LuaState L) {

            // The listener passed as the first argument is stored as a registry reference. Every
            // offerwall, interstitial, rewarded video and impression event below is dispatched to
            // this one reference. A later init() call replaces it, so events reach only the most
            // recently registered listener.
            initLis = CoronaLua.newRef(L, 1);
            // Events from the SDK listeners reach Lua only through this dispatcher. Each callback
            // wraps its work in a CoronaRuntimeTask so that the Lua state is touched only on the
            // Corona runtime thread, never on the SDK's callback thread.
            initDispatcher = new CoronaRuntimeTaskDispatcher(L);

            Boolean clientSideCallback = false;

            Boolean enableBanner = true;
            Boolean enableOfferwall = true;
            Boolean enableInterstitial = true;
            Boolean enableRewardedVideo = true;

            if (L.isTable(2)) {

                // appKey keeps its earlier value, initially null, when androidAppKey is missing or
                // not a string. That value is still passed to IronSource.init.
                L.getField(2, "androidAppKey");
                if (L.type(-1) == LuaType.STRING) {
                    appKey = L.toString(-1);
                }
                L.pop(1);

                L.getField(2, "clientSideCallback");
                if (L.type(-1) == LuaType.BOOLEAN) {
                    clientSideCallback = L.toBoolean(-1);
                }
                L.pop(1);

                // Consent is forwarded only when GDPR is a real boolean. A missing key leaves the
                // SDK's consent state untouched.
                L.getField(2, "GDPR");
                if (L.type(-1) == LuaType.BOOLEAN) {
                    IronSource.setConsent(L.toBoolean(-1));
                }
                L.pop(1);

                //Banner
                L.getField(2, "enableBanner");
                if (L.type(-1) == LuaType.BOOLEAN) {
                    enableBanner = L.toBoolean(-1);
                }
                L.pop(1);

                //Offerwall
                L.getField(2, "enableOfferwall");
                if (L.type(-1) == LuaType.BOOLEAN) {
                    enableOfferwall = L.toBoolean(-1);
                }
                L.pop(1);

                //Interstitial
                L.getField(2, "enableInterstitial");
                if (L.type(-1) == LuaType.BOOLEAN) {
                    enableInterstitial = L.toBoolean(-1);
                }
                L.pop(1);

                //RewardedVideo
                L.getField(2, "enableRewardedVideo");
                if (L.type(-1) == LuaType.BOOLEAN) {
                    enableRewardedVideo = L.toBoolean(-1);
                }
                L.pop(1);

            }

            // Client-side callbacks can only be switched on here. A false or missing value leaves
            // the SDK's current setting as it is.
            if (clientSideCallback) {
                SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
            }


            // Each mix of the four enable flags calls IronSource.init with its ad units. All four
            // false falls through and the SDK is never initialised. Every flag defaults to true
            // when its key is absent or not a boolean.
            if (enableBanner && enableOfferwall && enableInterstitial && enableRewardedVideo ) {
                IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, IronSource.AD_UNIT.OFFERWALL, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);
            } else if (!enableBanner  && enableOfferwall && enableInterstitial && enableRewardedVideo ) {
                IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, IronSource.AD_UNIT.OFFERWALL, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO );
            } else if (!enableBanner   && !enableOfferwall && enableInterstitial && enableRewardedVideo ) {
                IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO );
            } else if (!enableBanner  && !enableOfferwall && !enableInterstitial && enableRewardedVideo ) {
                IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, IronSource.AD_UNIT.REWARDED_VIDEO );
            } else if (enableBanner  && !enableOfferwall && enableInterstitial && enableRewardedVideo ) {
                IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER );
            }  else if (enableBanner  && !enableOfferwall && !enableInterstitial && enableRewardedVideo ) {
                IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER );
            }  else if (enableBanner && !enableOfferwall && !enableInterstitial && !enableRewardedVideo ) {
                IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, IronSource.AD_UNIT.BANNER );
            }  else if (enableBanner && enableOfferwall && !enableInterstitial && enableRewardedVideo ) {
                IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, IronSource.AD_UNIT.OFFERWALL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);
            }  else if (enableBanner && enableOfferwall && enableInterstitial && !enableRewardedVideo ) {
                IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, IronSource.AD_UNIT.OFFERWALL, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER   );
            } else if (!enableBanner && enableOfferwall && !enableInterstitial && !enableRewardedVideo ) {
                IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, IronSource.AD_UNIT.OFFERWALL  );
            } else if (!enableBanner && enableOfferwall && enableInterstitial && !enableRewardedVideo ) {
                IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, IronSource.AD_UNIT.OFFERWALL, IronSource.AD_UNIT.INTERSTITIAL );
            } else if (!enableBanner && enableOfferwall && !enableInterstitial && enableRewardedVideo ) {
                IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, IronSource.AD_UNIT.OFFERWALL, IronSource.AD_UNIT.REWARDED_VIDEO );
            } else if (!enableBanner && !enableOfferwall && enableInterstitial && !enableRewardedVideo ) {
                IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, IronSource.AD_UNIT.INTERSTITIAL );
            } else if (enableBanner && !enableOfferwall && enableInterstitial && !enableRewardedVideo ) {
                IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER );
            } else if (enableBanner && enableOfferwall && !enableInterstitial && !enableRewardedVideo ) {
                IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, IronSource.AD_UNIT.OFFERWALL, IronSource.AD_UNIT.BANNER );
            }

            // A later init() replaces the listener added by the one before, so each impression
            // is dispatched once.
            IronSource.removeImpressionDataListener(impressionListener);
            impressionListener = new ImpressionDataListener() {
                @Override
                public void onImpressionSuccess(final ImpressionData impressionData) {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushString("impressionData");
                            L.setField(-2, "type");
                            // Each impression is sent to the init listener with type
                            // "impressionData". The SDK fields are renamed to adSource, adFormat,
                            // adUnitName, value, adUnitID, impressionID and placementName.
                            L.pushString(impressionData.getAdNetwork()); //adSource
                            L.setField(-2, "adSource");
                            L.pushString(impressionData.getAdUnit()); // adFormat
                            L.setField(-2, "adFormat");
                            L.pushString(impressionData.getInstanceName()); //adUnitName
                            L.setField(-2, "adUnitName");
                            // Revenue is sent to Lua as a string, not a number.
                            L.pushString(impressionData.getRevenue().toString()); //value
                            L.setField(-2, "value");
                            L.pushString("ironSource"); //adPlatform
                            L.setField(-2, "adPlatform");
                            L.pushString(impressionData.getInstanceId()); //adUnitID
                            L.setField(-2, "adUnitID");
                            L.pushString(impressionData.getAuctionId()); //impressionID
                            L.setField(-2, "impressionID");
                            L.pushString(impressionData.getPlacement()); //placementName
                            L.setField(-2, "placementName");
                            L.pushBoolean(false);
                            L.setField(-2, "isError");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }
            };
            IronSource.addImpressionDataListener(impressionListener);



            IronSource.setOfferwallListener(new OfferwallListener() {
                @Override
                public void onOfferwallAvailable(final boolean isAvailable) {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushString("wallAvailable");
                            L.setField(-2, "phase");
                            L.pushString("offerwall");
                            L.setField(-2, "type");
                            L.pushBoolean(false);
                            L.setField(-2, "isError");
                            // The availability flag is passed through unchanged under "available".
                            L.pushBoolean(isAvailable);
                            L.setField(-2, "available");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }

                @Override
                public void onOfferwallOpened() {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushString("wallOpened");
                            L.setField(-2, "phase");
                            L.pushString("offerwall");
                            L.setField(-2, "type");
                            L.pushBoolean(false);
                            L.setField(-2, "isError");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }

                @Override
                public void onOfferwallShowFailed(final IronSourceError error) {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushString("wallShowFailed");
                            L.setField(-2, "phase");
                            L.pushString("offerwall");
                            L.setField(-2, "type");
                            L.pushBoolean(true);
                            L.setField(-2, "isError");
                            L.pushString(error.getErrorMessage());
                            L.setField(-2, "error");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);

                }

                @Override
                public boolean onOfferwallAdCredited(final int mycredits, final int mytotalCredits, final boolean mytotalCreditsFlag) {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushString("wallCredited");
                            L.setField(-2, "phase");
                            L.pushString("offerwall");
                            L.setField(-2, "type");
                            L.pushBoolean(false);
                            L.setField(-2, "isError");
                            // Credits and totals are passed as integers, and the flag as a
                            // boolean, exactly as the SDK reported them.
                            L.pushInteger(mycredits);
                            L.setField(-2, "credits");
                            L.pushInteger(mytotalCredits);
                            L.setField(-2, "totalCredits");
                            L.pushBoolean(mytotalCreditsFlag);
                            L.setField(-2, "totalCreditsFlag");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);

                    // Returning true reports to the SDK that the credit was handled. It is
                    // returned before the Lua listener has run.
                    return true;
                }


                @Override
                public void onGetOfferwallCreditsFailed(final IronSourceError error) {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushString("wallCreditsFailed");
                            L.setField(-2, "phase");
                            L.pushString("offerwall");
                            L.setField(-2, "type");
                            L.pushBoolean(true);
                            L.setField(-2, "isError");
                            L.pushString(error.getErrorMessage());
                            L.setField(-2, "error");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }

                @Override
                public void onOfferwallClosed() {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushString("wallClosed");
                            L.setField(-2, "phase");
                            L.pushString("offerwall");
                            L.setField(-2, "type");
                            L.pushBoolean(false);
                            L.setField(-2, "isError");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }
            });

            IronSource.setInterstitialListener(new InterstitialListener() {
                /**
                 * Invoked when Interstitial Ad is ready to be shown after load function was called.
                 */
                @Override
                public void onInterstitialAdReady() {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushString("adReady");
                            L.setField(-2, "phase");
                            L.pushString("interstitial");
                            L.setField(-2, "type");
                            L.pushBoolean(false);
                            L.setField(-2, "isError");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }

                /**
                 * Invoked when Interstitial ad failed to load.
                 *
                 * @param error - the reason of the load failure.
                 */
                @Override
                public void onInterstitialAdLoadFailed(final IronSourceError error) {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            // An interstitial load failure uses "adLoadFailed", while a banner
                            // failure uses "adLoadedFailed".
                            L.pushString("adLoadFailed");
                            L.setField(-2, "phase");
                            L.pushString("interstitial");
                            L.setField(-2, "type");
                            L.pushString(error.getErrorMessage());
                            L.setField(-2, "error");
                            L.pushBoolean(true);
                            L.setField(-2, "isError");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }

                /**
                 * Invoked when the ad is opened and is overlayed on the app screen.
                 */
                @Override
                public void onInterstitialAdOpened() {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushString("adOpened");
                            L.setField(-2, "phase");
                            L.pushString("interstitial");
                            L.setField(-2, "type");
                            L.pushBoolean(false);
                            L.setField(-2, "isError");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }

                /**
                 * Invoked when the ad is closed and the user is about to return to the application.
                 */
                @Override
                public void onInterstitialAdClosed() {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushString("adClosed");
                            L.setField(-2, "phase");
                            L.pushString("interstitial");
                            L.setField(-2, "type");
                            L.pushBoolean(false);
                            L.setField(-2, "isError");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }

                /*
                 * Invoked when an ad was shown and successfully opened.
                 */
                @Override
                public void onInterstitialAdShowSucceeded() {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushString("adShowSucceeded");
                            L.setField(-2, "phase");
                            L.pushString("interstitial");
                            L.setField(-2, "type");
                            L.pushBoolean(false);
                            L.setField(-2, "isError");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }

                /**
                 * Invoked when there was a problem trying to display the ad.
                 *
                 * @param myerror - the reason of the show failure.
                 */
                @Override
                public void onInterstitialAdShowFailed(final IronSourceError myerror) {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushString("adShowFailed");
                            L.setField(-2, "phase");
                            L.pushString("interstitial");
                            L.setField(-2, "type");
                            L.pushBoolean(true);
                            L.setField(-2, "isError");
                            L.pushString(myerror.getErrorMessage());
                            L.setField(-2, "error");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }

                /**
                 * Invoked when the end user clicked on the interstitial ad.
                 */
                @Override
                public void onInterstitialAdClicked() {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushString("adClicked");
                            L.setField(-2, "phase");
                            L.pushString("interstitial");
                            L.setField(-2, "type");
                            L.pushBoolean(false);
                            L.setField(-2, "isError");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }
            });


            IronSource.setRewardedVideoListener (new RewardedVideoListener() {
                /**
                 * Invoked when the RewardedVideo ad view has opened.
                 */
                @Override
                public void onRewardedVideoAdOpened() {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushString("adOpened");
                            L.setField(-2, "phase");
                            L.pushString("rewardedVideo");
                            L.setField(-2, "type");
                            L.pushBoolean(false);
                            L.setField(-2, "isError");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }

                /*
                 * Invoked when the RewardedVideo ad view is about to be closed.
                 */
                @Override
                public void onRewardedVideoAdClosed() {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushString("adClosed");
                            L.setField(-2, "phase");
                            L.pushString("rewardedVideo");
                            L.setField(-2, "type");
                            L.pushBoolean(false);
                            L.setField(-2, "isError");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }

                /**
                 * Invoked when there is a change in the ad availability status.
                 *
                 * @param myavailable the new RewardedVideo ad availability status.
                 */
                @Override
                public void onRewardedVideoAvailabilityChanged(final boolean myavailable) {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            // A rewarded video availability change is delivered as phase
                            // "availabilityChanged" with the new state in "available".
                            L.pushBoolean(myavailable);
                            L.setField(-2, "available");
                            L.pushString("availabilityChanged");
                            L.setField(-2, "phase");
                            L.pushString("rewardedVideo");
                            L.setField(-2, "type");
                            L.pushBoolean(false);
                            L.setField(-2, "isError");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }

                /*
                 * Invoked when the video ad starts playing.
                 */
                @Override
                public void onRewardedVideoAdStarted() {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushString("adStarted");
                            L.setField(-2, "phase");
                            L.pushString("rewardedVideo");
                            L.setField(-2, "type");
                            L.pushBoolean(false);
                            L.setField(-2, "isError");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }

                /*
                 * Invoked when the video ad finishes playing.
                 */
                @Override
                public void onRewardedVideoAdEnded() {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushString("adEnded");
                            L.setField(-2, "phase");
                            L.pushString("rewardedVideo");
                            L.setField(-2, "type");
                            L.pushBoolean(false);
                            L.setField(-2, "isError");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }

                /**
                 * Invoked when the user completed the video and should be rewarded.
                 *
                 * @param myplacement the Placement the user completed a video from.
                 */
                @Override
                public void onRewardedVideoAdRewarded(final Placement myplacement) {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            // The reward amount and name come from the placement the SDK passes
                            // in. The parameter shadows the static field of the same name.
                            L.pushInteger(myplacement.getRewardAmount());
                            L.setField(-2, "rewardAmount");
                            L.pushString(myplacement.getRewardName());
                            L.setField(-2, "rewardName");
                            L.pushString("adRewarded");
                            L.setField(-2, "phase");
                            L.pushString("rewardedVideo");
                            L.setField(-2, "type");
                            L.pushBoolean(false);
                            L.setField(-2, "isError");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }

                /**
                 * Invoked when RewardedVideo call to show a rewarded video has failed
                 * IronSourceError contains the reason for the failure.
                 */
                @Override
                public void onRewardedVideoAdShowFailed(final IronSourceError error) {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushString(error.getErrorMessage());
                            L.setField(-2, "error");
                            L.pushBoolean(true);
                            L.setField(-2, "isError");
                            // A rewarded video show failure uses the phase "adShowError", unlike
                            // "adShowFailed" for interstitials.
                            L.pushString("adShowError");
                            L.setField(-2, "phase");
                            L.pushString("rewardedVideo");
                            L.setField(-2, "type");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }

                /**
                 * Invoked when the video ad was clicked.
                 *
                 * @param placement the Placement of the clicked video.
                 */
                @Override
                public void onRewardedVideoAdClicked(Placement placement) {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // This code is executed in the Corona runtime thread.

                            // event (anonymous)
                            LuaState L = runtime.getLuaState();
                            CoronaLua.newEvent(L, "ironSource");
                            L.pushBoolean(false);
                            L.setField(-2, "isError");
                            // Click events for rewarded video use the phase
                            // "didClickRewardedVideo", while the other ad types use "adClicked".
                            L.pushString("didClickRewardedVideo");
                            L.setField(-2, "phase");
                            L.pushString("rewardedVideo");
                            L.setField(-2, "type");
                            try {
                                CoronaLua.dispatchEvent(L, initLis, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Run the task explained above in a coronaRuntimeTaskDispatcher
                    initDispatcher.send(task);
                }
            });

            return 0;
        }

    }
}
