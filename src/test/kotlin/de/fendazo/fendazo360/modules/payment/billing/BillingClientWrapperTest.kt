package de.fendazo.fendazo360.modules.payment.billing

import android.app.Application
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import host.AppRunner
import org.robolectric.annotation.Config

@RunWith(AppRunner::class)
@Config(application = Application::class)
class BillingClientWrapperTest {

    /** Without Google Play the billing client answers as an unavailable store: no connection, so no prices and no purchase. */
    @Test
    fun withoutTheStoreTheBillingConnectionFails() = runBlocking {
        val wrapper = BillingClientWrapper(RuntimeEnvironment.getApplication())
        val result = withTimeout(10_000) { wrapper.startConnection() }
        assertNotEquals(ConnectionResult.Success, result)
    }
}
