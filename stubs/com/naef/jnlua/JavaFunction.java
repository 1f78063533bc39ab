// Stand-in for the JNLua binding that the Corona runtime ships (not served by any registry).
package com.naef.jnlua;

/** A Java function callable from Lua: its arguments are at 1..n, it returns how many values it pushed. */
public interface JavaFunction {
    int invoke(LuaState L);
}
