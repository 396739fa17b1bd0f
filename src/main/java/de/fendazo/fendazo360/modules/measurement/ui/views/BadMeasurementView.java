/*
 * Shows a screen reporting a failed measurement. Once the layout is inflated, it binds its child
 * views through ButterKnife and fills the headline, both message lines and the button with
 * localized texts from SyncIds. Taps on the button go to the registered listener as a retry
 * request. The toolbar is exposed so a host can configure it.
 */
package de.fendazo.fendazo360.modules.measurement.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton;
import de.fendazo.fendazo360.core.wording.models.SyncIds;

public class BadMeasurementView extends LinearLayout {
    private static final String TAG = BadMeasurementView.class.getSimpleName();

    /**
     * Callback for the host; onRetryClicked fires on each button tap while a listener is set.
     */
    public interface IBadMeasurementViewListener {
        void onRetryClicked();
    }

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.badMeasurementIcon)
    public IconView mHeadlineIcon;
    @BindView(R.id.badMeasurementHeadline)
    public TextView mHeadline;
    @BindView(R.id.badMeasurementMessage1)
    public TextView mMessage1;
    @BindView(R.id.badMeasurementMessage2)
    public TextView mMessage2;
    @BindView(R.id.badMeasurementButton)
    public RoundIconButton mButton;


    private IBadMeasurementViewListener viewListener;
    private Context context;

    /**
     * This is the only constructor and it takes layout attributes, so the view is built by
     * inflation, which then calls onFinishInflate to wire it up.
     */
    public BadMeasurementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before bindTexts, because the text fields stay null until ButterKnife
        // assigns them.
        ButterKnife.bind(this);
        bindTexts();
    }


    public void resetState() {

    }

    private void bindTexts() {
        mHeadline.setText(SyncIds.BAD_MEASUREMENT_HEADLINE_LABEL.getLocalizedText());
        mMessage1.setText(SyncIds.BAD_MEASUREMENT_MESSAGE_1_LABEL.getLocalizedText());
        mMessage2.setText(SyncIds.BAD_MEASUREMENT_MESSAGE_2_LABEL.getLocalizedText());
        mButton.setText(SyncIds.BAD_MEASUREMENT_BUTTON_LABEL.getLocalizedText());
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @OnClick(R.id.badMeasurementButton)
    public void onButtonClicked() {
        // Taps that arrive before setViewListener is called, or after it is given null, are
        // ignored.
        if(viewListener != null) {
            viewListener.onRetryClicked();
        }
    }

    public void setViewListener(IBadMeasurementViewListener viewListener) {
        this.viewListener = viewListener;
    }
}
