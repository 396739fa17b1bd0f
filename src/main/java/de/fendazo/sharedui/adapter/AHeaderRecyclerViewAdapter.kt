/*
 * Maps a list made of sections, each with an optional header, its items and an optional footer,
 * onto flat RecyclerView positions. Subclasses report the section count and per-section item
 * counts, and mark sections with addHeader and addFooter. getItemCount, getIndexPath,
 * isHeaderPosition and isFooterPosition each walk the sections in the same order (header, items,
 * footer), so they agree on every position. Binding sorts a position into header, footer or item,
 * calls the matching bind hook, and wires item clicks to publish that item's data.
 */
package de.fendazo.sharedui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import rx.subjects.PublishSubject

abstract class AHeaderRecyclerViewAdapter<HVH: AHeaderRecyclerViewAdapter.ViewHolder,
    CVH: AHeaderRecyclerViewAdapter.ViewHolder,
    FVH: AHeaderRecyclerViewAdapter.ViewHolder>: RecyclerView.Adapter<AHeaderRecyclerViewAdapter.ViewHolder>() {

    private var defaultItemViewType = 0

    /**
     * Both are negative so they can't clash with the default content type 0.
     */
    private val headerViewType = -1
    private val footerViewType = -2

    /**
     * Section indices, not adapter positions; a set keeps each section marked at most once.
     */
    private val headerIndices: MutableSet<Int> = mutableSetOf()
    private val footerIndices: MutableSet<Int> = mutableSetOf()

    /**
     * Receives the non-null data of clicked items and is exposed through getClickSubject.
     */
    private val clickSubject = PublishSubject.create<Any>()
    private val longClickSubject = PublishSubject.create<Any>()

    fun addFooter(section: Int) {
        if (hasFooter(section)) {
            return
        }
        footerIndices.add(section)
    }

    fun addHeader(section: Int) {
        if (hasHeader(section)) {
            return
        }
        headerIndices.add(section)
    }

    protected fun clearHeadersAndFooters() {
        footerIndices.clear()
        headerIndices.clear()
    }

    protected open fun createFooterViewHolder(parent: ViewGroup, viewType: Int): FVH? = null

    protected open fun createHeaderViewHolder(parent: ViewGroup, viewType: Int): HVH? = null

    protected open fun createItemViewHolder(parent: ViewGroup, viewType: Int): CVH? = null

    open fun getItemData(indexPath: IndexPath): Any? {
        return null
    }

    protected open fun getItemTypeForPath(indexPath: IndexPath): Int {
        return defaultItemViewType
    }

    protected open fun getFooterViewType(section: Int): Int {
        return footerViewType
    }

    protected open fun getHeaderViewType(section: Int): Int {
        return headerViewType
    }

    /**
     * For example, section 0 has a header, 2 items and a footer, and section 1 has a header and 1
     * item. Position 2 gives section 0 and positionInSection 1. A header position gives -1, and a
     * footer position gives the section's item count. Positions past the end keep section -1.
     */
    fun getIndexPath(position: Int): IndexPath {
        val path = IndexPath()
        path.positionInSection = -1
        path.section = -1
        if (getSectionCount() <= 0) {
            return path
        }
        // itemCount1 is the first position of the current section and itemCount2 is one past its
        // last; negative item counts count as zero.
        var itemCount2 = 0
        for (section in 0 until getSectionCount()) {
            val itemCount1 = itemCount2
            itemCount2 += Math.max(0, getSectionItemCount(section))
            if (hasHeader(section)) {
                itemCount2++
            }

            if (hasFooter(section)) {
                itemCount2++
            }

            if (position < itemCount2) {
                path.section = section
                path.positionInSection = position - itemCount1
                if (hasHeader(section)) {
                    path.positionInSection = path.positionInSection - 1
                }
                return path
            }
        }
        return path
    }

    abstract fun getSectionItemCount(section: Int): Int

    abstract fun getSectionCount(): Int
    fun getClickSubject(): PublishSubject<Any> {
        return clickSubject
    }

    /**
     * True only when the position is the last slot of a section that has a footer. In the example
     * above, section 0 ends at count 4, so position 3 is its footer.
     */
    fun isFooterPosition(position: Int): Boolean {
        if (getSectionCount() <= 0) {
            return false
        }
        var itemCount = 0
        for (section in 0 until getSectionCount()) {
            itemCount += Math.max(0, getSectionItemCount(section))
            if (hasHeader(section)) {
                itemCount++
            }

            if (hasFooter(section)) {
                itemCount++
            }

            if (itemCount == position + 1 && hasFooter(section)) {
                return true
            }
        }
        return false
    }

    fun hasFooter(section: Int): Boolean {
        return footerIndices.contains(section)
    }

    protected open fun isFooterViewType(viewType: Int): Boolean {
        return viewType == footerViewType
    }

    /**
     * Compares the running count before the section is added, so it matches the section's first
     * slot. In the example, position 4 is section 1's header.
     */
    fun isHeaderPosition(position: Int): Boolean {
        if (getSectionCount() <= 0) {
            return false
        }
        var itemCount = 0
        for (section in 0 until getSectionCount()) {
            if (itemCount == position && hasHeader(section)) {
                return true
            }
            itemCount += Math.max(0, getSectionItemCount(section))
            if (hasHeader(section)) {
                itemCount++
            }

            if (hasFooter(section)) {
                itemCount++
            }
        }
        return false
    }

    fun hasHeader(section: Int): Boolean {
        return headerIndices.contains(section)
    }

    protected open fun isHeaderViewType(viewType: Int): Boolean {
        return viewType == headerViewType
    }

    protected open fun isItemClickable(indexPath: IndexPath): Boolean {
        return true
    }

    protected open fun isItemLongClickable(indexPath: IndexPath): Boolean {
        return true
    }

    /**
     * Only non-null item data is emitted, so items without data produce no click events.
     */
    private fun onItemClick(obj: Any?, adapter: AHeaderRecyclerViewAdapter<*, *, *>, view: View) {
        obj?.let { adapter.clickSubject.onNext(it) }
    }

    /**
     * Returning true consumes the long click.
     */
    private fun onItemLongClick(obj: Any?, adapter: AHeaderRecyclerViewAdapter<*, *, *>, view: View): Boolean {
        obj?.let { adapter.longClickSubject.onNext(it) }
        return true
    }

    /**
     * The header and footer checks come first, because getIndexPath alone can't tell a header
     * apart from an item.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (isHeaderPosition(position)) {
            bindHeaderViewHolder(holder as HVH, getIndexPath(position).section)
            return
        } else if (isFooterPosition(position)) {
            bindFooterViewHolder(holder as FVH, getIndexPath(position).section)
            return
        }
        val indexPath = getIndexPath(position)
        val item = getItemData(indexPath)
        // Listeners are cleared when an item is not clickable, because recycled holders would
        // otherwise keep the listener from an earlier item.
        if (isItemClickable(indexPath)) {
            // Captures the item data fetched at bind time.
            holder.itemView.setOnClickListener { onItemClick(item, this, it) }
        } else {
            holder.itemView.setOnClickListener(null)
        }
        if (isItemLongClickable(indexPath)) {
            holder.itemView.setOnLongClickListener { onItemLongClick(item, this, it) }
        } else {
            holder.itemView.setOnLongClickListener(null)
        }
        bindItemViewHolder(holder as CVH, indexPath)
    }

    @CallSuper
    protected open fun bindItemViewHolder(holder: CVH, indexPath: IndexPath) {
        // Override this method to business bind data to new view type!
    }

    @CallSuper
    protected open fun bindFooterViewHolder(holder: FVH, section: Int) {
        // Override this method to business bind data to new view type!
    }

    @CallSuper
    protected open fun bindHeaderViewHolder(holder: HVH, section: Int) {
        // Override this method to business bind data to new view type!
    }

    /**
     * Must count slots the same way as getIndexPath, or positions and item data drift apart.
     */
    override fun getItemCount(): Int {
        var itemCount = 0
        for (section in 0 until getSectionCount()) {
            itemCount += Math.max(0, getSectionItemCount(section))
            if (hasHeader(section)) {
                itemCount++
            }

            if (hasFooter(section)) {
                itemCount++
            }
        }
        return itemCount
    }

    /**
     * A header or footer type comes from the section found by getIndexPath, and an item type comes
     * from the full path.
     */
    override fun getItemViewType(position: Int): Int {
        val path = getIndexPath(position)
        return when {
            isHeaderPosition(position) -> getHeaderViewType(path.section)
            isFooterPosition(position) -> getFooterViewType(path.section)
            else -> getItemTypeForPath(path)
        }
    }

    /**
     * A subclass that returns its own header or footer type must also override isHeaderViewType or
     * isFooterViewType. Otherwise that type falls through to createItemViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = when {
            isHeaderViewType(viewType) -> createHeaderViewHolder(parent, viewType)
            isFooterViewType(viewType) -> createFooterViewHolder(parent, viewType)
            else -> createItemViewHolder(parent, viewType)
        }
        // Throws when the matching create method was not overridden, including for plain item
        // types.
        if (viewHolder == null) {
            throw IllegalStateException("You have to implement onCreateViewHolder for footer/header")
        }
        return viewHolder
    }

    /**
     * itemView must already have layout params when the holder is built, because their height is
     * read here.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var originalHeight = itemView.layoutParams.height
    }
}
