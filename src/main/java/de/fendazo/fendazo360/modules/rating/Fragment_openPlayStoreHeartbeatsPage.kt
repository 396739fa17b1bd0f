package de.fendazo.fendazo360.modules.rating

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

fun Fragment.openPlayStoreHeartbeatsPage() {
    val intent = Intent(
        /* action = */ Intent.ACTION_VIEW,
        /* uri = */ Uri.parse("market://details?id=${requireContext().packageName}")
    )
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No app on this device can open the store page.
    }
}
