/*
 * Emits a SlidingPaneLayout's open state: isOpen at subscription, then true or false from the
 * pane's open and close callbacks until disposed. One Listener object is both the pane's callback
 * and the observer's Disposable.
 */
package com.jakewharton.rxbinding3.slidingpanelayout

import android.view.View
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import com.jakewharton.rxbinding3.a_2
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * The pane's open state: isOpen() first, then true when it opens and false when it closes.
 */
internal class e_2(private val view: SlidingPaneLayout) : a_2<Boolean>() {

    override val initialValue: Boolean
        get() = view.isOpen

    override fun subscribeListener(observer: Observer<in Boolean>) {
        // The observer gets the Disposable before the pane can call back, so it can dispose at any
        // point after.
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        // setPanelSlideListener holds one listener and replaces any earlier one, so only the
        // latest subscriber on a pane gets updates.
        view.setPanelSlideListener(listener)
    }

    private class Listener(
        private val view: SlidingPaneLayout,
        private val observer: Observer<in Boolean>
    ) : SlidingPaneLayout.PanelSlideListener, Disposable {
        /**
         * Volatile so that a dispose on another thread is seen by the callbacks on the main
         * thread.
         */
        @Volatile
        private var disposed = false

        /**
         * Partial slides emit nothing; only a settled open or close counts.
         */
        override fun onPanelSlide(panel: View, slideOffset: Float) {
        }

        override fun onPanelOpened(panel: View) {
            if (!disposed) observer.onNext(true)
        }

        override fun onPanelClosed(panel: View) {
            if (!disposed) observer.onNext(false)
        }

        override fun isDisposed() = disposed

        /**
         * Takes the listener off the pane.
         */
        override fun dispose() {
            // The flag is set before the listener is removed, so a callback already under way
            // emits nothing.
            disposed = true
            view.setPanelSlideListener(null)
        }
    }
}
