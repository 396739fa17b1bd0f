/*
 * Shows a short measurement report. It reads the short report from ReportDataHolder, maps the
 * rhythm and heart-rate results to traffic-light colours, and fills a ShortReportView with the
 * date, those colours and localized texts. The view is inflated once and kept in a field. Later
 * onCreateView calls read the report again but return the same view without refilling it.
 */
package de.fendazo.fendazo360.modules.report.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fendazo.heartbeats.R;
import com.fendazo.sdk.modules.measurement.network.models.ShortReportPremium;

import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.measurement.models.ELightResult;
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType;
import de.fendazo.fendazo360.modules.report.storage.ReportDataHolder;
import de.fendazo.fendazo360.modules.report.ui.views.ShortReportView;

import java.util.Date;

public class ShortReportFragment extends Fragment {

    private ShortReportView reportView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the held response carries a ShortReportPremium; any other short report
        // type throws ClassCastException here, before the view check below.
        ShortReportPremium shortReport = (ShortReportPremium) ReportDataHolder.getInstance().getMeasurementResponse().getShortReport();

        ELightResult cvdResult = ELightResult.initFromAnalyzeResult(shortReport.getRhythmResult());
        ELightResult vitalityResult = ELightResult.initFromAnalyzeResult(shortReport.getHeartRateResult());
        EMeasurementType measurementType = EMeasurementType.initByMetaType(shortReport.getMeasurementType());

        // Only the first call inflates and fills the view; later calls return the kept instance
        // with its earlier content, even if the holder's report has changed.
        if (reportView == null) {
            reportView = (ShortReportView) inflater.inflate(R.layout.fragment_short_report, container, false);

            reportView.initViews();

            // timestamp is given in seconds
            Date date = new Date(shortReport.getDate() * 1000L);
            // Date takes milliseconds, so the seconds value is multiplied by 1000 using a long
            // literal, which keeps the product from overflowing int; for example 1,700 seconds
            // becomes 1,700,000 ms.
            reportView.setDateTime(date);
            reportView.setRhythmCircleColor(getResultColor(cvdResult, measurementType));
            reportView.setHeartRateCircleColor(getResultColor(vitalityResult, measurementType));
            // The localized label and the report text are shown on two lines, joined by a newline.
            reportView.setRhythmResultText(SyncIds.SHORT_REPORT_RHYTHM_LABEL.getLocalizedText() + "\n" + shortReport.getRhythmText());
            reportView.setHeartRateResultText(SyncIds.SHORT_REPORT_HEARTRATE_LABEL.getLocalizedText() + "\n" + shortReport.getHeartRateText());
            reportView.setSuggestionText(shortReport.getSuggestionText());
        }

        return reportView;
    }

    /**
     * Maps a light result to a colour resource; both uncertain variants share the gray light.
     */
    private int getResultColor(ELightResult result, EMeasurementType measurementType) {

        switch (result) {
            case GOOD:
                return ContextCompat.getColor(requireContext(), R.color.lights_green);
            case NEUTRAL:
                return ContextCompat.getColor(requireContext(), R.color.lights_yellow);
            case BAD:
                return ContextCompat.getColor(requireContext(), R.color.lights_red);
            case UNCERTAIN:
            case UNCERTAIN_BAD:
                return ContextCompat.getColor(requireContext(), R.color.lights_gray);
        }

        // Reached only for ELightResult values not listed in the switch.
        return Color.GREEN;
    }

}
