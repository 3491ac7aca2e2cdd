/*
 * Hands the application context to AppContext as the process starts, before any activity or
 * resource loader reads it.
 */
package app.client;

import app.platform.runtime.env.context.holder.AppContext;

import android.app.Application;

public class WeatherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
    }
}
