package host

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import backend.Backend
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The host's part of running the app under Robolectric (with [DeviceMain]): launching the launcher activity and following the activities it starts,
 * idling the main looper, and a plain drawing of the screen (boxes and texts) as a PNG.
 */
object Host {

    /** The backend stand-in of the running test (started by [DeviceMain]). */
    var backend: Backend? = null

    /** Idles the main looper until [done] holds or [seconds] pass; background work (requests) goes on meanwhile. */
    fun waitUntil(seconds: Int = 10, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Starts the launcher activity and each activity it starts in turn; returns them in order. */
    fun launchApp(onScreen: (Activity) -> Unit = {}): List<Activity> {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val screens = mutableListOf<Activity>()
        while (intent?.component != null && screens.size < 10) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                .setup().get()
            screens += activity
            var next: Intent? = null
            waitUntil(5) { next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity; next != null }
            onScreen(activity)
            intent = next?.takeIf { it.component?.packageName == app.packageName }
        }
        return screens
    }

    fun visibleFragment(activity: Activity): String? = (activity as? FragmentActivity)?.supportFragmentManager
        ?.fragments?.lastOrNull { it.isVisible }?.let { f ->
            f.childFragmentManager.fragments.lastOrNull { it.isVisible }?.javaClass?.simpleName ?: f.javaClass.simpleName
        }

    /** Every text on screen: TextViews and Compose texts. */
    fun texts(activity: Activity): List<String> = mutableListOf<String>().also { out ->
        walk(activity.window.decorView) { v ->
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewRootForTest) composeNodes(v.semanticsOwner.unmergedRootSemanticsNode) { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            }
        }
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val image = BufferedImage(maxOf(root.width, 1), maxOf(root.height, 1), BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE; g.fillRect(0, 0, image.width, image.height)
        val at = IntArray(2)
        walk(root) { v ->
            v.getLocationInWindow(at)
            g.color = Color.LIGHT_GRAY; g.drawRect(at[0], at[1], v.width, v.height)
            if (v is TextView && v.text.isNotEmpty()) {
                g.color = Color(v.currentTextColor or 0xff000000.toInt())
                g.drawString(v.text.toString(), at[0] + 4, at[1] + v.height / 2 + 5)
            }
            if (v is ViewRootForTest) composeNodes(v.semanticsOwner.unmergedRootSemanticsNode) { n ->
                val b = n.boundsInRoot
                n.config.getOrNull(SemanticsProperties.Text)?.let { t ->
                    g.color = Color.BLACK
                    g.drawString(t.joinToString(" ") { it.text }, at[0] + b.left.toInt() + 4, at[1] + b.bottom.toInt() - 4)
                }
            }
        }
        g.dispose()
        file.absoluteFile.parentFile.mkdirs()
        ImageIO.write(image, "png", file)
    }

    private fun walk(v: View, visit: (View) -> Unit) {
        if (v.visibility != View.VISIBLE) return
        visit(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), visit)
    }

    private fun composeNodes(n: SemanticsNode, visit: (SemanticsNode) -> Unit) {
        visit(n); n.children.forEach { composeNodes(it, visit) }
    }
}
