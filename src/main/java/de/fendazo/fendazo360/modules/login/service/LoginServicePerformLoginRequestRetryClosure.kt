/*
 * Retries a login by setting the request's forceMerge to the given boolean and re-sending the same
 * request object through LoginService.performLoginRequest.
 */
package de.fendazo.fendazo360.modules.login.service

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.fendazo.sdk.modules.login.network.PostOAuthAccessTokenRequest

internal class LoginServicePerformLoginRequestRetryClosure(
    private val request: PostOAuthAccessTokenRequest,
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val email: String?,
    private val onLoginResult: (LoginService.ELoginResult) -> Unit
) : (Boolean) -> Unit {
    fun retryLogin(value: Boolean) {
        // The request is changed in place, so the flag stays set for any later send of this
        // object.
        request.requestData.forceMerge = value
        LoginService.performLoginRequest(context, fragmentManager, request, email, onLoginResult)
    }

    override fun invoke(value: Boolean) {
        retryLogin(value)
    }
}
