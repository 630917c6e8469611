/*
 * Runs MainActivity through its full lifecycle under Robolectric with native graphics, lets the
 * main looper settle, then draws the decor view into a bitmap and saves it as a PNG.
 */
package foodie.apppixels.com.foodie

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The host's part of the start command: launches MainActivity and writes its window to a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {

    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Forty rounds of idling plus 50 ms sleeps, about 2 s in all, give posted work and
        // background image loads time to finish before the capture.
        for (i in 1..40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val window = activity.window.decorView
        // Bitmap.createBitmap throws when the decor view was never laid out and has zero width or
        // height.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        // The relative path resolves against the test's working directory.
        val file = File("target/app.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }
}
