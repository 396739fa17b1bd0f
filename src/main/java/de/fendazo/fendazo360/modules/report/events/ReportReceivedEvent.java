/*
 * Event carrying a MeasurementResponse received for a report; the constructor stores the reference
 * and getResponse returns it without copying or checking it.
 */
package de.fendazo.fendazo360.modules.report.events;

import com.fendazo.sdk.modules.measurement.network.MeasurementResponse;

public class ReportReceivedEvent {

    private MeasurementResponse response;

    public ReportReceivedEvent(MeasurementResponse response) {
        this.response = response;
    }

    public MeasurementResponse getResponse() {
        return response;
    }
}
