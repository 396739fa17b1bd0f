/*
 * Groups rows under an optional header and footer item, which the adapter reads by section index.
 */
package de.fendazo.sharedui.adapter

import android.view.View

class AdapterSection(
    val header: AdapterItem<out View, *>?,
    val footer: AdapterItem<out View, *>?,
    val mItems: ArrayList<AdapterItem<out View, *>>
) {

    fun hasFooter(): Boolean {
        return footer != null
    }

    fun hasHeader(): Boolean {
        return header != null
    }

    fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * Throws for an out-of-range index and never yields null, since the list holds non-null items.
     */
    fun getItem(i: Int): AdapterItem<out View, *>? {
        return mItems[i]
    }

    companion object {
    }
}
