package de.fendazo.fendazo360.modules.report.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.databinding.ItemPdfHeaderBinding
import de.fendazo.fendazo360.modules.report.models.EReportViewState
import de.fendazo.fendazo360.modules.report.ui.adapter.IReportListItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ReportListHelper {

    /**
     * Sorts the items (newest first) and puts a month header above each month's items.
     */
    fun prepareListItems(items: ArrayList<IReportListItem>, viewState: EReportViewState): ArrayList<IReportListItem> {
        val result = ArrayList<IReportListItem>()
        var lastMonth: String? = null
        for (item in items.filter { it.itemType != IReportListItem.EItemType.HEADER }.sorted()) {
            val date = item.date
            val month = date?.let { SimpleDateFormat("yyyyMM", Locale.getDefault()).format(it) }
            if (month != null && month != lastMonth) {
                result.add(HeaderItem(date))
                lastMonth = month
            }
            result.add(item)
        }
        return result
    }

    private class HeaderItem(private val month: Date) : IReportListItem() {
        override fun getItemType(): EItemType = EItemType.HEADER

        override fun getDate(): Date = month

        override fun getItemId(): Long = -month.time

        override fun getView(inflater: LayoutInflater, currentView: View?, parent: ViewGroup?): View {
            val binding = ItemPdfHeaderBinding.bind(inflater.inflate(R.layout.item_pdf_header, parent, false))
            binding.pdfReportHeaderMonth.text = SimpleDateFormat("MMMM", Locale.getDefault()).format(month)
            binding.pdfReportHeaderYear.text = SimpleDateFormat("yyyy", Locale.getDefault()).format(month)
            return binding.root
        }

        override fun getViewType(): Int = EItemType.HEADER.ordinal

        override fun isSelectable(): Boolean = false
    }
}
