/*
 * Event carrying the PdfReports produced by a load; the constructor keeps the given ArrayList
 * reference and getReports returns that same list object.
 */
package de.fendazo.fendazo360.modules.report.events;

import de.fendazo.fendazo360.modules.report.models.PdfReport;

import java.util.ArrayList;

public class PdfReportsLoadedEvent {

    private ArrayList<PdfReport> reports;

    public PdfReportsLoadedEvent(ArrayList<PdfReport> reports) {
        this.reports = reports;
    }

    public ArrayList<PdfReport> getReports() {
        return reports;
    }
}
