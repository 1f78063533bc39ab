// Stand-in for the Corona host runtime (a host program, not served by any registry).
package com.ansca.corona;

/** Receives the runtime's life cycle events. */
public interface CoronaRuntimeListener {
    void onLoaded(CoronaRuntime runtime);

    void onStarted(CoronaRuntime runtime);

    void onSuspended(CoronaRuntime runtime);

    void onResumed(CoronaRuntime runtime);

    void onExiting(CoronaRuntime runtime);
}
