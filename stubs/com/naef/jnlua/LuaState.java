// Stand-in for the JNLua binding that the Corona runtime ships (not served by any registry).
// The Lua work itself is done by LuaJ; this class gives it JNLua's value stack.
package com.naef.jnlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A Lua state with a value stack. Positive indexes count 1..n from the base of the current Java
 * function call (its arguments), negative ones count from the top.
 */
public class LuaState {
    /** Pseudo-index of the registry, where references are kept. */
    public static final int REGISTRYINDEX = -1001000;

    private final Globals globals = JsePlatform.standardGlobals();
    private final LuaTable registry = new LuaTable();
    private final List<LuaValue> stack = new ArrayList<>();
    private int base = 0;

    private int abs(int index) {
        return index > 0 ? base + index - 1 : stack.size() + index;
    }

    private LuaValue get(int index) {
        if (index == REGISTRYINDEX) {
            return registry;
        }
        int i = abs(index);
        return i >= base && i < stack.size() ? stack.get(i) : LuaValue.NONE;
    }

    private void push(LuaValue value) {
        stack.add(value);
    }

    private LuaValue popValue() {
        return stack.remove(stack.size() - 1);
    }

    // Stack

    public int getTop() {
        return stack.size() - base;
    }

    public void pop(int count) {
        for (int i = 0; i < count; i++) {
            popValue();
        }
    }

    public void pushValue(int index) {
        push(get(index));
    }

    /** Moves the top value to the given index, shifting the values above it up. */
    public void insert(int index) {
        int i = abs(index);
        stack.add(i, popValue());
    }

    public void pushNil() {
        push(LuaValue.NIL);
    }

    public void pushBoolean(boolean b) {
        push(LuaValue.valueOf(b));
    }

    public void pushNumber(double n) {
        push(LuaValue.valueOf(n));
    }

    public void pushInteger(int n) {
        push(LuaValue.valueOf(n));
    }

    public void pushString(String s) {
        push(s == null ? LuaValue.NIL : LuaValue.valueOf(s));
    }

    public void pushJavaFunction(JavaFunction function) {
        push(wrap(function));
    }

    // Types and conversions

    /** The type of the value at the index, or null where the index holds no value. */
    public LuaType type(int index) {
        LuaValue v = get(index);
        switch (v.type()) {
            case LuaValue.TNIL: return v == LuaValue.NONE ? null : LuaType.NIL;
            case LuaValue.TBOOLEAN: return LuaType.BOOLEAN;
            case LuaValue.TNUMBER: return LuaType.NUMBER;
            case LuaValue.TSTRING: return LuaType.STRING;
            case LuaValue.TTABLE: return LuaType.TABLE;
            case LuaValue.TFUNCTION: return LuaType.FUNCTION;
            case LuaValue.TTHREAD: return LuaType.THREAD;
            default: return LuaType.USERDATA;
        }
    }

    public boolean isTable(int index) {
        return get(index).istable();
    }

    /** True for strings and numbers, as in Lua. */
    public boolean isString(int index) {
        return get(index).isstring();
    }

    /** True for numbers and strings convertible to numbers, as in Lua. */
    public boolean isNumber(int index) {
        return get(index).isnumber();
    }

    public boolean isBoolean(int index) {
        return get(index).isboolean();
    }

    /** The string form of a string or number, else null. */
    public String toString(int index) {
        LuaValue v = get(index);
        return v.isstring() ? v.tojstring() : null;
    }

    /** The value as a number, or 0 where it is not convertible. */
    public double toNumber(int index) {
        LuaValue n = get(index).tonumber();
        return n.isnil() ? 0 : n.todouble();
    }

    public int toInteger(int index) {
        return (int) toNumber(index);
    }

    public boolean toBoolean(int index) {
        return get(index).toboolean();
    }

    // Tables and globals

    public void newTable(int arrayCount, int recordCount) {
        push(new LuaTable(arrayCount, recordCount));
    }

    /** Pushes t[k], where t is at the index and k is popped from the top. */
    public void getTable(int index) {
        LuaValue table = get(index);
        push(table.get(popValue()));
    }

    public void getField(int index, String key) {
        push(get(index).get(key));
    }

    /** t[key] = v, where t is at the index and v is popped from the top. */
    public void setField(int index, String key) {
        LuaValue table = get(index);
        table.set(key, popValue());
    }

    /** Pushes t[key] without metamethods. */
    public void rawGet(int index, int key) {
        push(get(index).rawget(key));
    }

    public void getGlobal(String name) {
        push(globals.get(name));
    }

    public void setGlobal(String name) {
        globals.set(name, popValue());
    }

    /** Pops the top value into the table at the index and returns its new integer key. */
    public int ref(int index) {
        // The key is always length + 1, and freed keys are never reused. Popping nil stores
        // nothing, so the same key comes back next time, unlike luaL_ref, which returns its nil
        // reference for nil.
        LuaValue table = get(index);
        int key = table.length() + 1;
        table.rawset(key, popValue());
        return key;
    }

    /** Builds the module table from the functions, records it as loaded and pushes it. */
    public void register(String moduleName, NamedJavaFunction[] functions) {
        LuaTable module = new LuaTable();
        for (NamedJavaFunction function : functions) {
            module.set(function.getName(), wrap(function));
        }
        globals.get("package").get("loaded").set(moduleName, module);
        push(module);
    }

    // Running code

    /** Compiles a chunk and pushes it as a function. */
    public void load(InputStream in, String chunkName) {
        // Syntax errors come out as LuaJ's LuaError, not as JNLua's LuaSyntaxException, and no
        // IOException is declared.
        push(globals.load(in, "=" + chunkName, "bt", globals));
    }

    /**
     * Calls the function below the nargs arguments at the top, popping both, and pushes
     * nresults results (all of them when nresults is negative). Lua errors are thrown as
     * {@link LuaError}.
     */
    public void call(int nargs, int nresults) {
        LuaValue[] args = new LuaValue[nargs];
        for (int i = nargs - 1; i >= 0; i--) {
            args[i] = popValue();
        }
        // A failing Lua function throws LuaJ's LuaError here, where JNLua throws its
        // LuaRuntimeException.
        Varargs results = popValue().invoke(LuaValue.varargsOf(args));
        int count = nresults < 0 ? results.narg() : nresults;
        for (int i = 1; i <= count; i++) {
            push(results.arg(i));
        }
    }

    private LuaValue wrap(final JavaFunction function) {
        return new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                int callerBase = base;
                base = stack.size();
                try {
                    for (int i = 1; i <= args.narg(); i++) {
                        push(args.arg(i));
                    }
                    int count = function.invoke(LuaState.this);
                    int top = stack.size();
                    return LuaValue.varargsOf(stack.subList(top - count, top).toArray(new LuaValue[0]));
                } catch (LuaError e) {
                    throw e;
                } catch (RuntimeException e) {
                    throw new LuaError(e);
                } finally {
                    stack.subList(base, stack.size()).clear();
                    base = callerBase;
                }
            }
        };
    }
}
