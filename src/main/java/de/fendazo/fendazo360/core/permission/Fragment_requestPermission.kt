package de.fendazo.fendazo360.core.permission

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import de.fendazo.fendazo360.core.alerts.AlertHelper2

/**
 * Requests an permission if necessary. Checks rationale and shows given [message] as a alert if
 * rationale is true. Returns the result to the [onResult] callback.
 *
 * @param permission The permission to request (e.g. Manifest.permission.CAMERA)
 * @param message The message to show if shouldShowRequestPermissionRationale returns true
 * @param onResult The result of the requestPermission is granted or denied.
 */
fun Fragment.requestPermission(
    permission: String,
    message: String? = null,
    onResult: ((RequestPermissionResult) -> Unit)? = null
) {

    val hasPermission = ContextCompat.checkSelfPermission(requireContext(), permission)
    if (hasPermission == PackageManager.PERMISSION_GRANTED) {
        onResult?.invoke(RequestPermissionResult.Granted)
        return
    }

    val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            onPermissionResult(onResult, isGranted)
        }

    if (shouldShowRequestPermissionRationale(permission)) {
        message?.let {
            AlertHelper2.showOkAlert(
                requireContext(), message
            ) {
                requestPermissionLauncher.launch(permission)
            }
        } ?: requestPermissionLauncher.launch(permission)
    } else {
        requestPermissionLauncher.launch(permission)
    }
}

private fun onPermissionResult(
    onResult: ((RequestPermissionResult) -> Unit)?,
    isGranted: Boolean?
) {
    if (isGranted == true) {
        // Permission is granted.
        onResult?.invoke(RequestPermissionResult.Granted)
    } else {
        // Permission is denied; a missing result reports nothing.
        if (isGranted == false) {
            onResult?.invoke(RequestPermissionResult.Denied)
        }
    }
}
