package de.fendazo.sharedui.extensions

import android.view.ViewGroup
import de.fendazo.sharedui.adapter.EStickyType

/**
 * Removes the children of [group] that are tagged as sticky views of the given [type].
 */
fun removeStickyViews(group: ViewGroup, type: EStickyType) {
    (group.childCount - 1 downTo 0).map { group.getChildAt(it) }.filter { it.tag == type }.forEach { group.removeView(it) }
}
