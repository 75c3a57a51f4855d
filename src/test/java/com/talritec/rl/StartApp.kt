/*
 * Starts the main screen under Robolectric with native graphics, prints the tab labels and saves
 * the whole window as target/start.png, giving a look at the first screen without a device.
 */
package com.talritec.rl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import com.talritec.rl.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The app's start (README): mvn -B test -Dtest=StartApp, left out of the default test run. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the tasks queued during setup so tabs and layout are final before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = activity.mBind.content.tabLayout
        val labels = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.label).text }
        println("Tabs: $labels")
        val root = activity.window.decorView
        // Draws the decor view at its laid-out size; PNG is lossless, so the quality argument 100
        // is ignored.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: target/start.png")
    }
}
