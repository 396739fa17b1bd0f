/*
 * Keeps a section footer pinned to the bottom of a RecyclerView while it scrolls, supplying
 * bottom-edge geometry to the shared sticky scroll logic. It takes the last visible child as the
 * candidate and asks the adapter for footer views and positions. When the adapter's sticky flag is
 * on, it also adds a shadow strip that follows the footer 16 pixels above it. The strip is kept in
 * a field so the add, position and remove callbacks all act on the same view.
 */
package de.fendazo.sharedui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import de.fendazo.sharedui.R


class StickyFooterOnScrollListener : AStickyOnScrollListener() {

    override fun findStickyView(parent: RecyclerView): View {
        // The last child is the bottom-most visible row, the one the footer competes with.
        return parent.getChildAt(parent.childCount - 1)
    }

    override fun getStickyOffset(element: View, parent: RecyclerView): Int {
        // This is the top of a view resting on the bottom edge: a 1000-pixel list and a 100-pixel
        // footer give 900.
        return parent.height - element.height
    }

    override fun getStickyType(): EStickyType {
        return EStickyType.FOOTER
    }

    override fun createStickyView(position: Int, adapter: AStickyHeaderRecyclerViewAdapter<*, *, *>): View {
        return adapter.getFooterView(position)
    }

    override fun getDefaultStickyY(recyclerView: RecyclerView, view: View): Float {
        return recyclerView.getHeight().toFloat() - view.getHeight()
    }

    override fun getPushedStickyY(recyclerView: RecyclerView, currentElement: View, nextElement: View): Float {
        // Adds the footer height to the next row's top, so a top of 850 and a height of 100 give
        // 950.
        return (nextElement.top + currentElement.height).toFloat()
    }

    override fun shouldPushStickyView(childInContact: View, adapter: AStickyHeaderRecyclerViewAdapter<*, *, *>, parent: RecyclerView): Boolean {
        return adapter.isFooterPosition(parent.getChildAdapterPosition(childInContact))
    }

    override fun isStickyPosition(position: Int, adapter: AStickyHeaderRecyclerViewAdapter<*, *, *>): Boolean {
        // Only sections that have a footer produce a sticky view.
        return adapter.hasFooter(adapter.getIndexPath(position).section)
    }

    private var footerView: ImageView? = null

    override fun onStickyViewAdded(adapter: AStickyHeaderRecyclerViewAdapter<*, *, *>, parent: ViewGroup, element: View) {
        super.onStickyViewAdded(adapter, parent, element)
        if (adapter.isStickyHeaderEnabled()) {
            // Extra 16px view kept directly above the sticky footer
            val footerView = ImageView(parent.getContext())
            footerView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 16))
            footerView.setBackgroundResource(R.drawable.sticky_footer_shadow)
            this.footerView = footerView
            measureAndLayoutView(parent, footerView)
            footerView.tag = EStickyType.FOOTER
            parent.addView(footerView)
        }
    }

    override fun onStickyViewPositioned(adapter: AStickyHeaderRecyclerViewAdapter<*, *, *>, parent: ViewGroup, element: View, y: Float) {
        super.onStickyViewPositioned(adapter, parent, element, y)
        // A y at or beyond the parent's height puts the footer off screen, so the strip is hidden
        // instead of moved.
        if (y.toInt() < parent.height) {
            if (footerView != null) {
                footerView!!.visibility = View.VISIBLE
                footerView!!.y = (y - 16)

                // Raises the strip above the list's children so that rows drawn later do not cover
                // it.
                parent.bringChildToFront(footerView)
            }
        } else {
            if (footerView != null)
                footerView!!.visibility = View.GONE
        }
    }


    override fun onStickyViewRemoved(adapter: AStickyHeaderRecyclerViewAdapter<*, *, *>, parent: ViewGroup, element: View) {
        super.onStickyViewRemoved(adapter, parent, element)
        if (footerView != null)
            parent.removeView(footerView)
    }
}
