/*
 * Checks the pane's open state as subscribed through a(): the closed state first, then true and
 * false for an open and a close, and nothing once disposed.
 */
package com.jakewharton.rxbinding3.slidingpanelayout

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaneOpenedTest {

    @Test
    fun givesTheCurrentStateThenEachOpenAndClose() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pane = SlidingPaneLayout(activity)
        // The first child is the 200 px sliding pane; the second fills the width, so together they
        // overflow and the first can slide.
        pane.addView(View(activity), ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT))
        pane.addView(View(activity), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        activity.setContentView(pane)
        val looper = shadowOf(Looper.getMainLooper())
        // Runs the pending layout so both children have sizes before any slide.
        looper.idle()
        // A frame after the slide's time: the pane settles and reports its new state.
        fun settle() {
            // Moves the fake clock past the slide; computeScroll then lets the pane finish its
            // settle and call its open or close callback.
            looper.idleFor(Duration.ofSeconds(1))
            pane.computeScroll()
            looper.idle()
        }

        val states = mutableListOf<Boolean>()
        // The first value, false, is the state at subscription.
        val updates = pane.a().subscribe { states += it }
        pane.openPane()
        settle()
        pane.closePane()
        settle()
        // After dispose the third open must add nothing, so states stays at three.
        updates.dispose()
        pane.openPane()
        settle()
        assertEquals(listOf(false, true, false), states)
    }
}
