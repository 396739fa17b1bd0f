package host

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner

/**
 * Runs each test as a fresh start of the app's process: Robolectric reuses one sandbox (class loader, so the app's
 * static state) across tests; on a device each run of the app starts a new process. After each test the sandbox is
 * dropped, so the next one loads the app anew.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun finallyAfterTest(method: FrameworkMethod) {
        super.finallyAfterTest(method)
        val manager = RobolectricTestRunner::class.java.getDeclaredField("sandboxManager").apply { isAccessible = true }.get(this)
        (manager.javaClass.getDeclaredField("sandboxesByKey").apply { isAccessible = true }.get(manager) as MutableMap<*, *>).clear()
    }
}
