// Stand-in for the Corona host runtime (a host program, not served by any registry).
package com.ansca.corona;

/** Work to run on the runtime's thread, where the Lua state may be touched. */
public interface CoronaRuntimeTask {
    void executeUsing(CoronaRuntime runtime);
}
