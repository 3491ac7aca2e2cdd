/*
 * Converts dp and sp to pixels using the system display metrics, not those of any one activity.
 */
package app.lib.shared.toolkit.platform.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Pixels for the display's density.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Whole pixels, rounded to the nearest.
     */
    public static int dp(float dp) {
        // At density 2.625, 216 dp gives 567 px; 60 dp gives 157.5, rounded to 158.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float sp(float sp) {
        // Also scales by the user's font size setting, and is left as an unrounded float.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
