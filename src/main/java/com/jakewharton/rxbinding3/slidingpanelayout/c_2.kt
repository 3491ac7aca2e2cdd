@file:JvmName("c_2")

package com.jakewharton.rxbinding3.slidingpanelayout

import androidx.annotation.a_2
import androidx.slidingpanelayout.widget.SlidingPaneLayout

/**
 * Creates an observable of Boolean values for this [SlidingPaneLayout].
 */
@a_2
public fun SlidingPaneLayout.a(): com.jakewharton.rxbinding3.a_2<Boolean> {
	// Passes this layout to e_2 as the observed view.
	return e_2(this)
}
