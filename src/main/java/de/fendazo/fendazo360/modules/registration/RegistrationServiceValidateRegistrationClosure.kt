/*
 * Handles the response of a registration validation request. It hides the global loading overlay,
 * then hands the result to RegistrationService.handleResult together with a success handler, an
 * error-code handler and the two dialog listeners. On success, the callback gets the required
 * input policy from the response data. For an invalid partner id, an alert is shown first, and the
 * callback receives the error code only after the alert is confirmed.
 */
package de.fendazo.fendazo360.modules.registration

import android.content.Context
import android.content.DialogInterface
import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.core.util.identity
import com.fendazo.sdk.modules.registration.registration_validation.network.PostRegistrationValidationResponse
import com.fendazo.sdk.modules.registration.registration_validation.network.models.EPostRegistrationValidationErrorCode
import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory

internal class RegistrationServiceValidateRegistrationClosure(
    private val context: Context,
    private val positiveListener: DialogInterface.OnClickListener,
    private val negativeListener: DialogInterface.OnClickListener,
    private val callback: (validationResult: RegistrationService.EValidationResult) -> Unit
) : (ERequestHandlingResult, PostRegistrationValidationResponse?) -> Unit {
    override fun invoke(requestHandlingResult: ERequestHandlingResult, postRegistrationValidationResponse: PostRegistrationValidationResponse?) {
        // The overlay is cleared before any result handling, so it is already hidden when an error
        // alert appears.
        GlobalOverlayFactory.setLoading(false)
        RegistrationService.handleResult(
            context,
            requestHandlingResult,
            postRegistrationValidationResponse,
            true,
            {
                // Both non-null assertions throw if this branch runs without a response or without
                // response data.
                val responseData = postRegistrationValidationResponse!!.responseData!!

                callback(RegistrationService.EValidationResult.SUCCESS(responseData.requiredInputPolicy))
            },
            { code ->
                // the when is used as an expression so that every error code must be handled
                identity(
                    when (code) {
                        EPostRegistrationValidationErrorCode.INVALID_PARTNER_ID -> {
                            // The callback fires only from the alert's OK listener, so the caller
                            // gets no result until the user dismisses the alert.
                            AlertHelper.showOkAlert(
                                context,
                                SyncIds.REGISTRATION_VALIDATION_ALERT_MESSAGE_INVALID_PARTNER_ID.localizedText,
                                DialogInterface.OnClickListener { _, _ ->
                                    callback(RegistrationService.EValidationResult.NETWORK_ERROR_CODE(code))
                                },
                                false
                            )
                        }
                    }
                )
            },
            positiveListener,
            negativeListener
        ) { }
    }
}
