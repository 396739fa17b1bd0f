/*
 * Renders one PDF report as a row in the report list and decides whether it can be picked while
 * the list is in selection mode. getView styles the row from the report's analyze state, then
 * calls isSelectable, which recomputes the blocked flag and block reason. The blocked flag then
 * chooses between the block indicator and the download progress or error views. Which download
 * state drives those views depends on the adapter's view state and selection mode, both read from
 * the adapter held by the base item.
 */
package de.fendazo.fendazo360.modules.tcc.ui.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.measurement.models.ELightResult;
import de.fendazo.fendazo360.modules.report.models.EAppVersion;
import de.fendazo.fendazo360.modules.report.models.PdfReport;
import de.fendazo.fendazo360.modules.report.ui.adapter.IReportItem;
import de.fendazo.fendazo360.modules.report.ui.adapter.IReportListItem;
import de.fendazo.fendazo360.modules.report.ui.views.NotAnalyzedReportsView;
import de.fendazo.fendazo360.modules.report.ui.widgets.ReportIndicator;
import de.fendazo.fendazo360.modules.tcc.models.reportAnalyze.EAnalyzeState;
import de.fendazo.fendazo360.modules.userdata.models.EDownloadState;

import java.util.Date;

public class AnalyzedReportItem extends IReportListItem implements IReportItem {

    /**
     * Caches the row's child views so a recycled row is not searched again; the error label text
     * is set once, when the holder is built.
     */
    public static class PdfHolder {
        public ConstraintLayout layout;
        public ReportIndicator indicator;
        public IconView icon;
        public ProgressBar downloadProgress;
        public TextView topLeft;
        public TextView topRight;
        public TextView bottomLeft;
        public TextView bottomRight;
        public FrameLayout errorLayout;
        public TextView errorLabel;
        public FrameLayout analyzedDivider;

        public PdfHolder(View parent) {
            layout = parent.findViewById(R.id.pdfReportLayout);
            indicator = parent.findViewById(R.id.pdfReportIndicator);
            icon = parent.findViewById(R.id.pdfReportIcon);
            downloadProgress = parent.findViewById(R.id.reportDownload);
            topLeft = parent.findViewById(R.id.pdfReportTopLeft);
            topRight = parent.findViewById(R.id.pdfReportTopRight);
            bottomLeft = parent.findViewById(R.id.pdfReportBottomLeft);
            bottomRight = parent.findViewById(R.id.pdfReportBottomRight);
            errorLayout = parent.findViewById(R.id.pdfReportErrorLayout);
            errorLabel = parent.findViewById(R.id.pdfReportErrorLabel);
            analyzedDivider = parent.findViewById(R.id.pdfReportAnalyzedDivider);
            errorLabel.setText(SyncIds.REPORTS_SCREEN_ANALYZED_REPORT_DOWNLOAD_FAILED.getLocalizedText());
        }
    }

    private PdfReport pdfReport;
    /**
     * Set only by isSelectable; getView reads it to show the block indicator instead of the icon
     * and progress.
     */
    private boolean blocked;
    /**
     * Localized explanation stored whenever isSelectable blocks the report; it keeps its last
     * value when the report becomes unblocked.
     */
    private String blockReason;

    /**
     * Starts unblocked with the REPORT item type; the real blocked state is set on the first
     * isSelectable call.
     */
    public AnalyzedReportItem(PdfReport pdfReport) {
        this.pdfReport = pdfReport;
        itemType = EItemType.REPORT;
        blocked = false;
    }

    @Override
    public PdfReport getReport() {
        return pdfReport;
    }

    @Override
    public void setReport(PdfReport pdfReport){
        this.pdfReport = pdfReport;
    }

    @Override
    public Date getDate() {
        return pdfReport.getDateTime();
    }

    @Override
    public long getItemId() {
        return pdfReport.getId();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        PdfHolder holder;

        // A new row is inflated and its holder stored as the view tag; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pdf_report_analyzed, parent, false);
            holder = new PdfHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PdfHolder) convertView.getTag();
        }

        // Only the PENDING and ANALYZED analyze states change colours, background, icon and labels
        // here.
        switch (pdfReport.getAnalyzeState()) {
            case PENDING:
                setTextColors(holder, android.graphics.Color.WHITE);
                holder.layout.setBackgroundResource(R.drawable.clickable_background_cyan);
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setCurrentIcon(IconView.EIcon.HOUR_GLASS);
                holder.icon.setTextColor(android.graphics.Color.WHITE);
                holder.indicator.setVisibility(View.GONE);
                holder.bottomRight.setVisibility(View.GONE);
                holder.topLeft.setText(SyncIds.REPORTS_SCREEN_MEASUREMENT_AT.getLocalizedText());
                holder.bottomLeft.setText(SyncIds.REPORTS_SCREEN_ANALYZE_IS_PENDING.getLocalizedText());
                bindShortDate(holder.topRight, pdfReport.getDateTime());
                break;
            case ANALYZED:
                setTextColors(holder, primaryColor);
                holder.layout.setBackgroundResource(R.drawable.clickable_background_white);
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setCurrentIcon(IconView.EIcon.MEASUREMENT);
                // The Boolean may be null, so the null check keeps unboxing from failing; only an
                // explicit true gives the alert colour.
                if(pdfReport.getMedicalVisitRecommended() != null && pdfReport.getMedicalVisitRecommended()){
                    holder.icon.setTextColor(alertColor);
                } else {
                    holder.icon.setTextColor(primaryColor);
                }
                holder.indicator.setVisibility(View.GONE);
                holder.bottomRight.setVisibility(View.VISIBLE);
                holder.topLeft.setText(SyncIds.REPORTS_SCREEN_MEASUREMENT_AT.getLocalizedText());
                holder.bottomLeft.setText(SyncIds.REPORTS_SCREEN_ANALYZED_AT.getLocalizedText());
                bindShortDate(holder.topRight, pdfReport.getDateTime());
                // Without an analyzed date, the bottom-right text keeps whatever it held before.
                if(pdfReport.getAnalyzedDate() != null){
                    bindShortDate(holder.bottomRight, pdfReport.getAnalyzedDate());
                }
                break;
        }

        // Called for its side effect: it must run before the blocked check below, because it
        // resets and recomputes blocked for the current adapter mode.
        isSelectable();

        if (!blocked) {
            switch (adapter.getViewState()) {
                case NOT_ANALYZED:
                    // In the not-analyzed view, the original report's download state decides
                    // between progress, error and nothing.
                    switch (pdfReport.getDownloadState()) {
                        case PENDING:
                            holder.indicator.setVisibility(View.GONE);
                            holder.icon.setVisibility(View.GONE);
                            holder.downloadProgress.setVisibility(View.VISIBLE);
                            holder.errorLayout.setVisibility(View.GONE);
                            break;
                        // UNKNOWN shares the ERROR branch but never meets the state check, so an
                        // UNKNOWN download shows the error layout even in selection mode; each
                        // branch ends with break, so nothing reaches DONE.
                        case UNKNOWN:
                            // fall-through
                        case ERROR:
                        // In selection mode a failed download shows no error
                        if (adapter.isSelectionEnabled() && pdfReport.getDownloadState() == EDownloadState.ERROR) {
                            holder.errorLayout.setVisibility(View.GONE);
                            holder.downloadProgress.setVisibility(View.GONE);
                            break;
                        } else {
                            holder.downloadProgress.setVisibility(View.GONE);
                            holder.errorLayout.setVisibility(View.VISIBLE);
                            break;
                        }
                        case DONE:
                            holder.errorLayout.setVisibility(View.GONE);
                            holder.downloadProgress.setVisibility(View.GONE);
                            break;
                    }
                    break;
                case ANALYZED:
                    // In the analyzed view, a report still waiting for analysis never shows the
                    // error layout; only its download progress follows the download state.
                    if (pdfReport.getAnalyzeState() == EAnalyzeState.PENDING) {
                        holder.errorLayout.setVisibility(View.GONE);
                        switch (pdfReport.getDownloadState()) {
                            case PENDING:
                                holder.downloadProgress.setVisibility(View.VISIBLE);
                                break;
                            case UNKNOWN:
                                // fall-through
                            case ERROR:
                                holder.downloadProgress.setVisibility(View.GONE);
                                break;
                            case DONE:
                                holder.downloadProgress.setVisibility(View.GONE);
                                break;
                        }
                    }
                    else{
                        // Once a report is analyzed, the analyzed PDF's download state is used
                        // instead; ERROR and UNKNOWN hide the error layout here just as DONE does,
                        // so no failure is shown in this view.
                        switch (pdfReport.getAnalyzedDownloadState()) {
                            case PENDING:
                                holder.indicator.setVisibility(View.GONE);
                                holder.icon.setVisibility(View.GONE);
                                holder.downloadProgress.setVisibility(View.VISIBLE);
                                holder.errorLayout.setVisibility(View.GONE);
                                break;
                            case UNKNOWN:
                                // fall-through
                            case ERROR:
                                // fall-through
                            case DONE:
                                holder.errorLayout.setVisibility(View.GONE);
                                holder.downloadProgress.setVisibility(View.GONE);
                                break;
                        }
                    }
            }
        } else {
            // A blocked report shows only the indicator; icon, progress and error are hidden
            // whatever the download state.
            holder.indicator.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            holder.downloadProgress.setVisibility(View.GONE);
            holder.errorLayout.setVisibility(View.GONE);
        }

        /*
        Separate demo reports
         */
        if (this.pdfReport.isDemoReport()) {
            // Demo rows replace the bottom label and blank the analyzed date; the else branch
            // resets the style because recycled rows may still be bold from a demo row.
            setDemoLabel(pdfReport, holder.bottomLeft);
            holder.bottomLeft.setTypeface(holder.bottomLeft.getTypeface(), Typeface.BOLD);
            holder.bottomRight.setText("");
        } else {
            holder.bottomLeft.setTypeface(holder.bottomLeft.getTypeface(), Typeface.NORMAL);
        }

        return convertView;
    }

    private void setTextColors(PdfHolder holder, int color) {
        holder.topLeft.setTextColor(color);
        holder.topRight.setTextColor(color);
        holder.bottomLeft.setTextColor(color);
        holder.bottomRight.setTextColor(color);
    }

    private void setDemoLabel(PdfReport report, TextView view) {
        // Reports never sent for analysis get the normal demo label; every other analyze state
        // gets the analyzed demo label.
        view.setText((report.getAnalyzeState() == EAnalyzeState.NOT_REQUESTED
                ? SyncIds.REPORTS_SCREEN_NORMAL_DEMO_REPORT_LABEL
                : SyncIds.REPORTS_SCREEN_ANALYZED_DEMO_REPORT_LABEL).getLocalizedText());
    }

    @Override
    public int getViewType() {
        // Report rows use the REPORT ordinal as their view type, distinct from the DOSSIER ordinal
        // used by dossier rows.
        return EItemType.REPORT.ordinal();
    }

    @Override
    public boolean isSelectable() {
        // blocked is cleared first, so a report that was blocked under an earlier mode becomes
        // unblocked when no rule below applies; blockReason is not cleared.
        blocked = false;

        if (pdfReport == null) {
            return false;
        }
        // Outside selection mode, every non-null report is selectable.
        if (adapter.isSelectionEnabled()) {
            // Version 1.3 reports can only be deleted
            if (pdfReport.getReportVersion() == EAppVersion.V1_3 && adapter.getSelectionMode() != NotAnalyzedReportsView.ESelectionMode.DELETE) {
                blockReason = SyncIds.REPORTS_SCREEN_REPORT_TOO_OLD_TO_ANALYZE.getLocalizedText();
                blocked = true;
                return false;
            }
            switch (adapter.getViewState()) {
                case ANALYZED:
                    // Reports still being analyzed, or analyzed with a pending download, are
                    // refused without blocking, so getView still shows their progress rather than
                    // the indicator.
                    if (pdfReport.getAnalyzeState() == EAnalyzeState.PENDING || (pdfReport.getAnalyzeState() == EAnalyzeState.ANALYZED && pdfReport.getDownloadState() == EDownloadState.PENDING)) {
                        return false;
                    }
                    break;
                case NOT_ANALYZED:
                    switch (adapter.getSelectionMode()) {
                        case ANALYZE:
                            // Any state other than NOT_REQUESTED, including PENDING, counts as
                            // already analyzed for this mode.
                            if (pdfReport.getAnalyzeState() != EAnalyzeState.NOT_REQUESTED) {
                                blockReason = SyncIds.REPORTS_SCREEN_REPORT_ALREADY_ANALYZED.getLocalizedText();
                                blocked = true;
                                return false;
                            }
                            break;

                        case DOSSIER:
                            if (pdfReport.getMeasureResult() == ELightResult.GOOD) {
                                // Analyze not needed and can't be added to a dossier
                                blockReason = SyncIds.REPORTS_SCREEN_REPORT_ANALYZE_NOT_NEEDED.getLocalizedText();
                                blocked = true;
                                return false;
                            }
                            break;
                        case DELETE:
                            // A pending download refuses selection without blocking, so the
                            // progress bar stays visible; a pending analysis is blocked with its
                            // own reason.
                            if (pdfReport.getDownloadState() == EDownloadState.PENDING) {
                                return false;
                            }
                            if (pdfReport.getAnalyzeState() == EAnalyzeState.PENDING) {
                                blockReason = SyncIds.REPORTS_SCREEN_REPORT_WILL_BE_ANALYZED.getLocalizedText();
                                blocked = true;
                                return false;
                            }
                            break;
                    }
            }
        }
        return true;
    }
}
