/*
 * Checks the offerwall's availability at init, opening and closing it, counting credits, and the
 * failure events when it was left out of init.
 */
package plugin.ironSource;

import static org.junit.Assert.assertEquals;

import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;

public class OfferwallTest extends PluginTestBase {
    @Test
    public void showOpensAndClosesTheWall() throws Exception {
        start("ads.init(listener, {androidAppKey = 'app-key', enableBanner = false, enableRewardedVideo = false})");
        assertEquals("offerwall wallAvailable", events());

        // log is emptied so only the events of this show are compared.
        run("log = {}\nads.show('offerwall', {placement = 'Store'})");
        assertEquals("offerwall wallOpened, offerwall wallClosed", events());
    }

    @Test
    public void creditsAreCountedSinceTheLastCall() throws Exception {
        start("ads.init(listener, {androidAppKey = 'app-key'})\nads.getOfferwallCredits()");
        // The credit total is a static field, so 7 is added to whatever it holds after the first
        // call; the second call must report those 7 new credits and the new total, with
        // totalCreditsFlag false.
        int total = IronSource.offerwallCredits + 7;
        IronSource.offerwallCredits = total;
        run("ads.getOfferwallCredits()");
        assertEquals("7 " + total + " false", eval("seen['offerwall wallCredited'].credits .. ' '"
                + " .. seen['offerwall wallCredited'].totalCredits .. ' ' .. tostring(seen['offerwall wallCredited'].totalCreditsFlag)"));
    }

    @Test
    public void withoutTheOfferwallShowAndCreditsFail() throws Exception {
        start("ads.init(listener, {androidAppKey = 'app-key', enableOfferwall = false})\n"
                + "ads.show('offerwall')\nads.getOfferwallCredits()");
        // Rewarded video still reports availability, and both offerwall calls give failure events
        // instead of acting.
        assertEquals("rewardedVideo availabilityChanged, offerwall wallShowFailed, offerwall wallCreditsFailed", events());
        assertEquals("true", eval("seen['offerwall wallCreditsFailed'].isError"));
    }
}
