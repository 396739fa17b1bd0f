/*
 * Shows two tabs, analyzed and not analyzed, each with an indicator bar below it. Tab clicks go to
 * the listener, setCurrentState highlights the active tab's indicator, and showTabs and hideTabs
 * toggle the tab opposite to the given state. Labels are localized once, when the view is
 * inflated.
 */
package de.fendazo.fendazo360.modules.report.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.report.ui.fragments.ReportListFragment;

public class ReportListView extends CoordinatorLayout {

    private static final String TAG = ReportListView.class.getSimpleName();
    private Context context;

    public interface IReportListViewListener {
        void onAnalyzedTabSelected();

        void onNotAnalyzedTabSelected();

    }

    @BindView(R.id.reportListAnalyzedTab)
    public TextView mAnalyzedTab;

    @BindView(R.id.reportListNotAnalyzedTab)
    public TextView mNotAnalyzedTab;

    @BindView(R.id.reportListIndicatorAnalyzedTab)
    public FrameLayout mAnalyzedTabIndicator;

    @BindView(R.id.reportListIndicatorNotAnalyzedTab)
    public FrameLayout mNotAnalyzedTabIndicator;

    private IReportListViewListener listener;

    public ReportListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    private void setTabLabels() {
        mNotAnalyzedTab.setText(SyncIds.TAB_CONTROL_SECTION_NOT_ANALYSED.getLocalizedText());
        mAnalyzedTab.setText(SyncIds.TAB_CONTROL_SECTION_ANALYSED.getLocalizedText());
    }

    public void onContentReady() {
    }

    /**
     * The state names the tab in view, and the opposite tab is changed; for example,
     * showTabs(NOT_ANALYZED) enables and shows the analyzed tab and its indicator. A null state
     * throws.
     */
    public void showTabs(ReportListFragment.EFragmentState state) {
        switch (state) {
            case NOT_ANALYZED:
                mAnalyzedTab.setEnabled(true);
                mAnalyzedTab.setVisibility(VISIBLE);
                mAnalyzedTabIndicator.setVisibility(VISIBLE);
                break;
            case ANALYZED:
                mNotAnalyzedTab.setEnabled(true);
                mNotAnalyzedTab.setVisibility(VISIBLE);
                mNotAnalyzedTabIndicator.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * INVISIBLE keeps the hidden tab's space, so the remaining tab does not shift, and disabling
     * it also blocks clicks.
     */
    public void hideTabs(ReportListFragment.EFragmentState state) {
        switch (state) {
            case NOT_ANALYZED:
                mAnalyzedTab.setEnabled(false);
                mAnalyzedTab.setVisibility(INVISIBLE);
                mAnalyzedTabIndicator.setVisibility(INVISIBLE);
                break;
            case ANALYZED:
                mNotAnalyzedTab.setEnabled(false);
                mNotAnalyzedTab.setVisibility(INVISIBLE);
                mNotAnalyzedTabIndicator.setVisibility(INVISIBLE);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);

        setTabLabels();
    }

    /**
     * Clicks are dropped when no listener is set.
     */
    @OnClick(R.id.reportListAnalyzedTab)
    public void onAnalyzedtabClicked() {
        if (listener != null) {
            listener.onAnalyzedTabSelected();
        }
    }

    @OnClick(R.id.reportListNotAnalyzedTab)
    public void onNotAnalyzedtabClicked() {
        if (listener != null) {
            listener.onNotAnalyzedTabSelected();
        }
    }

    /**
     * The current tab's indicator turns white and the other turns transparent, so exactly one bar
     * is visible after each call with a non-null state.
     */
    public void setCurrentState(ReportListFragment.EFragmentState state) {
        switch (state) {
            case NOT_ANALYZED:
                mNotAnalyzedTabIndicator.setBackgroundColor(Color.WHITE);
                mAnalyzedTabIndicator.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
                break;
            case ANALYZED:
                mAnalyzedTabIndicator.setBackgroundColor(Color.WHITE);
                mNotAnalyzedTabIndicator.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
                break;
        }
    }

    public void setViewListener(IReportListViewListener listener) {
        this.listener = listener;
    }

}
