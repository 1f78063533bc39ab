// Stand-in for the Corona host runtime (a host program, not served by any registry).
package com.ansca.corona;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The app's environment: its context, its activity and the runtime's listeners. */
public final class CoronaEnvironment {
    private static Context applicationContext;
    private static CoronaActivity coronaActivity;
    private static final List<CoronaRuntimeListener> listeners = new ArrayList<>();

    private CoronaEnvironment() {
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static CoronaActivity getCoronaActivity() {
        return coronaActivity;
    }

    public static void addRuntimeListener(CoronaRuntimeListener listener) {
        listeners.add(listener);
    }

    /** A new runtime starts in the activity: it has no listeners yet. */
    static void start(CoronaActivity activity) {
        coronaActivity = activity;
        applicationContext = activity.getApplicationContext();
        listeners.clear();
    }

    static List<CoronaRuntimeListener> getRuntimeListeners() {
        return new ArrayList<>(listeners);
    }
}
