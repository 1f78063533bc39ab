// Stand-in for the Corona host runtime (a host program, not served by any registry).
package com.ansca.corona;

import android.os.Handler;
import android.os.Looper;

import com.naef.jnlua.LuaState;

/** Sends tasks to the runtime of a Lua state; they run later on the runtime's (main) thread. */
public class CoronaRuntimeTaskDispatcher {
    private final CoronaRuntime runtime;

    public CoronaRuntimeTaskDispatcher(LuaState L) {
        runtime = new CoronaRuntime(L);
    }

    public boolean send(final CoronaRuntimeTask task) {
        // This posts to the main looper, while Corona runs such tasks on its runtime thread.
        return new Handler(Looper.getMainLooper()).post(() -> task.executeUsing(runtime));
    }
}
