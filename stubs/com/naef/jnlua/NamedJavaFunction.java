// Stand-in for the JNLua binding that the Corona runtime ships (not served by any registry).
package com.naef.jnlua;

/** A Java function with the name it is registered under in a module table. */
public interface NamedJavaFunction extends JavaFunction {
    String getName();
}
