/*
 * Continues the OAuth login once a device-config result arrives. A network error shows a
 * no-internet or server-error alert wired to the stored retry and cancel listeners. A non-null
 * config goes on to LoginService.makePostOAuthRequest with the stored credentials, isRetry flag
 * and callback. A missing config with no error is handled like a server error.
 */
package de.fendazo.fendazo360.modules.login.service

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.fendazo.sdk.core.network.models.ENetworkError
import com.fendazo.sdk.core.util.exhaustive
import com.fendazo.sdk.modules.deviceconfig.models.DeviceConfigData
import de.fendazo.fendazo360.core.alerts.AlertHelper

internal class LoginServiceMakePostOAuthRequestClosure(
    private val context: Context,
    private val onRetryClick: DialogInterface.OnClickListener,
    private val onCancelClick: DialogInterface.OnClickListener,
    private val fragmentManager: FragmentManager,
    private val userName: String,
    private val password: String,
    private val isRetry: Boolean,
    private val callback: (LoginService.ELoginResult) -> Unit
) : (ENetworkError?, DeviceConfigData?) -> Unit {
    override fun invoke(networkError: ENetworkError?, data: DeviceConfigData?) {
        if (networkError != null) {
            // The when is used as an expression, so each ENetworkError value must map to an alert.
            when (networkError) {
                ENetworkError.NO_INTERNET -> AlertHelper.showNoInternetAlert(context, onRetryClick, onCancelClick)
                ENetworkError.SERVER_ERROR -> AlertHelper.showServerErrorAlert(context, onRetryClick, onCancelClick)
            }.exhaustive
        } else {
            when {
                // The config itself is not passed on; only whether it is present decides if the
                // login request is made.
                data != null -> LoginService.makePostOAuthRequest(context, fragmentManager, userName, password, isRetry, callback)
                else -> AlertHelper.showServerErrorAlert(context, onRetryClick, onCancelClick)
            }
        }
    }

}
