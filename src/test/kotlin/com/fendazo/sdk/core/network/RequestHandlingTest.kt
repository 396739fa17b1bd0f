package com.fendazo.sdk.core.network

import backend.Backend
import com.fendazo.sdk.modules.payment.network.GetUserPaymentsRequest
import com.fendazo.sdk.modules.payment.network.GetUserPaymentsResponse
import com.fendazo.sdk.modules.wording.network.WordingRequest
import com.fendazo.sdk.modules.wording.network.WordingResponse
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import host.AppRunner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class RequestHandlingTest {

    /** An expired access token answers 401: the handler refreshes the session and the request then succeeds. */
    @Test
    fun expiredTokenIsRefreshedAndTheRequestRetried() {
        Host.loggedIn()
        val oldToken = LoginUtil.accessToken
        Host.backend!!.expireAccessTokens()
        var response: GetUserPaymentsResponse? = null
        HeartbeatsRequestHandler.performRequest(GetUserPaymentsRequest(LoginUtil.getUserId()!!)) { _, r -> response = r }
        assertTrue(Host.waitUntil { response != null })
        assertEquals(BaseResponse.EResult.SUCCESS, response!!.baseResult)
        assertNotEquals(oldToken, LoginUtil.accessToken)
    }

    /** An unknown access code answers errorCode invalidPartnerId: the voucher screen shows its inline error. */
    @Test
    fun unknownVoucherShowsInvalidPartnerId() {
        val navigation = Host.toLoginScreen()
        Host.click(navigation) { it.startsWith("Login screen register button text part one") }
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "VoucherFragment" })
        Host.type(navigation, 0, "UNKNOWN1")
        Host.click(navigation) { it == "Registration screen button label continue registration" }
        assertTrue(Host.waitUntil { "Registration validation alert message invalid partner id" in Host.texts(navigation) })
    }

    /** An answer encrypted with another key can't be decrypted: the response is a server error. */
    @Test
    fun undecryptableBodyIsAServerError() {
        Host.launchApp()
        val other = Backend.start(0, "another-key-1234")
        System.setProperty("heartbeats.baseUrl", other.baseUrl())
        var response: WordingResponse? = null
        HeartbeatsRequestHandler.performRequest(WordingRequest(0)) { _, r -> response = r }
        assertTrue(Host.waitUntil { response != null })
        other.stop()
        assertEquals(BaseResponse.EResult.SERVER_ERROR, response!!.baseResult)
    }
}
