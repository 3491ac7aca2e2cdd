/*
 * Stateless singleton PaintStyle objects, each forwarding to one static style helper of
 * WeatherTabView, so StyledPaint.applyStyles can combine them; as they hold no state, one instance
 * serves every paint.
 */
package app.client.core.feature.ui.widget

import app.client.core.feature.common.util.StyledPaint
import android.graphics.Paint

/** The band right under the curve. */
object TopLineStyle : StyledPaint.PaintStyle {
    override fun apply(paint: Paint) = WeatherTabView.lightBlueFillStyle(paint)
}

/** The area above the curve, behind the white labels. */
object BaseLineStyle : StyledPaint.PaintStyle {
    override fun apply(paint: Paint) = WeatherTabView.midBlueFillStyle(paint)
}

/** The solid part of the curve, from today on. */
object RightAreaStyle : StyledPaint.PaintStyle {
    override fun apply(paint: Paint) = WeatherTabView.strokeStyle(paint)
}

/**
 * The text style of a tab's weather label.
 */
object TabLabelStyle : StyledPaint.PaintStyle {
    override fun apply(paint: Paint) = WeatherTabView.labelTextStyle(paint)
}

/**
 * The smaller text style used for the day label under it.
 */
object TabDateStyle : StyledPaint.PaintStyle {
    override fun apply(paint: Paint) = WeatherTabView.smallTextStyle(paint)
}

/**
 * The filled dot on the curve; for today SelectedDotStyle is painted after it, and that order is
 * what leaves the ring visible.
 */
object DotStyle : StyledPaint.PaintStyle {
    override fun apply(paint: Paint) = WeatherTabView.blueFillStyle(paint)
}

/** Today's inner dot, which leaves a ring of DotStyle around it. */
object SelectedDotStyle : StyledPaint.PaintStyle {
    override fun apply(paint: Paint) = WeatherTabView.whiteFillStyle(paint)
}
