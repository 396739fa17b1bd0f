package de.fendazo.sharedui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates

abstract class AStickyHeaderRecyclerViewAdapter<HVH: AHeaderRecyclerViewAdapter.ViewHolder, CVH: AHeaderRecyclerViewAdapter.ViewHolder, FVH: AHeaderRecyclerViewAdapter.ViewHolder>(private val mRecyclerView: RecyclerView): AHeaderRecyclerViewAdapter<HVH, CVH, FVH>() {

    private val scrollListeners: ArrayList<AStickyOnScrollListener> = arrayListOf(
        StickyHeaderOnScrollListener(),
        StickyFooterOnScrollListener()
    )
    var stickyEnabled: Boolean by Delegates.observable(true) { _, _, _ ->
        updateScrollListeners()
    }
    private var elevateHeaders = false
    private var stickyHeaderEnabled = false

    init {
        updateScrollListeners()
    }

    private fun removeScrollListeners() {
        for (listener in scrollListeners) {
            mRecyclerView.removeOnScrollListener(listener)
        }
    }

    private fun updateScrollListeners() {
        removeScrollListeners()
        if (stickyEnabled) {
            scrollListeners.forEach { mRecyclerView.addOnScrollListener(it) }
        }
    }

    /**
     * Override this method to inflate an footer view from a layout resource for this [section].
     *
     *
     * eg: `return inflater.inflate(R.layout.my_footer_view, parent, false);`
     *
     *
     * **NOTE**: The returned footer view must have a LayoutParams type that extendsRecyclerView.LayoutParams
     *
     *
     * Example:
     *
     * <pre class="prettyprint">
     * from(getContext())
     * .inflate(R.layout.my_footer_view, parent, false);
    </pre> *
     *
     * @param section This will allows you to return different layouts for each section
     * @param parent  This could be used to reference the LayoutParams of the parents view
     * @return The footer view, or null if none is provided
     */
    protected open fun inflateFooterView(section: Int, parent: RecyclerView): View? = null

    /**
     * Override this method to inflate an header view from a layout resource for this [section].
     *
     *
     * eg: `return inflater.inflate(R.layout.my_header_view, parent, false);`
     *
     *
     * **NOTE**: The returned header view must have a LayoutParams type that extendsRecyclerView.LayoutParams
     *
     *
     * Example:
     *
     * <pre class="prettyprint">
     * from(getContext())
     * .inflate(R.layout.my_header_view, parent, false);
    </pre> *
     *
     * @param section This will allows you to return different layouts for each section
     * @param parent  This could be used to reference the LayoutParams of the parents view
     * @return The header view, or null if none is provided
     */
    protected open fun inflateHeaderView(section: Int, parent: RecyclerView): View? = null

    fun getFooterView(position: Int): View {
        val indexPath = getIndexPath(position)
        return inflateFooterView(indexPath.section, mRecyclerView)
            ?: throw IllegalStateException("You must override getFooterViewForSection()")
    }

    fun getHeaderView(position: Int): View {
        val indexPath = getIndexPath(position)
        return (inflateHeaderView(indexPath.section, mRecyclerView)
            ?: throw IllegalStateException("You must override getHeaderViewForSection()")).apply {
                if (elevateHeaders) {
                    this.elevation = 16f
                }
            }
    }

    fun isStickyHeaderEnabled() = stickyHeaderEnabled
    fun getRecyclerView(): RecyclerView = mRecyclerView
}
