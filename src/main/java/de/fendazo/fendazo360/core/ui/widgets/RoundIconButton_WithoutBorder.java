/*
 * A RelativeLayout with an icon and caption that serves as a round button without a border. When
 * inflation finishes, onFinishInflate calls setUpViews, which binds the three child views through
 * ButterKnife and pushes the stored icon id and background into them. Every later setter writes
 * straight into those bound views, so each needs binding to have run first.
 */
package de.fendazo.fendazo360.core.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendazo.heartbeats.R;

public class RoundIconButton_WithoutBorder extends RelativeLayout {

    private final static String TAG = RoundIconButton_WithoutBorder.class.getSimpleName();

    public enum EBackground {

        CYAN, CYAN_DARK,
        ORANGE,
        WHITE;

        /**
         * Drawable resource id for each constant, assigned in the static block below once all
         * constants exist.
         */
        private int mResource;

        public int getResource() {
            return mResource;
        }

        static {

            CYAN.mResource = R.drawable.clickable_background_cyan;
            CYAN_DARK.mResource = R.drawable.clickable_background_cyan_dark;
            ORANGE.mResource = R.drawable.clickable_background_orange;
            WHITE.mResource = R.drawable.clickable_background_white;
        }

    }

    @BindView(R.id.ribLayout)
    public RelativeLayout mLayout;
    @BindView(R.id.ribIcon)
    public IconView mIconView;
    @BindView(R.id.ribText)
    public TextView mText;

    // styleable
    private int iconId;
    /**
     * Stays null until set, and then setUpViews keeps whatever background the layout already has.
     */
    private EBackground background;

    public void setUpViews() {
        // find views for the first time
        ButterKnife.bind(this);

        // apply set values
        mIconView.setCurrentIconId(iconId);
        if (background != null) {
            mLayout.setBackgroundResource(background.getResource());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpViews();
    }

    // Exported attributes

    public void setBackground(EBackground background) {
        this.background = background;
        mLayout.setBackgroundResource(background.getResource());
    }

    public void setIcon(IconView.EIcon icon) {
        mIconView.setCurrentIcon(icon);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void setTextColor(Integer textColorId) {
        // textColorId is a color resource id, resolved here to an actual color value through the
        // resources.
        mText.setTextColor(getResources().getColor(textColorId));
    }

    public void setUserInteractionEnbaled(Boolean userInteractionEnabled) {
        if (userInteractionEnabled)  {
            mLayout.setAlpha(1f);
        } else {
            // The disabled state dims the layout to alpha 0.382 and stops it taking clicks.
            mLayout.setAlpha(0.382f);
            mLayout.setClickable(false);
        }
    }

    protected RoundIconButton_WithoutBorder() {
        super(null);
    }

    public RoundIconButton_WithoutBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
