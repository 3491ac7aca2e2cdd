/*
 * Wraps one call to WeatherTabView.scrollTabIntoView as a Runnable, so the scroll can be posted
 * and run later.
 */
package app.client.core.feature.ui.widget

/**
 * Scrolls the strip so that the tab sits at its centre.
 */
class ScrollTabRunnable(private val view: WeatherTabView, private val tab: WeatherTabView.Tab) : Runnable {
    override fun run() = WeatherTabView.scrollTabIntoView(view, tab)
}
