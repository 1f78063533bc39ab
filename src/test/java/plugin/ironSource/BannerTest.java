/*
 * Checks the banner's loading, placement, hiding, destroying and reloading, driven from Lua and
 * checked on the views under the activity's content view. The helpers banner and placement find
 * the banner as the first child of the content view's last child, which is its container, and read
 * its FrameLayout parameters, so they work only after ads.show has added it. The banner outlives a
 * test, so the @After step destroys it and empties the content view. The xhdpi density of 2 gives
 * the pixel numbers below.
 */
package plugin.ironSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.naef.jnlua.LuaState;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;

/** At xhdpi, one content unit is two pixels. */
@Config(qualifiers = "xhdpi")
public class BannerTest extends PluginTestBase {
    /**
     * Leaves only banners enabled, so the log holds no events from the other ad units.
     */
    private static final String INIT = "ads.init(listener, {androidAppKey = 'app-key', enableOfferwall = false, enableInterstitial = false, enableRewardedVideo = false})\n";

    /** The banner shown in this activity's content view: the last child's first child. */
    private IronSourceBannerLayout banner() {
        ViewGroup content = app.get().findViewById(android.R.id.content);
        // The last child is the container added most recently; show must have run first, or this
        // cast or getChildAt fails.
        ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        return (IronSourceBannerLayout) container.getChildAt(0);
    }

    private FrameLayout.LayoutParams placement() {
        return (FrameLayout.LayoutParams) banner().getLayoutParams();
    }

    /** The banner lives for the process; each test ends it as an app would. */
    @After
    public void destroyTheBanner() {
        // app is still null when a test failed before start, and run needs it.
        if (app == null) {
            return;
        }
        // destroyBanner runs before the views are removed, so the next test's load does not find
        // this banner.
        run("ads.destroyBanner()");
        ((ViewGroup) app.get().findViewById(android.R.id.content)).removeAllViews();
    }

    @Test
    public void loadCreatesALargeBannerOnATablet() throws Exception {
        start(INIT + "ads.load('banner', {placement = 'Main', tablet = true})");
        assertEquals("banner adLoaded", events());
        assertEquals("true", eval("ads.isLoaded('banner')"));
        run("ads.show('banner')");
        // The tablet size is 90 content units tall, so at density 2 the view is 180 pixels.
        assertEquals(90 * 2, banner().getHeight());
    }

    @Test
    public void loadFailsWithoutBannersAndIsLoadedFollows() throws Exception {
        start("ads.init(listener, {androidAppKey = 'app-key', enableBanner = false})\nads.load('banner')");
        // With banners left out of init, load gives a failure event flagged isError; a second init
        // that keeps banners lets a later load succeed.
        assertEquals("true", eval("seen['banner adLoadedFailed'].isError"));
        assertEquals("false", eval("ads.isLoaded('banner')"));
        run("ads.init(listener, {androidAppKey = 'app-key'})\nads.load('banner')");
        assertEquals("true", eval("ads.isLoaded('banner')"));
    }

    @Test
    public void showPlacesTheBannerByPosition() throws Exception {
        start(INIT + "ads.load('banner')\nads.show('banner', {position = 'top'})");
        assertEquals(Gravity.TOP, placement().gravity);
        // The banner's parent is its container, and the container sits directly in the content
        // view.
        assertSame(app.get().findViewById(android.R.id.content), banner().getParent().getParent());

        // A numeric position is an offset from the top in content units: 100 units is 200 pixels,
        // and the test expects a top margin of 200 - 25 = 175 pixels with no gravity.
        run("ads.show('banner', {position = 100})");
        assertEquals(Gravity.NO_GRAVITY, placement().gravity);
        assertEquals(200 - 25, placement().topMargin);

        run("ads.show('banner', {position = 'bottomAboveNavigationBar'})");
        // The expected margin comes from the platform's navigation_bar_height resource, so it
        // follows whatever the device configuration gives.
        int navigationBar = app.get().getResources().getDimensionPixelSize(
                app.get().getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
        assertEquals(Gravity.BOTTOM, placement().gravity);
        assertEquals(navigationBar, placement().bottomMargin);

        // show without options must go back to the bottom with no margin, undoing the navigation
        // bar margin of the previous call.
        run("ads.show('banner')");
        assertEquals(Gravity.BOTTOM, placement().gravity);
        assertEquals(0, placement().bottomMargin);
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void hiddenBannerStaysHiddenOnLoadUntilShown() throws Exception {
        // The second load comes after hide, so the check shows that a reload keeps the banner gone
        // until the next show.
        start(INIT + "ads.load('banner')\nads.show('banner')\nads.hide('banner')\nads.load('banner')");
        assertEquals(View.GONE, banner().getVisibility());
        run("ads.show('banner')");
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void destroyBannerThenLoadMakesANewBanner() throws Exception {
        start(INIT + "ads.load('banner')\nads.show('banner')");
        IronSourceBannerLayout first = banner();
        // log is emptied first, so events() lists only what the reload produced; the old banner
        // must also be gone from its container.
        run("log = {}\nads.destroyBanner()\nads.load('banner')\nads.show('banner')");
        assertNotSame(first, banner());
        assertEquals(null, first.getParent());
        assertEquals("banner adLoaded", events());
    }

    @Test
    public void loadFromTheRuntimeThreadRightAfterDestroyBannerKeepsTheNewBanner() throws Exception {
        start(INIT + "ads.load('banner')\nads.show('banner')");
        IronSourceBannerLayout first = banner();
        LuaState L = app.get().getRuntime().getLuaState();
        // The Corona runtime calls Lua on its own thread, so the UI work waits until it is done.
        Thread runtime = new Thread(() -> {
            L.load(new ByteArrayInputStream("log = {}\nads.destroyBanner()\nads.load('banner')\nads.show('banner')".getBytes()), "test");
            L.call(0, 0);
        });
        runtime.start();
        runtime.join();
        // The main looper is idled only after join, so any UI work posted during the chunk runs
        // after both destroyBanner and the new load; the new banner must survive that order.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, banner());
        assertEquals("banner adLoaded", events());
        assertEquals("true", eval("ads.isLoaded('banner')"));
    }

    @Test
    public void aNewActivityShowsItsOwnBannerAfterTheOldOneExits() throws Exception {
        start(INIT + "ads.load('banner')\nads.show('banner')");
        IronSourceBannerLayout first = banner();
        ViewGroup container = (ViewGroup) first.getParent();
        // Destroying the activity must detach the container from the old content view.
        app.pause().stop().destroy();
        assertEquals(null, container.getParent());

        // A second start builds a new activity; the same container is expected under the new
        // content view, holding a new banner.
        start(INIT + "ads.load('banner')\nads.show('banner')");
        assertNotSame(first, banner());
        assertSame(container, banner().getParent());
        assertSame(app.get().findViewById(android.R.id.content), container.getParent());
    }
}
