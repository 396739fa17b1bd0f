/*
 * Binds an already built header row, whose root is a PdfListHeaderView, to typed references for
 * its ConstraintLayout and its month and year text views. There is no inflate method here, so
 * callers create the view elsewhere, pass it to bind, and then read the three public fields and
 * getRoot.
 */
package de.fendazo.fendazo360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.modules.report.ui.views.PdfListHeaderView;
import de.fendazo.sharedui.widgets.FendazoText;

public final class ItemPdfHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout pdfReportHeaderLayout;

    @NonNull
    public final FendazoText pdfReportHeaderMonth;

    @NonNull
    public final FendazoText pdfReportHeaderYear;

    @NonNull
    private final PdfListHeaderView rootView;

    private ItemPdfHeaderBinding(@NonNull PdfListHeaderView rootView, @NonNull ConstraintLayout pdfReportHeaderLayout, @NonNull FendazoText pdfReportHeaderMonth, @NonNull FendazoText pdfReportHeaderYear) {
        this.rootView = rootView;
        this.pdfReportHeaderLayout = pdfReportHeaderLayout;
        this.pdfReportHeaderMonth = pdfReportHeaderMonth;
        this.pdfReportHeaderYear = pdfReportHeaderYear;
    }

    @NonNull
    public static ItemPdfHeaderBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup returns null the exception below names
        // that view; for example, a missing month view leaves id at R.id.pdfReportHeaderMonth.
        int id = R.id.pdfReportHeaderLayout;
        ConstraintLayout pdfReportHeaderLayout = ViewBindings.findChildViewById(rootView, R.id.pdfReportHeaderLayout);
        if (pdfReportHeaderLayout != null) {
            id = R.id.pdfReportHeaderMonth;
            FendazoText pdfReportHeaderMonth = ViewBindings.findChildViewById(rootView, R.id.pdfReportHeaderMonth);
            if (pdfReportHeaderMonth != null) {
                id = R.id.pdfReportHeaderYear;
                FendazoText pdfReportHeaderYear = ViewBindings.findChildViewById(rootView, R.id.pdfReportHeaderYear);
                if (pdfReportHeaderYear != null) {
                    // The cast runs only after all three children were found, so a root of another
                    // type fails here with a ClassCastException rather than with the missing view
                    // message.
                    return new ItemPdfHeaderBinding((PdfListHeaderView) rootView, pdfReportHeaderLayout, pdfReportHeaderMonth, pdfReportHeaderYear);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public PdfListHeaderView getRoot() {
        return rootView;
    }
}
