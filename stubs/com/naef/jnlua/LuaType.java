// Stand-in for the JNLua binding that the Corona runtime ships (not served by any registry).
package com.naef.jnlua;

/** The Lua value types. */
public enum LuaType {
    NIL, BOOLEAN, NUMBER, STRING, TABLE, FUNCTION, USERDATA, THREAD
}
