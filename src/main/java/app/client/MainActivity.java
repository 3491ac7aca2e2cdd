/*
 * Builds seven sample day tabs from two fixed tables and shows them in one WeatherTabView as the
 * whole content of the window, full width and 216 dp tall.
 */
package app.client;

import app.client.core.feature.common.util.Clock;
import app.client.core.feature.resources.base.R;
import app.client.core.feature.ui.widget.WeatherTabView;

import app.lib.shared.toolkit.platform.utils.DisplayUtils;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import static android.text.format.DateUtils.DAY_IN_MILLIS;

/**
 * Shows the day strip with the days around today: yesterday, today and the five days after.
 */
public class MainActivity extends Activity {
    /**
     * Parallel to TEMPERATURES: entry i of each makes tab i, and the loop counts ICONS, so both
     * arrays must keep the same length.
     */
    private static final int[] ICONS = {R.string.weather_cloudy, R.string.weather_sunny, R.string.weather_sunny,
            R.string.weather_rain, R.string.weather_overcast, R.string.weather_cloudy, R.string.weather_sunny};
    private static final double[] TEMPERATURES = {19, 23, 25, 18, 16, 20, 22};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long now = Clock.DEFAULT.currentTimeMillis();
        List<WeatherTabView.Tab> days = new ArrayList<>();
        for (int i = 0; i < ICONS.length; i++) {
            // i - 1 shifts the first tab back one day: i = 0 gives now minus DAY_IN_MILLIS, i = 1
            // gives now itself. DAY_IN_MILLIS is a long, so the product is computed in long and
            // cannot overflow int.
            days.add(new WeatherTabView.Tab(now + (i - 1) * DAY_IN_MILLIS, ICONS[i], TEMPERATURES[i]));
        }
        WeatherTabView strip = new WeatherTabView(this);
        strip.setData(days);
        // DisplayUtils.dp rounds, so at density 2.625 the height is 567 px.
        setContentView(strip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp(216f)));
    }
}
