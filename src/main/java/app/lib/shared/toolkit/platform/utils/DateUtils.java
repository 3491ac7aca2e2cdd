/*
 * Formats epoch milliseconds with a given SimpleDateFormat, in that format's time zone, which by
 * default is the device's.
 */
package app.lib.shared.toolkit.platform.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    public static String formatDate(long timeMillis, SimpleDateFormat format) {
        return format.format(new Date(timeMillis));
    }

    /**
     * The label of a day other than yesterday, today and tomorrow: its weekday in Chinese, 周一 to 周日.
     */
    public static String formatDateLabel(long timeMillis) {
        // A new format on each call keeps one SimpleDateFormat, which is not thread-safe, from
        // being shared between callers.
        return formatDate(timeMillis, new SimpleDateFormat("EEE", Locale.CHINESE));
    }
}
