/*
 * Serves as the base for entries in a report list shown through a PdfReportAdapter: subclasses
 * supply a date, id, view type, selectability and their own view. The base resolves two shared
 * colors when created, orders items by date with the newest first, and formats dates in a German
 * or a general style by the current language. The adapter is attached afterwards through
 * setAdapter and stays null until then.
 */
package de.fendazo.fendazo360.modules.report.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.sharedbase.utils.FormatUtils;
import de.fendazo.sharedbase.utils.LocaleUtils;
import de.fendazo.sharedlogic.FendazoApplication;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

public abstract class IReportListItem implements Comparable<IReportListItem>
{
    protected PdfReportAdapter adapter;
    protected EItemType itemType;

    protected int alertColor;
    protected int position;
    protected int primaryColor;

    public IReportListItem()
    {
        // Colors are read from the application context at construction, so items can only be
        // created once that context is available.
        this.primaryColor = ContextCompat.getColor(FendazoApplication.getContext(), R.color.main_turqoise);
        this.position = -1;
        this.alertColor = ContextCompat.getColor(FendazoApplication.getContext(), R.color.lights_red);
    }

    @Nullable
    public abstract Date getDate();

    public abstract long getItemId();

    @Override
    public int compareTo(@NonNull IReportListItem otherItem) {
        if (otherItem.getDate() == null || getDate() == null) {
            // Items without a date sort before dated ones, and two undated items compare equal.
            return getDate() == null ? (otherItem.getDate() == null ? 0 : -1) : 1;
        }
        // The arguments are reversed so that a later date sorts first, which gives newest-first
        // order.
        return otherItem.getDate().compareTo(getDate());
    }


    public EItemType getItemType()
    {
        return itemType;
    }

    public abstract View getView(LayoutInflater inflater, View currentView, ViewGroup parent);

    protected void bindShortDate(TextView text, Date date)
    {
        if (LocaleUtils.getLanguage().equals("de")) {
            text.setText(FormatUtils.formatShortDateGerman(date));
        } else {
            text.setText(FormatUtils.formatShortDate(date));
        }
    }

    protected void bindDateTime(TextView text, Date date)
    {
        if (LocaleUtils.getLanguage().equals("de")) {
            // Only the German form appends the localized clock wording after the time.
            text.setText(FormatUtils.formatDateTimeGerman(date) + " " + SyncIds.REPORT_LIST_CLOCK_STRING.getLocalizedText());
        } else {
            text.setText(FormatUtils.formatDateTime(date));
        }
    }

    public abstract int getViewType();

    public abstract boolean isSelectable();

    public void setAdapter(PdfReportAdapter pdfReportAdapter)
    {
        this.adapter = pdfReportAdapter;
    }

    public enum EItemType
    {
        REPORT,
        DOSSIER,
        PDF_VIDEO_INFO,
        HEADER
    }
}
