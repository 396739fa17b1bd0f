/*
 * Keeps one sticky view floating over a RecyclerView while it scrolls, placed in the
 * RecyclerView's parent. On each scroll, handleScrolling finds an anchor child through the
 * subclass and looks up that child's adapter section. If the anchor position is sticky, it builds
 * a new sticky view or reuses the cached one and places it at a default or pushed y. When the
 * section changes at a position that is not sticky, it clears the view. The adapter must be an
 * AStickyHeaderRecyclerViewAdapter and the RecyclerView's parent must be a ViewGroup.
 */
package de.fendazo.sharedui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.fendazo.sharedui.extensions.removeStickyViews

abstract class AStickyOnScrollListener: RecyclerView.OnScrollListener() {

    /**
     * Cached sticky view for the current section, reused on scrolls within the same section.
     */
    private var stickyHeaderView: View? = null
    /**
     * Section of the cached view; null means no section is cached, so the next sticky position
     * counts as new.
     */
    private var stickySection: Int? = null

    abstract fun getStickyType(): EStickyType

    abstract fun findStickyView(parent: RecyclerView): View

    abstract fun createStickyView(position: Int, adapter: AStickyHeaderRecyclerViewAdapter<*,*,*>): View

    abstract fun isStickyPosition(position: Int, adapter: AStickyHeaderRecyclerViewAdapter<*, *, *>): Boolean

    abstract fun getStickyOffset(view: View, recyclerView: RecyclerView): Int

    open fun onStickyViewAdded(adapter: AStickyHeaderRecyclerViewAdapter<*,*,*>, parent: ViewGroup, element: View) {
        // Override this to react to events of a sticky view being added onto the parent element
    }

    open fun onStickyViewRemoved(adapter: AStickyHeaderRecyclerViewAdapter<*,*,*>, parent: ViewGroup, element: View) {
        // Override this to react to events of a sticky view being removed from the parent element
    }

    open fun onStickyViewPositioned(adapter: AStickyHeaderRecyclerViewAdapter<*,*,*>, parent: ViewGroup, element: View, translation: Float) {
        // Override this to react to event of a sticky view being translated on the parent element
    }

    abstract fun shouldPushStickyView(view: View, adapter: AStickyHeaderRecyclerViewAdapter<*, *, *>, parent: RecyclerView): Boolean

    abstract fun getDefaultStickyY(parent: RecyclerView, view: View): Float

    abstract fun getPushedStickyY(parent: RecyclerView, view: View, nextView: View): Float

    /**
     * Takes the first child whose span holds y, with top inclusive and bottom exclusive: for
     * children spanning 0..100 and 100..200, a y of 100 picks the second.
     */
    private fun findChildAtY(view: RecyclerView, y: Int): View? {
        return (0 until view.childCount).map { view.getChildAt(it) }.firstOrNull { it.bottom > y && it.top <= y }
    }

    /**
     * Resets both cached fields before removing the views, so the next sticky position builds a
     * fresh view.
     */
    private fun clearStickyView(group: ViewGroup) {
        stickyHeaderView = null
        stickySection = null

        removeStickyViews(group, getStickyType())
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        handleScrolling(recyclerView)
    }

    /**
     * Measures at the parent's exact width and an unbounded height, with padding taken off, then
     * lays out at the origin. handleScrolling places the view vertically afterwards through y.
     */
    protected fun measureAndLayoutView(parent: ViewGroup, view: View) {
        val recyclerWidthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val recyclerHeightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val widthSpec = ViewGroup.getChildMeasureSpec(
            recyclerWidthSpec,
            parent.paddingLeft + parent.paddingRight,
            view.layoutParams.width
        )
        val heightSpec = ViewGroup.getChildMeasureSpec(
            recyclerHeightSpec,
            parent.paddingTop + parent.paddingBottom,
            view.layoutParams.height
        )
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /**
     * Setting force rebuilds the view even when the section has not changed, for example after the
     * content changes.
     */
    fun handleScrolling(parent: RecyclerView, force: Boolean = false) {
        if (parent.childCount == 0) {
            return
        }

        // Throws ClassCastException if the adapter is of any other type.
        val adapter = parent.adapter as AStickyHeaderRecyclerViewAdapter<*,*,*>

        val anchorView = findStickyView(parent)
        val position = parent.getChildAdapterPosition(anchorView)

        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val groupForStickyElement = parent.parent as ViewGroup
        val section = adapter.getIndexPath(position).section
        val newSectionFound = stickySection == null || stickySection != section || force

        if (isStickyPosition(position, adapter)) {
            val view = if (newSectionFound) {
                createStickyView(position, adapter)
            } else {
                stickyHeaderView
            }

            if (newSectionFound) {
                stickyHeaderView = view
                stickySection = adapter.getIndexPath(position).section
            }

            if (view != null) {
                measureAndLayoutView(parent, view)
                // If no child covers the sticky offset, the view is left where it is.
                val topChild = findChildAtY(parent, getStickyOffset(view, parent)) ?: return
                val stickyY = if (shouldPushStickyView(topChild, adapter, parent)) {
                    // If the pushing child is the anchor itself, the sticky view is removed rather
                    // than pushed.
                    if (topChild == anchorView) {
                        clearStickyView(groupForStickyElement)
                        return
                    }
                    getPushedStickyY(parent, view, topChild)
                } else {
                    getDefaultStickyY(parent, view)
                }

                // Only a newly built view is attached; a reused view is already in the parent and
                // only moves.
                if (newSectionFound) {
                    removeStickyViews(groupForStickyElement, getStickyType())
                    stickyHeaderView?.let { onStickyViewRemoved(adapter, groupForStickyElement, it) }

                    // The tag lets removeStickyViews find this view when it is replaced or
                    // cleared.
                    view.tag = getStickyType()
                    groupForStickyElement.addView(view)
                    onStickyViewAdded(adapter, groupForStickyElement, view)
                    // Accessibility services traverse the sticky view before the list.
                    view.setAccessibilityTraversalBefore(parent.getId())
                }
                // The y position is set on every pass, so the view follows the scroll even within
                // one section.
                view.y = stickyY
                onStickyViewPositioned(adapter, groupForStickyElement, view, stickyY)
            }
        } else if (newSectionFound && stickyHeaderView != null) {
            // The sticky header we had kept is no longer a sticky header, so we should remove it
            clearStickyView(groupForStickyElement)
        }
    }

    companion object
}
