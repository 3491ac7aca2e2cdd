/*
 * One static field shared across the process: WeatherApplication.onCreate writes it and
 * WeatherResources' lambdas read it at every call.
 */
package app.platform.runtime.env.context.holder;

import android.content.Context;

/**
 * Holds the application's context, which the Application hands over once at start.
 */
public final class AppContext {
    private static Context context;

    private AppContext() {
    }

    public static void init(Context application) {
        context = application;
    }

    /**
     * Gives null until init has run.
     */
    public static Context getContext() {
        return context;
    }

    public static String getPackageName() {
        // Throws NullPointerException if called before init.
        return context.getPackageName();
    }
}
