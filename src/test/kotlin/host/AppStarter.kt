package host

import org.junit.Test
import org.junit.runner.RunWith
import host.AppRunner
import java.io.File

/**
 * The start command (README): runs the app in Robolectric against the backend stand-in, prints each screen reached
 * and writes target/screenshot.png of the last one. Not a test: surefire runs it only when named (-Dtest=AppStarter).
 */
@RunWith(AppRunner::class)
class AppStarter {
    @Test
    fun start() {
        val screens = Host.launchApp { a ->
            println("screen: ${a.javaClass.simpleName}" + (Host.visibleFragment(a)?.let { " / $it" } ?: ""))
        }
        val last = screens.last()
        Host.waitUntil(3) { false }
        println("texts: " + Host.texts(last).joinToString(" | "))
        Host.screenshot(last, File("target/screenshot.png"))
        println("screenshot: target/screenshot.png")
    }
}
