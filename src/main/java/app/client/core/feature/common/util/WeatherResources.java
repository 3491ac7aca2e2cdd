/*
 * Turns resource lookups into small functional objects that read AppContext only when called, so
 * making one before AppContext.init is harmless, but load and format need init to have run, as
 * getContext gives null until then.
 */
package app.client.core.feature.common.util;

import app.platform.runtime.env.context.holder.AppContext;

import android.graphics.drawable.Drawable;

/**
 * Reaches the app's resources through AppContext at each call, so views may create these in field
 * initialisers.
 */
public final class WeatherResources {

    public interface ResourceLoader {
        Drawable load(int id);
    }

    public interface LabelFormatter {
        String format(int id);
    }

    private WeatherResources() {
    }

    /**
     * Loads the app's drawable with the given id.
     */
    public static ResourceLoader createResourceLoader() {
        // Context.getDrawable resolves the drawable against the context's theme, here the
        // application's.
        return id -> AppContext.getContext().getDrawable(id);
    }

    /**
     * Gives the app's string with the given id: a tab's icon id names its label.
     */
    public static LabelFormatter createLabelFormatter() {
        // The id is a string resource, so format needs no arguments and gives the text as the
        // current locale resolves it.
        return id -> AppContext.getContext().getString(id);
    }
}
