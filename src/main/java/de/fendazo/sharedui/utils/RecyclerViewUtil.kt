package de.fendazo.sharedui.utils

import androidx.recyclerview.widget.RecyclerView

object RecyclerViewUtil {

    /**
     * Sets [adapter] on [recyclerView], or redraws its items when it is set already.
     */
    fun refreshAdapter(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        if (recyclerView.adapter !== adapter) {
            recyclerView.adapter = adapter
        } else {
            adapter.notifyDataSetChanged()
        }
    }
}
