package de.fendazo.fendazo360.core.alerts.utils

import de.fendazo.fendazo360.core.Main
import de.fendazo.fendazo360.core.network.interceptors.HeaderInterceptor
import de.fendazo.fendazo360.modules.login.utils.LoginUtil

/** Text with the app, device and user facts shown in the debug settings. */
class DebugHelper {
    companion object {
        fun buildDebugInfo(): String = listOf(
            "App: ${Main.APP_VERSION}",
            "Device: ${HeaderInterceptor.getDeviceDescription()}",
            "OS: ${HeaderInterceptor.getOperatingSystem()}",
            "User: ${LoginUtil.getUserId() ?: "-"}"
        ).joinToString("\n")
    }
}
