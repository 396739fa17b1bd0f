package de.fendazo.fendazo360.core.apprunningmode

import android.content.Context
import android.content.Intent
import de.fendazo.fendazo360.core.apprunningmode.events.AppRunningModeChangedEvent
import de.fendazo.fendazo360.core.apprunningmode.models.EAppRunningMode
import de.fendazo.fendazo360.modules.sandbox.SandboxProcessor
import de.fendazo.fendazo360.modules.sandbox.models.ESandboxInitResult
import de.fendazo.fendazo360.modules.sandbox.models.SandboxHelper
import de.fendazo.sharedbase.eventbus.BusProvider

/**
 * Holds the mode the app was started in ([EAppRunningMode]), taken from the launch intent.
 */
object AppRunningModeProcessor {

    var runningMode: EAppRunningMode = EAppRunningMode.DEFAULT
        private set

    val isBaseSandbox: Boolean
        get() = runningMode == EAppRunningMode.BASE_SANDBOX

    fun isExternalLogin(): Boolean = runningMode == EAppRunningMode.EXTERNAL_LOGIN

    /** A sandbox referrer in [intent] switches to [EAppRunningMode.BASE_SANDBOX]; then [completion] is called. */
    fun initAppRunningModeIfNeeded(context: Context, intent: Intent, completion: () -> Unit) {
        if (SandboxHelper.resolveReferrer(intent) == null) {
            completion()
            return
        }
        SandboxProcessor.initialize(context, intent) { result ->
            if (result == ESandboxInitResult.SUCCESS) {
                runningMode = EAppRunningMode.BASE_SANDBOX
                BusProvider.post(AppRunningModeChangedEvent())
            }
            completion()
        }
    }
}
