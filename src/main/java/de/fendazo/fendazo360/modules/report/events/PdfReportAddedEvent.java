/*
 * Event pairing a newly added PdfReport with an optional ScreeningAlert; both fields are set only
 * in the constructor and read back through getters.
 */
package de.fendazo.fendazo360.modules.report.events;

import com.fendazo.sdk.modules.screening.model.ScreeningAlert;

import de.fendazo.fendazo360.modules.report.models.PdfReport;

import org.jetbrains.annotations.Nullable;

public class PdfReportAddedEvent {

    private PdfReport report;
    /**
     * Null when the added report comes without a screening alert, so callers of getScreeningAlert
     * must check for null.
     */
    @Nullable
    private ScreeningAlert screeningAlert;

    public PdfReportAddedEvent(PdfReport report, @Nullable ScreeningAlert screeningAlert) {
        this.report = report;
        this.screeningAlert = screeningAlert;
    }

    @Nullable
    public ScreeningAlert getScreeningAlert() {
        return screeningAlert;
    }

    public PdfReport getReport() {
        return report;
    }
}
