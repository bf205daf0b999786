package com.fenlaria.kemiao.days

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import com.fenlaria.kemiao.days.data.local.ApiOrigin
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: `mvn -B test -Dtest=LaunchExample` starts the server stand-in, points the app at it,
 * launches MainActivity and writes the first screen to target/launch.png and its text to target/launch.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class LaunchExample {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun launch() {
        ApiOrigin.set(rule.activity, StubServer.origin)
        rule.waitForIdle()
        File("target").mkdirs()
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnIdle { view.draw(Canvas(bitmap)) }
        File("target/launch.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File("target/launch.txt").writeText(screenText(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()))
        println(File("target/launch.txt").readText())
    }
}

/** Every text and content description on screen, one per line, in layout order. */
fun screenText(node: SemanticsNode): String = buildString {
    node.config.getOrNull(SemanticsProperties.Text)?.forEach { appendLine(it.text) }
    node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { appendLine("[$it]") }
    node.children.forEach { append(screenText(it)) }
}
