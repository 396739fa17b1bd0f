/*
 * Keeps a section header pinned to the top of a RecyclerView, feeding top-edge geometry to the
 * shared sticky scroll logic and taking the first visible child as the candidate.
 */
package de.fendazo.sharedui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class StickyHeaderOnScrollListener : AStickyOnScrollListener() {

    override fun findStickyView(parent: RecyclerView): View {
        return parent.getChildAt(0)
    }

    override fun getStickyOffset(element: View, parent: RecyclerView): Int {
        return element.bottom
    }

    override fun getStickyType(): EStickyType {
        return EStickyType.HEADER
    }

    override fun createStickyView(position: Int, adapter: AStickyHeaderRecyclerViewAdapter<*, *, *>): View {
        return adapter.getHeaderView(position)
    }

    override fun getPushedStickyY(recyclerView: RecyclerView, currentElement: View, nextElement: View): Float {
        // Places the header directly above the incoming row: a next top of 60 minus a height of
        // 100 gives -40, which slides it partly off the top.
        return (nextElement.getTop() - currentElement.getHeight()).toFloat()
    }


    override fun shouldPushStickyView(childInContact: View, adapter: AStickyHeaderRecyclerViewAdapter<*, *, *>, parent: RecyclerView): Boolean {
        return adapter.isHeaderPosition(parent.getChildAdapterPosition(childInContact))
    }

    override fun isStickyPosition(position: Int, adapter: AStickyHeaderRecyclerViewAdapter<*, *, *>): Boolean {
        // Only sections that have a header produce a sticky view.
        return adapter.hasHeader(adapter.getIndexPath(position).section)
    }

    override fun getDefaultStickyY(recyclerView: RecyclerView, view: View): Float {
        // At rest the header sits on the list's top edge.
        return 0f
    }
}
