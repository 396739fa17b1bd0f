/*
 * Describes one list row by its layout resource and binds an inflated view to it; sticky header
 * and footer flags default to true.
 */
package de.fendazo.sharedui.adapter

import android.view.View

import kotlin.properties.Delegates

abstract class AdapterItem <VIEW : View, VIEW_MODEL : Any?>(val layoutId: Int) {

    var model: VIEW_MODEL? by Delegates.observable(null) { _, _, newValue -> }

    fun bind(view: View) {
        @Suppress("UNCHECKED_CAST")
        onBind(view as VIEW)
    }

    abstract fun onBind(view: VIEW)

    open fun canStickHeader(): Boolean {
        return true
    }

    open fun canStickFooter(): Boolean {
        return true
    }

    companion object {
    }
}
