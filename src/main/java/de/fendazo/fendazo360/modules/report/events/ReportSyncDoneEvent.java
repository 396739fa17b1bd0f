/*
 * State-free marker event signalling that report syncing has finished.
 */
package de.fendazo.fendazo360.modules.report.events;

public class ReportSyncDoneEvent {

    public ReportSyncDoneEvent() {

    }

}
