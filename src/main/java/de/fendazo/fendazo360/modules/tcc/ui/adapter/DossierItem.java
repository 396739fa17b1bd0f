/*
 * Renders a dossier as a row in the report list and decides whether it can be picked in selection
 * mode. getView inflates or reuses the row, then chooses one of three bind methods: the
 * cardiofinder look when selection is on and cardiofinder info exists, otherwise the pending look
 * for PENDING dossiers and the generated look for the rest. Whenever selection is enabled,
 * isSelectable refuses dossiers that have cardio info or an unfinished state.
 */
package de.fendazo.fendazo360.modules.tcc.ui.adapter;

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
import de.fendazo.fendazo360.modules.report.ui.adapter.IReportListItem;
import de.fendazo.fendazo360.modules.report.ui.widgets.ReportIndicator;
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier;
import de.fendazo.fendazo360.modules.tcc.models.dossier.EDossierDownloadState;
import de.fendazo.fendazo360.modules.tcc.models.dossier.EDossierState;
import de.fendazo.sharedbase.utils.Typefaces;
import de.fendazo.sharedui.widgets.FendazoText;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

public class DossierItem extends IReportListItem {

    /**
     * Uses the same layout ids as report rows; the error label and the dossier title in the
     * top-left are set once when the holder is built, not on each bind.
     */
    public static class DossierHolder {
        public ConstraintLayout layout;
        public ReportIndicator indicator;
        public IconView icon;
        public ProgressBar downloadProgress;
        public FendazoText topLeft;
        public TextView topRight;
        public TextView bottomLeft;
        public TextView bottomRight;
        public FrameLayout errorLayout;
        public TextView errorLabel;
        public FrameLayout analyzedDivider;

        public DossierHolder(View parent) {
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
            errorLabel.setText(SyncIds.REPORTS_SCREEN_DOSSIER_DOWNLOAD_FAILED.getLocalizedText());
            topLeft.setText(SyncIds.REPORTS_SCREEN_DOSSIER_TITLE.getLocalizedText());
        }
    }

    private Dossier dossier;
    private boolean blocked;

    public DossierItem(Dossier dossier) {
        this.dossier = dossier;
        itemType = EItemType.DOSSIER;
        blocked = false;
    }

    private void setTextColors(DossierHolder holder, int color) {
        holder.topLeft.setTextColor(color);
        holder.topRight.setTextColor(color);
        holder.bottomLeft.setTextColor(color);
        holder.bottomRight.setTextColor(color);
    }

    /**
     * Only this bind method sets the progress and error views; the error layout is hidden for
     * every download state it handles.
     */
    private void bindGenerated(DossierHolder holder) {
        setTextColors(holder, primaryColor);
        holder.layout.setBackgroundResource(R.drawable.clickable_background_white);
        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.setCurrentIcon(IconView.EIcon.DOSSIER);
        // A null recommendation is treated as false, giving the primary icon colour.
        if (dossier.getMedicalVisitRecommended() != null && dossier.getMedicalVisitRecommended()) {
            holder.icon.setTextColor(alertColor);
        } else {
            holder.icon.setTextColor(primaryColor);
        }
        holder.indicator.setVisibility(View.GONE);
        holder.bottomRight.setVisibility(View.VISIBLE);
        holder.topRight.setVisibility(View.GONE);
        if(dossier.getGeneratedDate() != null){
            bindShortDate(holder.bottomRight, dossier.getGeneratedDate());
        }
        holder.bottomLeft.setText(SyncIds.REPORTS_SCREEN_DOSSIER_CREATION_TITLE.getLocalizedText());
        // prepare download state
        switch (dossier.getDownloadState()) {
            // While the dossier downloads, the progress bar takes the icon's place.
            case IN_PROGRESS:
                holder.indicator.setVisibility(View.GONE);
                holder.icon.setVisibility(View.GONE);
                holder.downloadProgress.setVisibility(View.VISIBLE);
                holder.errorLayout.setVisibility(View.GONE);
                break;
            case NOT_DOWNLOADED:
                // Fall Through
            case DOWNLOADED:
                holder.errorLayout.setVisibility(View.GONE);
                holder.downloadProgress.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Uses white text on the cyan dossier background with the dossier icon; the bottom-right shows
     * the generated date when one exists.
     */
    private void bindCardiofinder(DossierHolder holder) {
        setTextColors(holder, android.graphics.Color.WHITE);
        holder.layout.setBackgroundResource(R.drawable.clickable_background_cyan_dossier);
        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.setTextColor(android.graphics.Color.WHITE);
        holder.indicator.setVisibility(View.GONE);
        holder.bottomRight.setVisibility(View.VISIBLE);
        if(dossier.getGeneratedDate() != null){
            bindShortDate(holder.bottomRight, dossier.getGeneratedDate());
        }
        holder.topRight.setVisibility(View.GONE);
        holder.icon.setCurrentIcon(IconView.EIcon.DOSSIER);
        holder.topLeft.setTypeface(Typefaces.getLato());
        holder.bottomLeft.setText(SyncIds.REPORTS_SCREEN_DOSSIER_CREATION_TITLE.getLocalizedText());
    }

    /*
        Shows a dossier that is still pending
         */
    private void bindPending(DossierHolder holder) {
        // Hides both dates, since a pending dossier is described only by its pending label.
        setTextColors(holder, android.graphics.Color.WHITE);
        holder.layout.setBackgroundResource(R.drawable.clickable_background_cyan_dossier);
        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.setCurrentIcon(IconView.EIcon.HOUR_GLASS);
        holder.icon.setTextColor(android.graphics.Color.WHITE);
        holder.indicator.setVisibility(View.GONE);
        holder.bottomRight.setVisibility(View.GONE);
        holder.topRight.setVisibility(View.GONE);
        holder.topLeft.setTypeface(Typefaces.getLato());
        holder.bottomLeft.setText(SyncIds.REPORTS_SCREEN_DOSSIER_IS_PENDING.getLocalizedText());
    }

    @Override
    @Nullable
    public Date getDate() {
        // The latest report date wins; the generated date is used only when it is null, and the
        // result may still be null.
        if (dossier.getLatestReportDate() == null) {
            return dossier.getGeneratedDate();
        }
        return dossier.getLatestReportDate();
    }

    @Override
    public long getItemId() {
        return dossier.getId();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        DossierHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pdf_report_analyzed, parent, false);
            holder = new DossierHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its holder from the view tag, so each bind method must set
            // every view state it depends on.
            holder = (DossierHolder) convertView.getTag();
        }

        // The cardiofinder look applies only in selection mode; outside it, such a dossier is
        // drawn by its state like any other.
        if(adapter.isSelectionEnabled() && dossier.getCardiofinderInfo() != null){
            bindCardiofinder(holder);
        }
        else if (dossier.getState() == EDossierState.PENDING) {
            bindPending(holder);
        } else {
            bindGenerated(holder);
        }

        isSelectable();

        return convertView;
    }

    @Override
    public int getViewType() {
        // Dossier rows use the DOSSIER ordinal as their view type, distinct from the REPORT
        // ordinal used by report rows.
        return EItemType.DOSSIER.ordinal();
    }

    @Override
    public boolean isSelectable() {

        // Outside selection mode, every dossier is selectable.
        if(adapter.isSelectionEnabled()) {

            // Dossiers with cardio call or cardiofinder info are never selectable in selection
            // mode.
            if(dossier.getCardioCallInfo() != null || dossier.getCardiofinderInfo() != null){
                return false;
            }

            // An analyzed dossier that is still downloading and a pending dossier are both
            // refused; other states pass.
            if (dossier.getState() == EDossierState.ANALYZED && dossier.getDownloadState() == EDossierDownloadState.IN_PROGRESS) {
                return false;
            }

            if (dossier.getState() == EDossierState.PENDING) {
                return false;
            }
        }
        return true;
    }

    public Dossier getDossier() {
        return dossier;
    }

    /**
     * Replaces the backing dossier; the row shows it on the next getView call.
     */
    public void setDossier(Dossier dossier) {
        this.dossier = dossier;
    }
}
