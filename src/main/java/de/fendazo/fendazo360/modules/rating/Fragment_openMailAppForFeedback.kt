/*
 * Builds a feedback email: a localized template gets its placeholders filled with OS, device, a
 * fixed region and an app version string, then a SENDTO intent is started through
 * startActivitySafely.
 */
package de.fendazo.fendazo360.modules.rating

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import de.fendazo.fendazo360.core.extensions.app.startActivitySafely
import de.fendazo.fendazo360.core.network.interceptors.HeaderInterceptor
import de.fendazo.fendazo360.core.utils.AppModeUtil
import de.fendazo.fendazo360.core.wording.models.SyncIds
import java.util.Locale

/**
 * Opens an email client app with prefilled feedback content,
 * containing operating system, device type, region and app version.
 */
fun Fragment.openMailAppForFeedback() {
    // Each placeholder is replaced wherever it occurs; one absent from the template leaves the
    // text unchanged.
    val feedbackText = SyncIds.EMAIL_CONTENT_META_INFO.localizedText
        .replace("{OS_NAME_AND_VERSION}", HeaderInterceptor.getOperatingSystem())
        .replace("{DEVICE_TYPE}", HeaderInterceptor.getDeviceDescription())
        .replace("{REGION_TYPE}", "EU")
        .replace("{APP_VERSION}", buildAppVersionString())

    val mailIntent = Intent(Intent.ACTION_SENDTO)
        .apply {
            type = "text/html"
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support.android@vendor.example"))
            putExtra(Intent.EXTRA_SUBJECT, SyncIds.EMAIL_SUBJECT_ORIGIN_BAD_APP.localizedText)
            putExtra(Intent.EXTRA_TEXT, feedbackText)
        }

    requireContext().startActivitySafely(mailIntent)
}

/**
 * Yields "<lowercased mode>_eu_v1.8.0_build2943", so a mode printing as X gives
 * "x_eu_v1.8.0_build2943".
 */
private fun buildAppVersionString(): String {
    val appModeStringBuffer: StringBuffer = StringBuffer()
        .append(AppModeUtil.getAppMode().toString().lowercase(Locale.getDefault()))
        .append("_eu")
    return StringBuffer()
        .append("${appModeStringBuffer}_v1.8.0")
        .append("_build2943")
        .toString()
}
