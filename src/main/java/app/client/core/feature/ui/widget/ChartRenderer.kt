/*
 * Stateless drawing helpers: text centred on a point, a tab's label drawn as its icon, and a
 * smoothed path through ordered points.
 */
package app.client.core.feature.ui.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF

object ChartRenderer {

    /**
     * Draws the text centred on x, with its baseline at y.
     */
    fun drawText(canvas: Canvas, text: String, x: Float, y: Float, paint: Paint) {
        // measureText gives the advance width, so subtracting half of it centres the text: 40 px
        // of text at x = 100 starts at 80.
        canvas.drawText(text, x - paint.measureText(text) / 2, y, paint)
    }

    /**
     * A tab's icon is its weather label, drawn as centred text.
     */
    fun drawIcon(canvas: Canvas, icon: String, x: Float, y: Float, paint: Paint) {
        drawText(canvas, icon, x, y, paint)
    }

    /**
     * A smooth curve through the points in order: each span is a cubic whose control points lie
     * halfway across it, level with its two ends.
     */
    fun buildPath(path: Path, points: List<PointF>) {
        // Needs at least one point, as an empty list throws here; the path is not reset, so
        // earlier contours stay and this one is added after them.
        path.moveTo(points[0].x, points[0].y)
        for (i in 1 until points.size) {
            val from = points[i - 1]
            val to = points[i]
            // From (0, 10) to (60, 30) the controls are (30, 10) and (30, 30), so each span leaves
            // and enters its points level, with no overshoot between them.
            val midX = (from.x + to.x) / 2
            path.cubicTo(midX, from.y, midX, to.y, to.x, to.y)
        }
    }
}
