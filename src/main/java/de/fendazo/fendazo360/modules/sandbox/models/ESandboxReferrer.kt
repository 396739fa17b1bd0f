/*
 * Identifies where a sandbox launch came from: the central action or a generic return URI. Either
 * kind maps to the BASE_SANDBOX running mode.
 */
package de.fendazo.fendazo360.modules.sandbox.models

import android.net.Uri
import de.fendazo.fendazo360.core.apprunningmode.models.EAppRunningMode

sealed class ESandboxReferrer {
    // Central bundle
    object CENTRAL : ESandboxReferrer()

    // Generic uri
    class GENERIC(val mUri: Uri) : ESandboxReferrer()

    val runningMode: EAppRunningMode
        get() = EAppRunningMode.BASE_SANDBOX
}
