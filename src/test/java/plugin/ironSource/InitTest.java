/*
 * Checks what ads.init hands to the SDK: the app key, the set of ad units, GDPR consent and the
 * offerwall's client-side callback flag, all read back from static fields. The @Before step resets
 * those fields, since they are shared by every test in the process, so each test sees only what
 * its own init set. events() shows which listeners fired during start-up.
 */
package plugin.ironSource;

import static com.ironsource.mediationsdk.IronSource.AD_UNIT.BANNER;
import static com.ironsource.mediationsdk.IronSource.AD_UNIT.INTERSTITIAL;
import static com.ironsource.mediationsdk.IronSource.AD_UNIT.OFFERWALL;
import static com.ironsource.mediationsdk.IronSource.AD_UNIT.REWARDED_VIDEO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Before;
import org.junit.Test;

import java.util.EnumSet;

public class InitTest extends PluginTestBase {
    @Before
    public void freshSdk() {
        IronSource.appKey = null;
        IronSource.adUnits.clear();
        IronSource.consent = null;
        SupersonicConfig.getConfigObj().setClientSideCallbacks(false);
    }

    @Test
    public void initStartsTheSdkAndWiresItsListeners() throws Exception {
        // No enable flag is given, yet every ad unit is expected, so a missing flag counts as on.
        start("ads.init(listener, {androidAppKey = 'app-key', GDPR = true, clientSideCallback = true})");
        assertEquals("app-key", IronSource.appKey);
        assertEquals(EnumSet.allOf(IronSource.AD_UNIT.class), IronSource.adUnits);
        assertEquals(Boolean.TRUE, IronSource.consent);
        assertTrue(SupersonicConfig.getConfigObj().getClientSideCallbacks());
        // Only rewarded video and offerwall report availability at init; interstitial and banner
        // events come only after a load.
        assertEquals("rewardedVideo availabilityChanged, offerwall wallAvailable", events());
    }

    @Test
    public void aFlagTurnedOffLeavesItsAdUnitOut() throws Exception {
        start("ads.init(listener, {androidAppKey = 'app-key', enableBanner = false})");
        assertEquals(EnumSet.of(OFFERWALL, INTERSTITIAL, REWARDED_VIDEO), IronSource.adUnits);
        // Each run calls init again in the same app, and the unit set follows the latest flags: a
        // unit left out by one call comes back in the next one that keeps it.
        run("ads.init(listener, {androidAppKey = 'app-key', enableBanner = false, enableOfferwall = false, enableRewardedVideo = false})");
        assertEquals(EnumSet.of(INTERSTITIAL), IronSource.adUnits);
        run("ads.init(listener, {androidAppKey = 'app-key', enableOfferwall = false, enableRewardedVideo = false})");
        assertEquals(EnumSet.of(INTERSTITIAL, BANNER), IronSource.adUnits);
        run("ads.init(listener, {androidAppKey = 'app-key', enableInterstitial = false, enableRewardedVideo = false})");
        assertEquals(EnumSet.of(OFFERWALL, BANNER), IronSource.adUnits);
    }

    @Test
    public void noAdUnitsAndNonBooleanOptionsReachNothing() throws Exception {
        // With every unit off, init is expected not to reach the SDK at all: no app key, no units,
        // no events. GDPR gets a string and clientSideCallback a number, and neither may count as
        // true.
        start("ads.init(listener, {androidAppKey = 'app-key', enableBanner = false, enableOfferwall = false,\n"
                + "  enableInterstitial = false, enableRewardedVideo = false,\n"
                + "  GDPR = 'yes', clientSideCallback = 1})");
        assertNull(IronSource.appKey);
        assertTrue(IronSource.adUnits.isEmpty());
        assertNull(IronSource.consent);
        assertFalse(SupersonicConfig.getConfigObj().getClientSideCallbacks());
        assertEquals("", events());
    }
}
