/*
 * Drives a sectioned, sticky-header RecyclerView from a list of AdapterSection objects, using each
 * item's layout resource id as its view type. Assigning a new section list rebuilds the header,
 * footer and item type sets, registers each section's header and footer again, and then refreshes
 * the adapter. The base class callbacks are answered by indexing into the sections: by section
 * index for headers and footers, and by IndexPath for rows. Holders are plain inflated views, and
 * the items bind them when asked.
 */
package de.fendazo.sharedui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import de.fendazo.sharedui.utils.RecyclerViewUtil

import kotlin.properties.Delegates

open class ViewModelAdapter(mRecyclerView: RecyclerView) : AStickyHeaderRecyclerViewAdapter<ViewModelAdapter.ItemViewholder, ViewModelAdapter.ItemViewholder, ViewModelAdapter.ItemViewholder>(
    mRecyclerView
) {

    companion object {
    }

    class ItemViewholder(itemView: View) : AHeaderRecyclerViewAdapter.ViewHolder(itemView)

    /**
     * Only assigning a new list triggers a reload; adding to or removing from the current list in
     * place does not.
     */
    var mSections: ArrayList<AdapterSection> by Delegates.observable(arrayListOf()) { _, _, _ -> reloadData() }

    private val itemTypes = HashSet<Int>()
    private val headerTypes = HashSet<Int>()
    private val footerTypes = HashSet<Int>()

    private fun inflateItem(item: AdapterItem<out View, *>, view: RecyclerView): View {
        @LayoutRes val layoutId = item.layoutId
        // These views are built outside the holder path, for inflateHeaderView and
        // inflateFooterView, so they are bound straight away.
        val itemView = LayoutInflater.from(getRecyclerView().context).inflate(layoutId, view, false)
        item.bind(itemView)
        return itemView
    }

    private fun reloadData() {
        // Types are collected and headers and footers registered before the refresh, so both match
        // the new list when it runs.
        collectViewTypes()
        notifySectionChanges()
        RecyclerViewUtil.refreshAdapter(getRecyclerView(), this)
    }

    private fun notifySectionChanges() {
        // Clearing first drops the registrations of sections that no longer exist. The index
        // registered is the section's position, so a header on the third section registers 2.
        clearHeadersAndFooters()

        var i = 0
        mSections.forEach {
            if (it.hasHeader()) {
                addHeader(i)
            }
            if (it.hasFooter()) {
                addFooter(i)
            }
            i++
        }
    }

    private fun collectViewTypes() {
        itemTypes.clear()
        headerTypes.clear()
        footerTypes.clear()
        for (section in mSections) {
            // Layout ids go into separate sets so that isHeaderViewType and isFooterViewType can
            // tell a view type's role.
            if (section.footer != null) footerTypes.add(section.footer.layoutId)
            if (section.header != null) headerTypes.add(section.header.layoutId)
            for (item in section.mItems) itemTypes.add(item.layoutId)
        }
    }

    final override fun bindItemViewHolder(holder: ItemViewholder, indexPath: IndexPath) {
        val item = mSections[indexPath.section].getItem(indexPath.positionInSection)
        item!!.bind(holder.itemView)
    }

    final override fun bindFooterViewHolder(holder: ItemViewholder, position: Int) {
        val item = mSections[position].footer
        item!!.bind(holder.itemView)
    }

    final override fun bindHeaderViewHolder(holder: ItemViewholder, position: Int) {
        val item = mSections[position].header
        item!!.bind(holder.itemView)
    }

    final override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewModelAdapter.ItemViewholder {
        // The view type is the layout id itself, so it can be inflated directly; the header and
        // footer holder factories reuse this method.
        val itemView = LayoutInflater.from(getRecyclerView().context).inflate(viewType, parent, false)
        return ItemViewholder(itemView)
    }

    final override fun createFooterViewHolder(parent: ViewGroup, viewType: Int): ViewModelAdapter.ItemViewholder {
        return createItemViewHolder(parent, viewType)
    }

    final override fun createHeaderViewHolder(parent: ViewGroup, viewType: Int): ViewModelAdapter.ItemViewholder {
        return createItemViewHolder(parent, viewType)
    }

    final override fun getItemTypeForPath(indexPath: IndexPath): Int {
        return mSections[indexPath.section].getItem(indexPath.positionInSection)!!.layoutId
    }

    final override fun getFooterViewType(position: Int): Int {
        return mSections[position].footer!!.layoutId
    }

    final override fun getHeaderViewType(position: Int): Int {
        return mSections[position].header!!.layoutId
    }

    override fun getItemData(indexPath: IndexPath): Any? {
        // The row data is the AdapterItem itself.
        return mSections[indexPath.section].mItems[indexPath.positionInSection]
    }

    final override fun isFooterViewType(viewType: Int): Boolean {
        return footerTypes.contains(viewType)
    }

    final override fun isHeaderViewType(viewType: Int): Boolean {
        return headerTypes.contains(viewType)
    }

    final override fun getSectionItemCount(section: Int): Int {
        return mSections[section].getItemCount()
    }

    final override fun getSectionCount(): Int {
        return mSections.size
    }

    override fun isItemClickable(indexPath: IndexPath): Boolean {
        return (getItemData(indexPath) as? AdapterItem<*, *>)?.canStickHeader() ?: super.isItemClickable(indexPath)
    }

    override fun isItemLongClickable(indexPath: IndexPath): Boolean {
        return (getItemData(indexPath) as? AdapterItem<*, *>)?.canStickFooter() ?: super.isItemLongClickable(indexPath)
    }

    final override fun inflateFooterView(position: Int, parent: RecyclerView): View {
        val item = mSections[position].footer
        return inflateItem(item!!, parent)
    }

    final override fun inflateHeaderView(position: Int, parent: RecyclerView): View {
        val item = mSections[position].header
        return inflateItem(item!!, parent)
    }
}
