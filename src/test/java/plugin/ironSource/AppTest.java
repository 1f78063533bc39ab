/*
 * Checks the plug-in's module table and its smaller calls by running Lua in a Corona activity
 * through the base class. Each test starts main.lua, then reads results with eval or from static
 * IronSource fields that the plug-in writes. Those fields are static and shared by the process, so
 * a test resets the ones it checks first. The life-cycle test clears IronSource.lifecycle, so only
 * the calls it causes are compared.
 */
package plugin.ironSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The module, the calls that pass values to the SDK, and the app's life cycle. */
public class AppTest extends PluginTestBase {
    @Test
    public void requireGivesTheFourteenFunctions() throws Exception {
        // Collects the name of every function field of ads and sorts them, so the comparison does
        // not depend on the order of pairs; fields that are not functions are left out.
        start("names = {}\n"
                + "for name, f in pairs(ads) do if type(f) == 'function' then names[#names + 1] = name end end\n"
                + "table.sort(names)\n");
        assertEquals("debugMode,destroyBanner,getAdId,getOfferwallCredits,getRewardedVideoPlacementInfo,getSize,"
                        + "hide,init,isLoaded,load,setFBTrackingEnabled,setMetaData,setProperties,show",
                eval("table.concat(names, ',')"));
        // The table that require returned must be the one cached in package.loaded, so a later
        // require of the same name gives this same table.
        assertEquals("true", eval("package.loaded['plugin.ironSource'] == ads"));
    }

    @Test
    public void isLoadedAnswersPerAdTypeAndNothingForAnUnknownType() throws Exception {
        start("ads.init(listener, {androidAppKey = 'key'})");
        assertEquals("true", eval("ads.isLoaded('rewardedVideo')"));
        assertEquals("true", eval("ads.isLoaded('offerwall')"));
        assertEquals("false", eval("ads.isLoaded('interstitial')"));
        assertEquals("false", eval("ads.isLoaded('banner')"));
        // select('#', ...) counts returned values: 0 means isLoaded returns nothing at all for an
        // unknown ad type, not even nil or false.
        assertEquals("0", eval("select('#', ads.isLoaded('video'))"));
    }

    @Test
    public void setPropertiesPassesOnlyStringValues() throws Exception {
        // These fields are static and outlive other tests, so they are cleared first; otherwise a
        // value left by another test could decide the assertions below.
        IronSource.userId = null;
        IronSource.mediationType = null;
        // The string argument and the table with a numeric userId come after the valid call, so
        // userId still being 'user-1' shows both were ignored; the numeric mediationType never
        // reaches the SDK either.
        start("ads.setProperties({userId = 'user-1', dynamicUserId = 'dyn-1', mediationSegment = 'whales', mediationType = 7})\n"
                + "ads.setProperties('userId')\n"
                + "ads.setProperties({userId = 5})");
        assertEquals("user-1", IronSource.userId);
        assertEquals("dyn-1", IronSource.dynamicUserId);
        assertEquals("whales", IronSource.mediationSegment);
        assertNull(IronSource.mediationType);
    }

    @Test
    public void setMetaDataPassesThePair() throws Exception {
        start("ads.setMetaData('is_child_directed', 'true')");
        assertEquals("true", IronSource.metaData.get("is_child_directed"));
    }

    @Test
    public void getAdIdIsNilWithoutGooglePlayServices() throws Exception {
        start("");
        // getAdId is called twice: the count 1 shows it returns exactly one value, and tostring
        // shows that value is nil.
        assertEquals("1 nil", eval("select('#', ads.getAdId()) .. ' ' .. tostring(ads.getAdId())"));
    }

    @Test
    public void debugModeRunsTheIntegrationCheck() throws Exception {
        start("ads.init(listener, {androidAppKey = 'debug-key'})\nads.debugMode()");
        // The integration check is seen only through the log: some message under the
        // IntegrationHelper tag must contain the app key given to init.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("IntegrationHelper");
        assertTrue(logs.stream().anyMatch(item -> item.msg.contains("debug-key")));
    }

    @Test
    public void setFBTrackingEnabledDoesNothing() throws Exception {
        start("");
        // A count of 0 means the call returns nothing to Lua.
        assertEquals("0", eval("select('#', ads.setFBTrackingEnabled(true))"));
    }

    @Test
    public void pauseResumeAndExitReachTheSdk() throws Exception {
        start("");
        // Drops the calls recorded while the activity started, so only this pause and resume are
        // compared.
        IronSource.lifecycle.clear();
        app.pause().resume();
        assertEquals(List.of("pause", "resume"), IronSource.lifecycle);
        app.pause().stop();
        IronSource.lifecycle.clear();
        // Destroying the activity fires onExiting, and the test expects it to reach the SDK as one
        // more pause.
        app.destroy();
        assertEquals(List.of("pause"), IronSource.lifecycle);
    }
}
