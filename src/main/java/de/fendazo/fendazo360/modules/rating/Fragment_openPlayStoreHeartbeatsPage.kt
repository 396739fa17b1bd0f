package de.fendazo.fendazo360.modules.rating

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import de.fendazo.fendazo360.core.extensions.app.startActivitySafely

fun Fragment.openPlayStoreHeartbeatsPage() {
    // requireContext throws when the fragment is detached, so call this only while attached.
    val intent = Intent(
        /* action = */ Intent.ACTION_VIEW,
        /* uri = */ Uri.parse("market://details?id=${requireContext().packageName}")
    )
    requireContext().startActivitySafely(intent)
}
