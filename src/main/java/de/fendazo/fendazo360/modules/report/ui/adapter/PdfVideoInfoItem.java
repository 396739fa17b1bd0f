/*
 * A fixed info row in the report list that shows two localized labels from SyncIds. It takes its
 * creation time as its date and reports item id 0. Its layout is inflated only when no recycled
 * row is given, with a holder kept in the view's tag; the labels are set once in the holder's
 * constructor, so a recycled row keeps them. Clickability follows the owning adapter's selection
 * flag.
 */
package de.fendazo.fendazo360.modules.report.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.wording.models.SyncIds;

import java.util.Date;

public class PdfVideoInfoItem extends IReportListItem
{
    private Date date;

    public PdfVideoInfoItem()
    {
        super();
        this.itemType = EItemType.PDF_VIDEO_INFO;
        // The row's date is its construction time rather than that of any report.
        this.date = new Date();
    }

    @Override
    public Date getDate()
    {
        return date;
    }

    @Override
    public long getItemId()
    {
        return 0;
    }

    @Override
    public int getViewType()
    {
        return EItemType.PDF_VIDEO_INFO.ordinal();
    }

    /**
     * Clickable only while selection is off; needs the adapter set first, as PdfReportAdapter does
     * for each of its items.
     */
    @Override
    public boolean isSelectable()
    {
        return !adapter.isSelectionEnabled();
    }

    @Override
    public View getView(LayoutInflater inflater, View currentView, ViewGroup parent)
    {
        View rowView = currentView;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.item_pdf_video_info, parent, false);
            rowView.setTag(new PdfVideoInfoItem.PdfVideoInfoHolder(rowView));
        } else {
            PdfVideoInfoItem.PdfVideoInfoHolder rowHolder = (PdfVideoInfoItem.PdfVideoInfoHolder) rowView.getTag();
        }

        return rowView;
    }

    public static class PdfVideoInfoHolder {
        public TextView leftText;
        public TextView rightText;

        /**
         * Labels are filled here once, so a recycled row is returned without rebinding.
         */
        public PdfVideoInfoHolder(View rootView)
        {
            this.leftText = rootView.findViewById(R.id.pdfListInfoLeftText);
            this.rightText = rootView.findViewById(R.id.pdfListInfoRightText);

            this.leftText.setText(SyncIds.BUTTON_LABEL_PDF_INFO_EXPLAINED.getLocalizedText());
            this.rightText.setText(SyncIds.BUTTON_LABEL_PDF_INFO_VIDEO_MANUAL.getLocalizedText());
        }
    }
}
