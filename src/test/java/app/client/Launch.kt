/*
 * Renders the launcher activity off-device with Robolectric's native graphics and saves the whole
 * window as a lossless image.
 */
package app.client

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The host's part of the start: builds the launcher Activity, draws its window and writes it to
 * target/main.png. Named so that the test run leaves it out; `mvn -q test -Dtest=Launch` runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun start() {
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // holds the WeatherTabView that onCreate set.
        val window = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        val metrics = window.resources.displayMetrics
        // Measures and lays out at the full display size with EXACTLY specs, so the picture covers
        // the whole screen whatever the window did before.
        window.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
        )
        window.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        // ARGB_8888 keeps alpha, so pixels that nothing draws stay transparent in the file.
        val picture = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(picture))
        // The quality argument does nothing for PNG, which is lossless; use closes the stream even
        // if compress throws, and the target folder must already exist.
        File("target/main.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
