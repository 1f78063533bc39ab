// Stand-in for the Corona host runtime (a host program, not served by any registry).
// It does the host's part: it starts a Lua runtime on the app's Lua file, loads plug-ins on
// require("plugin.X") and tells the runtime listeners of the life cycle.
package com.ansca.corona;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.BiConsumer;

/** The activity that runs a Lua app. The intent extra {@link #EXTRA_LUA_FILE} names its Lua file. */
public class CoronaActivity extends Activity {
    public static final String EXTRA_LUA_FILE = "luaFile";

    private CoronaRuntime runtime;
    private boolean suspended;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoronaEnvironment.start(this);
        LuaState L = new LuaState();
        runtime = new CoronaRuntime(L);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        L.newTable(0, 2);
        L.pushNumber(metrics.widthPixels / metrics.density);
        L.setField(-2, "actualContentWidth");
        L.pushNumber(metrics.heightPixels / metrics.density);
        L.setField(-2, "actualContentHeight");
        L.setGlobal("display");

        // require("plugin.X") creates plugin.X.LuaLoader and calls its invoke with the name at 1.
        L.load(new ByteArrayInputStream("table.insert(package.searchers, ...)".getBytes()), "host");
        L.pushJavaFunction(state -> {
            final String name = state.toString(1);
            if (name == null || !name.startsWith("plugin.")) {
                state.pushString("\n\tno Corona plugin '" + name + "'");
                return 1;
            }
            state.pushJavaFunction(loaderState -> {
                try {
                    JavaFunction loader = (JavaFunction) Class.forName(name + ".LuaLoader")
                            .getDeclaredConstructor().newInstance();
                    return loader.invoke(loaderState);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot load " + name, e);
                }
            });
            return 1;
        });
        L.call(1, 0);

        // The app's Lua runs once the window is up, as the runtime starts with its view.
        getWindow().getDecorView().post(this::startApp);
    }

    private void startApp() {
        LuaState L = runtime.getLuaState();
        tellListeners(CoronaRuntimeListener::onLoaded);
        String extra = getIntent().getStringExtra(EXTRA_LUA_FILE);
        String file = extra == null ? "main.lua" : extra;
        try (InputStream in = new FileInputStream(file)) {
            L.load(in, file);
            L.call(0, 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
        tellListeners(CoronaRuntimeListener::onStarted);
    }

    @Override
    protected void onPause() {
        super.onPause();
        suspended = true;
        tellListeners(CoronaRuntimeListener::onSuspended);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (suspended) {
            suspended = false;
            tellListeners(CoronaRuntimeListener::onResumed);
        }
    }

    @Override
    protected void onDestroy() {
        tellListeners(CoronaRuntimeListener::onExiting);
        super.onDestroy();
    }

    private void tellListeners(BiConsumer<CoronaRuntimeListener, CoronaRuntime> event) {
        for (CoronaRuntimeListener listener : CoronaEnvironment.getRuntimeListeners()) {
            event.accept(listener, runtime);
        }
    }

    public CoronaRuntime getRuntime() {
        return runtime;
    }

    /** Converts a point in content units to pixels. */
    public Point convertCoronaPointToAndroidPoint(int x, int y) {
        float density = getResources().getDisplayMetrics().density;
        return new Point(Math.round(x * density), Math.round(y * density));
    }
}
