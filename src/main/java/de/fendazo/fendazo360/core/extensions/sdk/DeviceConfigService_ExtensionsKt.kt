package de.fendazo.fendazo360.core.extensions.sdk

import android.content.Context
import android.content.Intent

import com.fendazo.sdk.core.util.identity
import com.fendazo.sdk.modules.deviceconfig.DeviceConfigDataholder
import com.fendazo.sdk.modules.deviceconfig.DeviceConfigService
import com.fendazo.sdk.modules.deviceconfig.models.EDeviceQualification
import com.fendazo.sdk.modules.deviceconfig.models.ERequestVersionSupportStatus

import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.apprunningmode.AppRunningModeProcessor
import de.fendazo.fendazo360.core.deviceconfig.utils.BlacklistAlertHelper
import de.fendazo.fendazo360.core.extensions.app.startActivitySafely
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.sandbox.SandboxProcessor
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory

/**
 * Request the device configuration and handle the resulting device qualification:
 * If qualification is WHITELIST -> call completion
 * If qualification is GRAYLIST:
 *    If user has already been asked app will call completion
 *    If user has not been asked app will show an alert asking for consent
 * If qualification is BLACKLIST the blacklist alert is shown
 *    If running in the base sandbox the sandbox is started from that alert
 * If no qualification is present the completion block is called.
 * If no device configuration could be loaded an alert is shown to retry or to use the last known qualification.
 * @param context the context
 * @param completion the block to be called when the device qualification is WHITELIST or the user has given graylist consent
 */
fun DeviceConfigService.showDeviceConfigDialogIfNeeded(context: Context, completion: () -> Unit) {
    /*
     * Request device configuration for the current device. The result is going to be the newest
     * device whitelist / blacklist information.
     */
    GlobalOverlayFactory.setLoading(true)
    // The loading overlay is cleared before branching, so it is hidden whether or not a
    // configuration arrived.
    this.requestDeviceConfig { networkError, data ->
        GlobalOverlayFactory.setLoading(false)
        if (data != null) {
            handleQualification(
                deviceService = this,
                context = context,
                function = completion,
                qualification = data.deviceQualification
            )
        } else {
            handleNoNewBlackListInfoAvailable(
                deviceService = this,
                context = context,
                function = completion
            )
        }
    }
}

/**
 * Shows an alert when no device configuration could be loaded:
 * the first action requests it again, the second handles the last known qualification.
 */
private fun handleNoNewBlackListInfoAvailable(deviceService: DeviceConfigService, context: Context, function: () -> Unit) {
    BlacklistAlertHelper.showNoNewBlackListInfoAvailable(context, {
        // Retry re-enters the public entry point, so the overlay shows again and the user can
        // repeat this indefinitely.
        deviceService.showDeviceConfigDialogIfNeeded(context, function)
    }, {
        // Falls back to the last stored qualification; if none is stored, completion runs.
        handleQualification(
            deviceService = deviceService,
            context = context,
            function = function,
            qualification = deviceService.deviceQualification
        )
    })
}

private fun handleQualification(deviceService: DeviceConfigService, context: Context, function: () -> Unit, qualification: EDeviceQualification?) {
    // A null qualification is treated as allowed and runs completion directly.
    qualification?.let {
        when (it) {
            EDeviceQualification.WHITELIST -> function()
            EDeviceQualification.GRAYLIST -> {
                if (DeviceConfigDataholder.instance.hasUserAcceptedGraylist()) {
                    function()
                } else {
                    // The alert receives completion, so it runs only once the user consents.
                    BlacklistAlertHelper.showOnGrayListAlert(context, function)
                }
            }
            // Blacklisted devices never reach completion; the alert action at most starts the
            // sandbox.
            EDeviceQualification.BLACKLIST -> {
                BlacklistAlertHelper.showOnBlackListAlert(context) {
                    if (AppRunningModeProcessor.isBaseSandbox) {
                        SandboxProcessor.startSandbox(context)
                    }
                }
            }
        }
    } ?: function()
}

/**
 * Shows an update alert depending on the version support status, if one is present.
 */
fun DeviceConfigService.handleVersionSupport(context: Context) {
    // Without a status, no alert is shown.
    val versionSupportStatus = this.versionSupportStatus ?: return

    // Reading a property on the result makes this when an expression, so every enum value must be
    // handled here.
    when (versionSupportStatus.requestVersionSupportStatus) {
        ERequestVersionSupportStatus.SUPPORTED -> Unit
        ERequestVersionSupportStatus.SUPPORTED_BUT_USER_SHOULD_UPDATE -> {

            // This status requires updateMessage to be non-null; the !! throws otherwise.
            AlertHelper2.showUpdateAndCloseAlert(
                context,
                versionSupportStatus.updateMessage!!,
                SyncIds.USER_SHOULD_UPDATE_ALERT_BUTTON_UPDATE_NOW.localizedText,
                {
                    // The update link is opened in an external viewer; the close action does
                    // nothing.
                    context.startActivitySafely(
                        Intent(
                            Intent.ACTION_VIEW,
                            versionSupportStatus.updateLink
                        )
                    )
                },
                SyncIds.USER_SHOULD_UPDATE_ALERT_BUTTON_CLOSE_ALERT.localizedText,
                {  }
            )
        }
        ERequestVersionSupportStatus.UNSUPPORTED -> {
            // Unlike the previous case, this alert offers only the update action and no way to
            // close it.
            AlertHelper2.showUpdateAlert(
                context = context,
                message = versionSupportStatus.updateMessage!!,
                updateButtonTitle = SyncIds.UNSUPPORTED_UPDATE_ALERT_BUTTON_UPDATE_NOW.localizedText,
                onClick = {
                    context.startActivitySafely(Intent(Intent.ACTION_VIEW, versionSupportStatus.updateLink))
                }
            )
        }
    }.identity
}
