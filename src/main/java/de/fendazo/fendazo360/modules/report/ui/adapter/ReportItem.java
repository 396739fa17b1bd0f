/*
 * Builds and binds one row of a report list for a single PdfReport, and decides whether that row
 * may be selected. getView inflates a row or reuses one, then fills its text, heart rate and
 * analysis icon from the report. It then calls isSelectable, which clears and may set
 * hasStatusMessage and statusMessage based on the adapter's selection mode and view state. getView
 * reads that flag right after the call: it either shows the status message or sets the progress
 * spinner and error views from the report's download state. Both methods use the shared adapter
 * field for the view state and the selection settings.
 */
package de.fendazo.fendazo360.modules.report.ui.adapter;

import android.graphics.Color;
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
import de.fendazo.fendazo360.modules.report.ui.views.NotAnalyzedReportsView;
import de.fendazo.fendazo360.modules.report.ui.widgets.ReportIndicator;
import de.fendazo.fendazo360.modules.report.utils.ReportUtil;
import de.fendazo.fendazo360.modules.tcc.models.reportAnalyze.EAnalyzeState;
import de.fendazo.fendazo360.modules.userdata.models.EDownloadState;

import java.util.Date;

/**
 * Row item of type REPORT; the two status fields are written by isSelectable and read later by
 * getView, so they only hold the outcome of the most recent isSelectable call.
 */
public class ReportItem extends IReportListItem implements IReportItem {
    private PdfReport report;
    private boolean hasStatusMessage;
    private String statusMessage;

    /**
     * Starts with no status message; the first isSelectable call recomputes it anyway.
     */
    public ReportItem(PdfReport report) {
        this.report = report;
        itemType = EItemType.REPORT;
        hasStatusMessage = false;
    }

    /**
     * Caches the row's child views once per inflated layout; it is stored as the view tag so
     * reused rows skip the lookups.
     */
    public static class PdfHolder {

        public ConstraintLayout layout;
        public ReportIndicator indicator;
        public IconView icon;
        public IconView tccIcon;
        public TextView tccText;
        public ProgressBar progress;
        public TextView topLeftText, topRightText;
        public TextView bottomLeftText, bottomRightText;
        public FrameLayout errorLayout;
        public TextView errorLabel;

        public PdfHolder(View view) {
            layout = (ConstraintLayout) view.findViewById(R.id.pdfReportLayout);
            indicator = (ReportIndicator) view.findViewById(R.id.pdfReportIndicator);
            icon = (IconView) view.findViewById(R.id.pdfReportIcon);
            progress = (ProgressBar) view.findViewById(R.id.reportDownload);
            topLeftText = (TextView) view.findViewById(R.id.pdfReportTopLeft);
            topRightText = (TextView) view.findViewById(R.id.pdfReportTopRight);
            bottomLeftText = (TextView) view.findViewById(R.id.pdfReportBottomLeft);
            bottomRightText = (TextView) view.findViewById(R.id.pdfReportBottomRight);
            errorLayout = (FrameLayout) view.findViewById(R.id.pdfReportErrorLayout);
            errorLabel = (TextView) view.findViewById(R.id.pdfReportErrorLabel);
            tccIcon = (IconView) view.findViewById(R.id.tccAvailableIconView);
            tccText = (TextView) view.findViewById(R.id.tccAvailableText);

            // The error label text is the same for every report, so it is set once when the holder
            // is created rather than on each bind.
            errorLabel.setText(SyncIds.REPORTS_SCREEN_REPORT_DOWNLOAD_FAILED.getLocalizedText());
        }
    }

    @Override
    public PdfReport getReport() {
        return report;
    }

    @Override
    public void setReport(PdfReport report) {
        this.report = report;
    }

    @Override
    public Date getDate() {
        return report.getDateTime();
    }

    @Override
    public long getItemId() {
        return report.getId();
    }

    @Override
    public View getView(LayoutInflater inflater, View view, ViewGroup parent) {
        PdfHolder holder = null;

        // A reused view must be one inflated here earlier, because its tag is cast straight to
        // PdfHolder.
        if (view == null) {
            view = inflater.inflate(R.layout.item_pdf_report, parent, false);
            holder = new PdfHolder(view);
            view.setTag(holder);
        } else
            holder = (PdfHolder) view.getTag();

        // Rows are reused, so every property is set on each bind to overwrite whatever the
        // previous report left behind.
        applyTextColor(holder, Color.WHITE);
        holder.layout.setBackgroundResource(R.drawable.clickable_background_cyan);

        // The indicator is made visible by default on each bind; the pending-download branches
        // below may hide it again.
        holder.icon.setVisibility(View.GONE);
        holder.indicator.setVisibility(View.VISIBLE);
        holder.indicator.setInnerColor(report.getMeasureResult());

        holder.tccText.setText(SyncIds.REPORTS_SCREEN_TCC_AVAILABLE_LABEL.getLocalizedText());

        // Top-left text falls back from the symptom key to the description to an empty string; the
        // empty string clears text left over from a reused row.
        if (report.getSymptom() != null)
            holder.topLeftText.setText(report.getSymptom().getDecodedKey());
        else if (report.getDescription() != null)
            holder.topLeftText.setText(report.getDescription());
        else
            holder.topLeftText.setText("");

        bindShortDate(holder.bottomLeftText, report.getDateTime());
        bindDateTime(holder.bottomRightText, report.getDateTime());

        // A heart rate of 0 hides this label instead of showing a number.
        setHeartRateLabel(holder.topRightText, report.getHeartRate());

        // The analysis row appears if a dossier is found with the false flag or if analysis was
        // requested at all. For example, an analysis state of PENDING with neither dossier lookup
        // succeeding shows the row with the hour-glass icon.
        boolean check = ReportUtil.INSTANCE.findDossierForReport(report, false) != null
                        || report.getAnalyzeState() != EAnalyzeState.NOT_REQUESTED;
        if (!check) {
            holder.tccIcon.setVisibility(View.GONE);
            holder.tccText.setVisibility(View.GONE);
        } else {
            // The check icon needs a dossier from the lookup with the true flag or a finished
            // analysis; any other requested state shows the hour glass.
            if (ReportUtil.INSTANCE.findDossierForReport(report, true) != null
                || report.getAnalyzeState() == EAnalyzeState.ANALYZED) {
                holder.tccIcon.setCurrentIcon(IconView.EIcon.CHECK);
            } else {
                holder.tccIcon.setCurrentIcon(IconView.EIcon.HOUR_GLASS);
            }

            holder.tccIcon.setVisibility(View.VISIBLE);
            holder.tccText.setVisibility(View.VISIBLE);
        }

        // refreshes the status message flag
        isSelectable();

        // Without a status message the spinner and error area follow the download state; the state
        // that is checked depends on whether the list shows analyzed or not-analyzed reports.
        if (!hasStatusMessage) {
            switch (adapter.getViewState()) {
                case NOT_ANALYZED:
                    // A pending download hides the result indicator and icon and shows only the
                    // spinner.
                    switch (report.getDownloadState()) {
                        case PENDING:
                            holder.indicator.setVisibility(View.GONE);
                            holder.icon.setVisibility(View.GONE);
                            holder.progress.setVisibility(View.VISIBLE);
                            holder.errorLayout.setVisibility(View.GONE);
                            break;
                        case ERROR:
                        case DONE:
                        case UNKNOWN:
                            holder.errorLayout.setVisibility(View.GONE);
                            holder.progress.setVisibility(View.GONE);
                            break;
                    }
                    break;
                case ANALYZED:
                    // While analysis is pending only the spinner is toggled, from the plain
                    // download state; otherwise the analyzed-report download state decides.
                    if (report.getAnalyzeState() == EAnalyzeState.PENDING) {
                        holder.errorLayout.setVisibility(View.GONE);
                        switch (report.getDownloadState()) {
                            case PENDING:
                                holder.progress.setVisibility(View.VISIBLE);
                                break;
                            case ERROR:
                                holder.progress.setVisibility(View.GONE);
                                break;
                            case DONE:
                                holder.progress.setVisibility(View.GONE);
                                break;
                            case UNKNOWN:
                                holder.progress.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        switch (report.getAnalyzedDownloadState()) {
                            case PENDING:
                                holder.indicator.setVisibility(View.GONE);
                                holder.icon.setVisibility(View.GONE);
                                holder.progress.setVisibility(View.VISIBLE);
                                holder.errorLayout.setVisibility(View.GONE);
                                break;
                            case ERROR:
                            case DONE:
                            case UNKNOWN:
                                holder.errorLayout.setVisibility(View.GONE);
                                holder.progress.setVisibility(View.GONE);
                                break;
                        }
                    }
                    break;
            }
        } else {
            // The blocking reason replaces the report title, and all progress and error views are
            // hidden.
            holder.topLeftText.setText(statusMessage);
            holder.indicator.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            holder.progress.setVisibility(View.GONE);
            holder.errorLayout.setVisibility(View.GONE);
        }

        // Demo reports get a fixed label in bold, even over a status message; other reports are
        // reset to normal weight because a reused row may still be bold. The bottom-left typeface
        // is reused so the font family stays the same.
        if (report.isDemoReport()) {
            setDemoReportLabel(report, holder.topLeftText);
            holder.topLeftText.setTypeface(holder.bottomLeftText.getTypeface(), Typeface.BOLD);
        } else
            holder.topLeftText.setTypeface(holder.bottomLeftText.getTypeface(), Typeface.NORMAL);

        return view;
    }

    @Override
    public int getViewType() {
        // The ordinal of REPORT serves as the view type, so rows are only reused for the same kind
        // of item.
        return EItemType.REPORT.ordinal();
    }

    @Override
    public boolean isSelectable() {
        // The flag is cleared first so a message from an earlier call never survives; a null
        // report is unselectable and has no message.
        hasStatusMessage = false;

        if (report == null)
            return false;

        // When selection is off, every non-null report counts as selectable.
        if (adapter.isSelectionEnabled()) {
            // V1_3 reports are blocked in every selection mode except DELETE, where they may still
            // be removed.
            if (report.getReportVersion() == EAppVersion.V1_3
                && adapter.getSelectionMode() != NotAnalyzedReportsView.ESelectionMode.DELETE) {
                statusMessage = SyncIds.REPORTS_SCREEN_REPORT_TOO_OLD_TO_ANALYZE.getLocalizedText();
                hasStatusMessage = true;
                return false;
            }

            switch (adapter.getViewState()) {
                case NOT_ANALYZED:
                    switch (adapter.getSelectionMode()) {
                        // In DOSSIER mode a GOOD result is rejected. Any other result goes on to
                        // the ANALYZE checks, where only the uncertainty test applies because the
                        // already-analyzed test is limited to ANALYZE mode. For example, a DOSSIER
                        // selection of an uncertain, non-GOOD result gets the uncertain message.
                        case DOSSIER:
                            if (report.getMeasureResult() == ELightResult.GOOD) {
                                statusMessage = SyncIds.REPORTS_SCREEN_REPORT_ANALYZE_NOT_NEEDED.getLocalizedText();
                                hasStatusMessage = true;
                                return false;
                            }
                            // falls through to the uncertainty check
                        case ANALYZE:
                            if (adapter.getSelectionMode() == NotAnalyzedReportsView.ESelectionMode.ANALYZE &&
                                report.getAnalyzeState() != EAnalyzeState.NOT_REQUESTED) {
                                statusMessage = SyncIds.REPORTS_SCREEN_REPORT_ALREADY_ANALYZED.getLocalizedText();
                                hasStatusMessage = true;
                                return false;
                            }

                            // The measure result must be non-null here, since isUncertain is
                            // called on it directly.
                            if (getReport().getMeasureResult().isUncertain()) {
                                statusMessage = SyncIds.REPORTS_SCREEN_REPORT_IS_UNCERTAIN_AND_CANT_BE_ANALYZED.getLocalizedText();
                                hasStatusMessage = true;
                                return false;
                            }
                            break;
                        case DELETE:
                            // A pending download blocks deletion silently with no message, while a
                            // pending analysis blocks it with an explanation.
                            if (report.getDownloadState() == EDownloadState.PENDING) {
                                return false;
                            }
                            if (report.getAnalyzeState() == EAnalyzeState.PENDING) {
                                statusMessage = SyncIds.REPORTS_SCREEN_REPORT_WILL_BE_ANALYZED.getLocalizedText();
                                hasStatusMessage = true;
                                return false;
                            }
                            break;
                    }
                    break;
                case ANALYZED:
                    // In the analyzed list a report is blocked, without any message, while its
                    // analysis is pending or while it is analyzed but its download is still
                    // pending.
                    if (report.getAnalyzeState() == EAnalyzeState.PENDING
                        || (report.getAnalyzeState() == EAnalyzeState.ANALYZED && report.getDownloadState() == EDownloadState.PENDING)) {
                        return false;
                    }
                    break;
            }
        }

        return true;
    }

    /**
     * Applies one color to the four corner texts only; the error label keeps its own color.
     */
    private void applyTextColor(PdfHolder holder, int color) {
        holder.topLeftText.setTextColor(color);
        holder.topRightText.setTextColor(color);
        holder.bottomLeftText.setTextColor(color);
        holder.bottomRightText.setTextColor(color);
    }

    private void setDemoReportLabel(PdfReport item, TextView textLabel) {
        // The demo label depends only on whether analysis was ever requested; any other state uses
        // the analyzed wording.
        SyncIds label =
            item.getAnalyzeState() == EAnalyzeState.NOT_REQUESTED ?
            SyncIds.REPORTS_SCREEN_NORMAL_DEMO_REPORT_LABEL :
            SyncIds.REPORTS_SCREEN_ANALYZED_DEMO_REPORT_LABEL;
        textLabel.setText(label.getLocalizedText());
    }

    private void setHeartRateLabel(TextView labelHeartRate, int heartRate) {
        // The label text is the localized prefix, one space, then the number, so a rate of 72 ends
        // in " 72".
        if (heartRate != 0) {
            labelHeartRate.setVisibility(View.VISIBLE);
            labelHeartRate.setText(SyncIds.REPORT_SCREEN_HEARTRATE_LABEL.getLocalizedText() + " " + heartRate);
        } else {
            labelHeartRate.setVisibility(View.GONE);
        }
    }
}
