/*
 * Drives the WeatherTabView that MainActivity creates under Robolectric and checks it by state and
 * by sampled pixels: tab layout and labels, the curve's band, touch selection with its callbacks
 * and scroll, the press mark, an index set before data, ViewPager and binding adapters, and Parcel
 * round trips. Internals are read through WeatherTabView's and Tab's static accessors.
 */
package app.client.core.feature.ui.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.Parcel
import android.text.format.DateUtils.DAY_IN_MILLIS
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.client.MainActivity
import app.client.core.feature.resources.base.R
import app.client.core.feature.ui.widget.WeatherTabView.Tab
import app.lib.shared.toolkit.platform.utils.DisplayUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WeatherTabViewTest {
    /**
     * JUnit builds a new test object for each test, so every test starts from a fresh activity;
     * the content frame's first child is the strip MainActivity set.
     */
    private val strip = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WeatherTabView

    /**
     * A getter, so it reads the strip's current tabs each time, even after setData replaces them.
     */
    @Suppress("UNCHECKED_CAST")
    private val days get() = WeatherTabView.getTabs(strip) as List<Tab>

    /**
     * Seven days from yesterday to five days on, like MainActivity's, with temperatures 20 to 26
     * rising by one a day.
     */
    private fun newDays() = List(7) { Tab(System.currentTimeMillis() + (it - 1) * DAY_IN_MILLIS, R.string.weather_sunny, 20.0 + it) }

    private fun draw(): Bitmap {
        val bitmap = Bitmap.createBitmap(strip.width, strip.height, Bitmap.Config.ARGB_8888)
        strip.draw(Canvas(bitmap))
        return bitmap
    }

    private fun touch(action: Int, tab: Tab) {
        // Tab bounds are in world coordinates; subtracting scrollX gives view coordinates, as the
        // view adds scrollX back when it handles the touch.
        val x = Tab.getBounds(tab).centerX() - strip.scrollX
        // Down time and event time are both 0, at mid-height of the strip.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, strip.height / 2f, 0))
    }

    private fun tap(tab: Tab) {
        touch(MotionEvent.ACTION_DOWN, tab)
        touch(MotionEvent.ACTION_UP, tab)
    }

    @Test
    fun showsTheDaysSideBySideWithTodaysRing() {
        val width = DisplayUtils.dp(60f)
        // Tabs are 60 dp wide and touch: where 60 dp is 158 px, tab 2 starts at 316.
        days.forEachIndexed { i, tab -> assertEquals(i * width.toFloat(), Tab.getBounds(tab).left) }
        // The world is exactly as wide as all the tabs together.
        assertEquals(days.size * width, strip.worldParams.q())
        // Today is the tab at index 1, the one MainActivity made at now.
        assertSame(days[1], strip.toDay)
        // The first three days get relative labels, the rest their weekday.
        assertEquals(listOf("昨天", "今天", "明天"), days.take(3).map { it.dayLabel })
        assertTrue(days[3].dayLabel.matches(Regex("周[一二三四五六日]")))
        // The warmest day sits at the top of the curve's band, the coldest at its bottom.
        assertEquals(strip.height * 164 / 216f, Tab.getTemperatureY(days[2]))
        assertEquals(strip.height * 194 / 216f, Tab.getTemperatureY(days[4]))
        val today = days[1]
        val picture = draw()
        // The centre of today's dot is white, from SelectedDotStyle painted over the outer dot.
        assertEquals(Color.WHITE, picture.getPixel(today.centerX.toInt(), Tab.getTemperatureY(today).toInt()))
        // Two pixels from the top, above the curve, today's column shows the opaque fill of the
        // area above the curve.
        assertEquals(0xFF737FFF.toInt(), picture.getPixel(today.centerX.toInt(), 2))

        // A past week has no tab on today: it is still drawn, filled above its curve.
        strip.setData(List(7) { Tab(System.currentTimeMillis() - (10 - it) * DAY_IN_MILLIS, R.string.weather_rain, 15.0 + it) })
        // days now reads the new list, so days[3] is a tab of that past week.
        assertEquals(0xFF737FFF.toInt(), draw().getPixel(days[3].centerX.toInt(), 2))

        strip.setData(emptyList())
        // An empty list draws nothing: every pixel equals that of a fresh, fully transparent
        // bitmap.
        assertTrue(draw().sameAs(Bitmap.createBitmap(strip.width, strip.height, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun aTapSelectsTheTabNotifiesAndScrollsItToTheCentre() {
        val calls = mutableListOf<String>()
        strip.setOnTabSelectedListener { calls += "tab ${it.index}" }
        // Two listeners at once, to check the order in which a selection reaches them.
        WeatherTabView.setBoundSelectionListener(strip) { calls += "binding" }
        tap(days[3])
        // The tab listener fires before the binding listener.
        assertEquals(listOf("tab 3", "binding"), calls)
        // The scroll is posted, so scrollX changes only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        // Centred: a tab centre of 700 in a 1080 px strip gives scrollX 160.
        assertEquals(days[3].centerX.toInt() - strip.width / 2, strip.scrollX)

        // A second tap on the selected tab, then q one pixel past the world's width, where there
        // is no tab; neither adds a call.
        tap(days[3])
        strip.q(strip.worldParams.q() + 1f, 1f)
        assertEquals(2, calls.size)
        // The tab stays selected after both.
        assertSame(days[3], WeatherTabView.getSelectedTab(strip))
    }

    @Test
    fun aPressMarksTheTabUntilItsRelease() {
        val x = days[4].centerX.toInt()
        touch(MotionEvent.ACTION_DOWN, days[4])
        // While pressed, the tab's column shows an opaque mark two pixels above the bottom edge.
        assertEquals(0xFFD9622B.toInt(), draw().getPixel(x, strip.height - 2))
        touch(MotionEvent.ACTION_CANCEL, days[4])
        // ACTION_CANCEL ends the press like a release: the pixel is back to 0, fully transparent.
        assertEquals(0, draw().getPixel(x, strip.height - 2))
    }

    @Test
    fun anIndexSetBeforeTheDataIsAppliedBySetData() {
        // A fresh view with no tabs, not attached or laid out.
        val view = WeatherTabView(strip.context)
        view.setSelected(2)
        // With no tabs the index reads -1, though 2 is kept.
        assertEquals(-1, WeatherTabView.getSelectedIndex(view))
        val newDays = newDays()
        // The kept index is applied once tabs arrive.
        view.setData(newDays)
        assertSame(newDays[2], WeatherTabView.getSelectedTab(view))

        // New, not yet laid out tabs keep the selected index, for the binding and the next list.
        val reported = mutableListOf<Int>()
        // Reads the strip's index from inside the callback, so each entry is the index at the
        // moment of the report.
        WeatherTabView.setBoundSelectionListener(strip) { reported += WeatherTabView.getSelectedIndex(strip) }
        strip.setSelected(3)
        strip.setData(newDays())
        val nextDays = newDays()
        strip.setData(nextDays)
        // One report from setSelected, then one from each setData, all with the kept index 3.
        assertEquals(listOf(3, 3, 3), reported)
        assertSame(nextDays[3], WeatherTabView.getSelectedTab(strip))
    }

    @Test
    fun aViewPagerSelectsTheTabOfItsPage() {
        // The pager is never attached, so only its count and the page-change callback take part.
        val pager = ViewPager(strip.context)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = days.size
            override fun isViewFromObject(view: View, page: Any) = view === page
        }
        pager.addOnPageChangeListener(WeatherTabView.TabPageChangeListener(strip))
        // Starts from 0 so that moving to page 4 is a real change.
        strip.setSelected(0)
        // Changing the current item calls onPageSelected, which selects the tab of that index.
        pager.currentItem = 4
        assertSame(days[4], WeatherTabView.getSelectedTab(strip))
    }

    @Test
    fun bindingAdaptersSetDataAndSelectionAndReportTheIndex() {
        // -1 before any selection, although MainActivity gave the strip tabs.
        assertEquals(-1, WeatherTabView.getSelectedIndex(strip))
        var changes = 0
        WeatherTabView.setBoundSelectionListener(strip) { changes++ }
        val newDays = newDays()
        WeatherTabView.setBoundData(strip, newDays)
        WeatherTabView.setBoundSelectedIndex(strip, 5)
        assertSame(newDays[5], WeatherTabView.getSelectedTab(strip))
        assertEquals(5, WeatherTabView.getSelectedIndex(strip))
        // New data plus one selection gives exactly one report.
        assertEquals(1, changes)
    }

    @Test
    fun aTabReadBackFromAParcelKeepsItsFields() {
        // Also compares bounds, the three y levels and the temperature's y, so the parcel must
        // carry layout results as well as the data.
        fun fields(t: Tab) = listOf(Tab.getTimeMillis(t), t.iconId, t.temperature, Tab.getBounds(t), Tab.getYLevel1(t),
            Tab.getYLevel2(t), Tab.getYLevel3(t), Tab.getTemperatureY(t), t.index)
        val parcel = Parcel.obtain()
        days[2].writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so it is rewound before reading.
        parcel.setDataPosition(0)
        assertEquals(fields(days[2]), fields(Tab.CREATOR.createFromParcel(parcel)))
    }
}
