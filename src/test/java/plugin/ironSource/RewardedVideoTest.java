/*
 * Checks rewarded video: its availability at init, the event order of a shown video with its
 * reward, the error for a capped placement, and the placement info call. The @Before step
 * registers two placements in the static rewardedVideoPlacements map and marks one of them capped.
 * Each test therefore sees both placements, whichever test ran first.
 */
package plugin.ironSource;

import static org.junit.Assert.assertEquals;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.model.Placement;

import org.junit.Before;
import org.junit.Test;

public class RewardedVideoTest extends PluginTestBase {
    @Before
    public void networkPlacements() {
        // Bonus rewards 25 Coins; Capped rewards 3 Gems but is listed as capped.
        IronSource.rewardedVideoPlacements.put("Bonus", new Placement("Bonus", "Coins", 25));
        IronSource.rewardedVideoPlacements.put("Capped", new Placement("Capped", "Gems", 3));
        IronSource.cappedPlacements.add("Capped");
    }

    @Test
    public void showPlaysTheVideoAndRewardsThePlacement() throws Exception {
        start("ads.init(listener, {androidAppKey = 'app-key', enableOfferwall = false})");
        assertEquals("rewardedVideo availabilityChanged", events());
        assertEquals("true", eval("seen['rewardedVideo availabilityChanged'].available"));

        // Here the impression event comes after adClosed, unlike the interstitial, where it comes
        // before.
        run("log = {}\nads.show('rewardedVideo', {placement = 'Bonus'})");
        assertEquals("rewardedVideo adOpened, rewardedVideo adStarted, rewardedVideo adEnded, rewardedVideo adRewarded,"
                + " rewardedVideo adClosed, impressionData nil", events());
        assertEquals("25 Coins", eval("seen['rewardedVideo adRewarded'].rewardAmount .. ' ' .. seen['rewardedVideo adRewarded'].rewardName"));
    }

    @Test
    public void aCappedPlacementGivesAShowError() throws Exception {
        start("ads.init(listener, {androidAppKey = 'app-key'})\nads.show('rewardedVideo', {placement = 'Capped'})");
        assertEquals("true", eval("seen['rewardedVideo adShowError'].isError"));
        // No reward event follows the show error.
        assertEquals("nil", eval("seen['rewardedVideo adRewarded']"));
    }

    @Test
    public void placementInfoGivesTheRewardAndCappedState() throws Exception {
        // This runs in main.lua with no init, so placement info is expected without one; an
        // unknown name still gives a table, with nil reward fields and capped false.
        start("bonus = ads.getRewardedVideoPlacementInfo('Bonus')\n"
                + "capped = ads.getRewardedVideoPlacementInfo('Capped')\n"
                + "unknown = ads.getRewardedVideoPlacementInfo('Nowhere')");
        assertEquals("25 Coins false", eval("bonus.rewardAmount .. ' ' .. bonus.rewardName .. ' ' .. tostring(bonus.isRewardedVideoPlacementCapped)"));
        assertEquals("true", eval("capped.isRewardedVideoPlacementCapped"));
        assertEquals("nil nil false", eval("tostring(unknown.rewardAmount) .. ' ' .. tostring(unknown.rewardName) .. ' '"
                + " .. tostring(unknown.isRewardedVideoPlacementCapped)"));
    }
}
