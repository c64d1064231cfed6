package com.solvinia.jallalin

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): opens the app from its launcher under Robolectric with the backend stand-in running,
 * prints the texts on the screen it reaches and saves a screenshot as target/start.png.
 * Run by name only: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class Start : BackendTest() {

    @Test
    fun start() {
        // The display is w411dp-h891dp from the class's qualifiers, so the decor view is already
        // laid out at that size when launch() returns.
        val activity = launch()
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.simpleName}")
        // Blank texts are dropped, so only words a user could read are printed.
        texts(root).filter { it.isNotBlank() }.forEach { println("  $it") }

        // NATIVE graphics mode makes draw() paint real pixels into this bitmap.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality value 100 is ignored. The path is relative to the
        // working directory.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
    }
}
