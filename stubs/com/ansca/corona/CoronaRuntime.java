// Stand-in for the Corona host runtime (a host program, not served by any registry).
package com.ansca.corona;

import com.naef.jnlua.LuaState;

/** A running Lua app: the Lua state its code runs in. */
public class CoronaRuntime {
    private final LuaState luaState;

    CoronaRuntime(LuaState luaState) {
        this.luaState = luaState;
    }

    public LuaState getLuaState() {
        return luaState;
    }
}
