// Stand-in for the Corona host runtime (a host program, not served by any registry).
package com.ansca.corona;

import com.naef.jnlua.LuaState;

/** Lua helpers of the runtime: listener references and events. */
public final class CoronaLua {
    private CoronaLua() {
    }

    /** Keeps the value at the index in the registry and returns its reference. */
    public static int newRef(LuaState L, int index) {
        L.pushValue(index);
        return L.ref(LuaState.REGISTRYINDEX);
    }

    /** Pushes a new event table whose name field is the given name. */
    public static void newEvent(LuaState L, String eventName) {
        L.newTable(0, 8);
        L.pushString(eventName);
        L.setField(-2, "name");
    }

    /** Pops the event at the top and calls the referenced listener with it. */
    public static void dispatchEvent(LuaState L, int listenerRef, int nresults) {
        L.rawGet(LuaState.REGISTRYINDEX, listenerRef);
        L.insert(-2);
        L.call(1, nresults);
    }
}
