/*
 * Runs the example Lua app, or the file named by the lua system property, in a Robolectric
 * CoronaActivity, with its log printed to standard output. It then takes the activity through
 * pause, resume, stop and destroy. It asserts nothing, so it fails only if the app or a life-cycle
 * step throws.
 */
package plugin.ironSource;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ansca.corona.CoronaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the example app as the Corona host would: the activity runs a Lua file (example/main.lua,
 * or the one named by -Dlua=...), the main looper runs until no work is left, and the activity is
 * paused, resumed and destroyed. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    @Test
    public void run() {
        // Sends Robolectric's captured log lines to the console so the example's output is
        // visible.
        ShadowLog.stream = System.out;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoronaActivity.class)
                .putExtra(CoronaActivity.EXTRA_LUA_FILE, System.getProperty("lua", "example/main.lua"));
        ActivityController<CoronaActivity> controller = Robolectric.buildActivity(CoronaActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The first pause and resume drive onSuspended and onResumed for the runtime listeners,
        // and destroy drives onExiting.
        controller.pause().resume().pause().stop().destroy();
    }
}
