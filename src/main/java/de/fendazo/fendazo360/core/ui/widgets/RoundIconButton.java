/*
 * Builds a rounded button from an inflated layout holding a background container, an icon and a
 * text label. The constructor reads the icon id, background choice and text colour from XML
 * attributes and inflates the layout. onFinishInflate then binds the three child views and applies
 * those values. The setters work only after that, because they all use the bound views. The
 * EBackground constants map each choice to a drawable resource that is set on the container.
 */
package de.fendazo.fendazo360.core.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendazo.heartbeats.R;

public class RoundIconButton extends RelativeLayout {

    private final static String TAG = RoundIconButton.class.getSimpleName();

    /**
     * Background choices for the container; each constant holds the drawable applied by setUpViews
     * and setBackground.
     */
    public enum EBackground {

        // the ordinal is read from the layout attribute, so the order matters
        CYAN, CYAN_DARK,
        ORANGE,
        WHITE,
        CYAN_WITHOUT_BORDER, WHITE_WITH_BLUISH_GRAY_BORDER,
        CARDIO_FINDER_TO_REPORT, CARDIO_FINDER_SCHEDULE_NOW,
        TRANSPARENT,
        SOFT_CYAN;

        private int mResource;

        public int getResource() {
            return mResource;
        }

        static {

            // The resources are assigned here rather than through constructors, and every one of
            // the ten constants gets one, so getResource never returns the unset 0 once the enum
            // is initialized.
            TRANSPARENT.mResource = R.drawable.clickable_rounded_transparent;
            CYAN.mResource = R.drawable.clickable_rounded_background_cyan;
            CYAN_WITHOUT_BORDER.mResource = R.drawable.clickable_background_cyan;
            CYAN_DARK.mResource = R.drawable.clickable_rounded_background_cyan_dark;
            ORANGE.mResource = R.drawable.clickable_rounded_background_orange;
            WHITE.mResource = R.drawable.clickable_rounded_background_white;
            WHITE_WITH_BLUISH_GRAY_BORDER.mResource = R.drawable.clickable_rounded_background_white_bluish_gray_border;
            CARDIO_FINDER_TO_REPORT.mResource = R.drawable.clickable_rounded_background_cardio_finder_to_report;
            CARDIO_FINDER_SCHEDULE_NOW.mResource = R.drawable.clickable_rounded_background_cardio_finder_schedule_now;
            SOFT_CYAN.mResource = R.drawable.clickable_rounded_background_soft_cyan;

        }

    }

    private Context context;

    @BindView(R.id.ribLayout)
    public RelativeLayout mLayout;
    @BindView(R.id.ribIcon)
    public IconView mIconView;
    @BindView(R.id.ribText)
    public TextView mText;

    // styleable
    private int iconId;
    private int textColor;
    private EBackground background;

    public RoundIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RoundIconButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;

        // load attributes
        if (attrs != null) {
            // Two separate styleable groups are read; index 0 of the icon group is the icon id,
            // and -1 means the attribute was absent.
            TypedArray iconAttributes = getContext().obtainStyledAttributes(
                    attrs, de.fendazo.fendazo360.R.styleable.RoundIconButtonIcon, defStyle, 0);

            try {
                iconId = iconAttributes.getInt(0, -1);
            } finally {
                iconAttributes.recycle();
            }

            TypedArray styleAttributes = getContext().obtainStyledAttributes(
                    attrs, de.fendazo.fendazo360.R.styleable.RoundIconButtonStyle, defStyle, 0);

            try {
                // The integer attribute is an ordinal into values(), so 0 yields CYAN and 3 yields
                // WHITE; a value outside 0 to 9 throws ArrayIndexOutOfBoundsException.
                background = RoundIconButton.EBackground.values()[styleAttributes.getInt(0, 0)];
                textColor = styleAttributes.getColor(1, Color.WHITE);
            } finally {
                styleAttributes.recycle();
            }
        } else {
            // Without attributes, textColor is not assigned and keeps the field default of 0.
            iconId = -1;
            background = EBackground.CYAN;
        }

        // initialize
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the inflated layout its child, which is where
        // ButterKnife.bind later looks for the three ids.
        inflater.inflate(R.layout.widget_round_icon_button, this, true);
    }

    /**
     * Must run before any setter, since the bound fields stay null until then; a view built with
     * the single-argument constructor gets no onFinishInflate call from XML inflation, so whoever
     * creates it has to call this.
     */
    public void setUpViews() {
        // find views for the first time
        ButterKnife.bind(this);

        // apply set values
        mIconView.setCurrentIconId(iconId);
        mLayout.setBackgroundResource(background.getResource());
        mText.setTextColor(textColor);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpViews();
    }

    // Exported attributes

    public void setBackground(EBackground background) {
        // Storing the choice keeps the field in sync, so a later setUpViews reapplies this
        // background rather than the XML one.
        this.background = background;
        mLayout.setBackgroundResource(background.getResource());
    }

    public void setIcon(IconView.EIcon icon) {
        mIconView.setCurrentIcon(icon);
    }

    public String getText() {
        return mText.getText().toString();
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void setTextColor(Integer textColorId) {
        // Expects a colour resource id, not a colour value as the XML attribute does; a null
        // argument fails on unboxing.
        mText.setTextColor(getResources().getColor(textColorId));
    }

    public void setTextSize(Float sizeSp) {
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setTextTypeface(Typeface typeface) {
        mText.setTypeface(typeface);
    }

    public boolean isUserInteractionEnbaled() {
        return isEnabled();
    }

    public void setUserInteractionEnbaled(Boolean userInteractionEnabled) {
        if (userInteractionEnabled) {
            mLayout.setAlpha(1f);
        } else {
            // A disabled button is dimmed to 38.2 percent opacity on the container only;
            // setEnabled then stops clicks, and isUserInteractionEnbaled reports that enabled
            // flag.
            mLayout.setAlpha(0.382f);
        }
        setEnabled(userInteractionEnabled);
    }

}
