/*
 * Checks getSize before and after a banner exists, in a fresh process so that no banner from
 * another test is present; at xhdpi one content unit is two pixels.
 */
package plugin.ironSource;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** In a process of its own: no banner exists before this test makes one. */
@Config(qualifiers = "xhdpi")
public class BannerSizeTest extends PluginTestBase {
    @Test
    public void getSizeGivesNothingWithoutABannerThenItsSizeInContentUnits() throws Exception {
        // count is taken before load, so it shows that getSize returns no values while no banner
        // exists.
        start("ads.init(listener, {androidAppKey = 'app-key'})\ncount = select('#', ads.getSize())\nads.load('banner')");
        assertEquals("0", eval("count"));
        run("ads.show('banner')");
        run("height, width = ads.getSize()");
        assertEquals("50", eval("height"));
        assertEquals("true", eval("width == display.actualContentWidth"));
    }
}
