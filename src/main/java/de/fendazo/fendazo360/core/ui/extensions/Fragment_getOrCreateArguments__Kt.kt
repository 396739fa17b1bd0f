package de.fendazo.fendazo360.core.ui.extensions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Returns the arguments associated with this fragment, or a new empty [Bundle] which is associated as [arguments][Fragment.getArguments] (so that future calls return the same instance).
 */
fun Fragment.getOrCreateArguments(): Bundle {
    if (arguments == null) {
        arguments = bundleOf()
    }
    return requireArguments()
}
