/*
 * Checks the interstitial cycle: load, show with a placement, and the impression event that
 * follows. It also checks the failures when the ad is shown before it is ready or when
 * interstitials were left out of init. Events are read from the base class's log and seen tables,
 * which are keyed by 'type phase'.
 */
package plugin.ironSource;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InterstitialTest extends PluginTestBase {
    private static final String INIT = "ads.init(listener, {androidAppKey = 'app-key'})\n";

    @Test
    public void loadThenShowGivesTheAdAndItsImpression() throws Exception {
        start(INIT + "ads.load('interstitial')");
        assertEquals("rewardedVideo availabilityChanged, offerwall wallAvailable, interstitial adReady", events());
        assertEquals("true", eval("ads.isLoaded('interstitial')"));

        // The log is cleared so the comparison starts at the show; once shown, the ad is no longer
        // loaded, as the last check expects.
        run("log = {}\nads.show('interstitial', {placement = 'Level_1'})");
        assertEquals("interstitial adOpened, interstitial adShowSucceeded, impressionData nil, interstitial adClosed", events());
        // The impression event has no phase, so its key is 'impressionData nil'; its placementName
        // is the one given to show, and isError is false.
        assertEquals("Level_1 interstitial ironSource ironSource 0.0 false", eval(
                "seen['impressionData nil'].placementName .. ' ' .. seen['impressionData nil'].adFormat .. ' '"
                        + " .. seen['impressionData nil'].adSource .. ' ' .. seen['impressionData nil'].adPlatform .. ' '"
                        + " .. seen['impressionData nil'].value .. ' ' .. tostring(seen['impressionData nil'].isError)"));
        assertEquals("false", eval("ads.isLoaded('interstitial')"));
    }

    @Test
    public void showBeforeReadyFailsAndANonStringPlacementFallsBackToTheDefault() throws Exception {
        start(INIT + "ads.show('interstitial', {placement = 'Level_1'})");
        assertEquals("true", eval("seen['interstitial adShowFailed'].isError"));
        // A show that failed produces no impression event.
        assertEquals("nil", eval("seen['impressionData nil']"));

        run("ads.load('interstitial')\nads.show('interstitial', {placement = 5})");
        // A number given as the placement is not used, and the name falls back to
        // DefaultInterstitial.
        assertEquals("DefaultInterstitial", eval("seen['impressionData nil'].placementName"));
    }

    @Test
    public void loadFailsWhenInterstitialsWereNotInitialised() throws Exception {
        start("ads.init(listener, {androidAppKey = 'app-key', enableInterstitial = false})\nads.load('interstitial')");
        assertEquals("true", eval("seen['interstitial adLoadFailed'].isError"));
        assertEquals("false", eval("ads.isLoaded('interstitial')"));
    }
}
