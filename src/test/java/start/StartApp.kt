package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaCodec
import testing.AppLauncher

/**
 * The README's start command, not a test (excluded from `mvn verify`): launches MainActivity under
 * Robolectric through the manifest's Application and graph, writes a screenshot to target/start.png
 * and prints the texts on screen. The device's AAC encoder stands in as a pass-through codec.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartApp {
    @Test
    fun start() {
        ShadowMediaCodec.addEncoder("OMX.google.aac.encoder", ShadowMediaCodec.CodecConfig(4096, 4096) { input, output -> output.put(input) })
        val activity = AppLauncher.launch().get()
        AppLauncher.idle(1500)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is Toolbar -> println("[title] ${view.title}")
            is TextView -> if (view.text.isNotEmpty()) println("[${view.javaClass.simpleName}] ${view.text}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
