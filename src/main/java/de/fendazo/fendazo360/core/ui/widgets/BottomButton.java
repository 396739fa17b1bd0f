package de.fendazo.fendazo360.core.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fendazo.heartbeats.R;

/**
 * A full-width button at the bottom of a screen showing one label.
 */
public class BottomButton extends FrameLayout {

    public TextView mTextView;

    public BottomButton(Context context) {
        this(context, null);
    }

    public BottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.main_turqoise));
        setClickable(true);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mTextView.setPadding(padding, padding, padding, padding);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean isUserInteractionEnbaled() {
        return isEnabled();
    }

    public void setUserInteractionEnbaled(boolean enabled) {
        setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    /** While loading, the button shows no label and takes no clicks. */
    public void setLoading(boolean loading) {
        mTextView.setVisibility(loading ? INVISIBLE : VISIBLE);
        setEnabled(!loading);
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }
}
