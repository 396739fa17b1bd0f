package de.fendazo.fendazo360.core.utils

import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat

import java.util.Locale

/**
 * Reports whether the default locale lays text out right to left.
 */
fun isRtlLocale(): Boolean {
    return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL
}

/**
 * Runs the block only when all three arguments are non-null.
 */
inline fun <T1: Any, T2: Any, T3: Any, R: Any> runIfAllNotNull(
    t1: T1?,
    t2: T2?,
    t3: T3?,
    block: (T1, T2, T3) -> R?
): R? {
    // A null argument and a block returning null both yield null.
    return if (t1 != null && t2 != null && t3 != null) {
        block(t1, t2, t3)
    } else {
        null
    }
}
