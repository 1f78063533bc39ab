/*
 * Runs each test's Lua app in a Robolectric CoronaActivity and lets tests run more Lua and read
 * values back. start writes the prelude plus the test's chunk to a temporary file, which the
 * activity runs as main.lua. run and eval then work on that same Lua state. Each of them idles the
 * main looper after its Lua call, so work posted to the main thread has run before a test asserts.
 * start must come first, since the other methods read app.
 */
package plugin.ironSource;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ansca.corona.CoronaActivity;
import com.naef.jnlua.LuaState;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Runs a Lua app as a user does: the Corona activity runs a main.lua that requires the plug-in as
 * {@code ads} and has a {@code listener} that records each event in {@code log} ("type phase")
 * and keeps the last event of each kind in {@code seen}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    /**
     * The key applies tostring to the phase, so an event without a phase is logged as 'type nil';
     * seen keeps only the latest event for each key.
     */
    private static final String PRELUDE = "ads = require('plugin.ironSource')\n"
            + "log, seen = {}, {}\n"
            + "function listener(event)\n"
            + "  local key = event.type .. ' ' .. tostring(event.phase)\n"
            + "  log[#log + 1] = key\n"
            + "  seen[key] = event\n"
            + "end\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected ActivityController<CoronaActivity> app;

    /** Starts the app with the chunk after the prelude as its main.lua, then idles the main looper. */
    protected void start(String chunk) throws IOException {
        File main = folder.newFile();
        // The prelude comes first, so ads, log, seen and listener exist before the test's chunk
        // runs.
        Files.writeString(main.toPath(), PRELUDE + chunk);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoronaActivity.class)
                .putExtra(CoronaActivity.EXTRA_LUA_FILE, main.getPath());
        app = Robolectric.buildActivity(CoronaActivity.class, intent).setup();
        // The activity posts the app's Lua rather than running it in onCreate, so idling here
        // makes main.lua run before start returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs more Lua in the app, then idles the main looper. */
    protected void run(String chunk) {
        LuaState L = app.get().getRuntime().getLuaState();
        // Loads the chunk as a function and calls it with no arguments and no results; a Lua error
        // surfaces as an exception from call.
        L.load(new ByteArrayInputStream(chunk.getBytes()), "test");
        L.call(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lua's tostring of the expression's value. */
    protected String eval(String expression) {
        LuaState L = app.get().getRuntime().getLuaState();
        // tostring gives a string for any value, so nil reads as 'nil'; one result is requested
        // and popped after reading, leaving the stack as it was.
        L.load(new ByteArrayInputStream(("return tostring(" + expression + ")").getBytes()), "test");
        L.call(0, 1);
        String value = L.toString(-1);
        L.pop(1);
        return value;
    }

    /** The events the listener received, in order. */
    protected String events() {
        // Gives an empty string when no event arrived.
        return eval("table.concat(log, ', ')");
    }
}
