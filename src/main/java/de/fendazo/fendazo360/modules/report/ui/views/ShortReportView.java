package de.fendazo.fendazo360.modules.report.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendazo.heartbeats.R;

import de.fendazo.sharedbase.utils.FormatUtils;
import de.fendazo.sharedui.widgets.ColoredCircle;

import java.util.Date;

/**
 * Legacy short report: date, coloured rhythm and heart-rate circles with their texts and a suggestion.
 */
public class ShortReportView extends RelativeLayout {

    private TextView mDate;
    private TextView mTime;
    private ColoredCircle mRhythmCircle;
    private ColoredCircle mHeartRateCircle;
    private TextView mRhythmResult;
    private TextView mHeartRateResult;
    private TextView mSuggestion;

    public ShortReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initViews() {
        mDate = findViewById(R.id.reportDate);
        mTime = findViewById(R.id.reportTime);
        mRhythmCircle = findViewById(R.id.reportRhythmCircle);
        mHeartRateCircle = findViewById(R.id.reportHeartRateCircle);
        mRhythmResult = findViewById(R.id.reportRhythmResult);
        mHeartRateResult = findViewById(R.id.reportHeartRateResult);
        mSuggestion = findViewById(R.id.reportSuggestion);
    }

    public void setDateTime(Date date) {
        mDate.setText(FormatUtils.formatDate(date));
        mTime.setText(FormatUtils.formatTime(date));
    }

    public void setRhythmCircleColor(int color) {
        mRhythmCircle.setColor(color);
    }

    public void setHeartRateCircleColor(int color) {
        mHeartRateCircle.setColor(color);
    }

    public void setRhythmResultText(String text) {
        mRhythmResult.setText(text);
    }

    public void setHeartRateResultText(String text) {
        mHeartRateResult.setText(text);
    }

    public void setSuggestionText(String text) {
        mSuggestion.setText(text);
    }
}
