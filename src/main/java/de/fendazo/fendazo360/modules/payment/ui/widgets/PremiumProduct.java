/*
 * A RelativeLayout widget that shows one product tile with an icon, a title, a description, a
 * value and an "active" label. The constructor reads description, value, the simpleLayout flag and
 * an icon index from XML attributes, then inflates widget_premium_product into itself.
 * onFinishInflate binds the child views and fills the labels. The setters store a value and then
 * redraw; setState also restyles the tile for its EState. The child fields stay null until
 * onFinishInflate has run, so the setters must not be called before that.
 */
package de.fendazo.fendazo360.modules.payment.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.sharedlogic.FendazoApplication;

public class PremiumProduct extends RelativeLayout {

    private static final String TAG = PremiumProduct.class.getSimpleName();

    private Context context;

    /**
     * This is resolved once, when the class loads, from the application context, so
     * FendazoApplication must already have its context at that point.
     */
    private static final int darkTurquoiseColor = ContextCompat.getColor(FendazoApplication.getContext(), R.color.darkest_turqoise);

    public enum EState{
        ENABLED,
        DISABLED,
        BOUGHT
    }

    private EState state;
    /**
     * When true, updateLabels puts description into the title and hides the description and value
     * labels.
     */
    private boolean simpleLayout; // single Label, no separated description and value

    private String description;
    private String value;
    private IconView.EIcon icon;
    /**
     * The last price passed to setPrice is kept apart from value, because setTimeRemaining can
     * overwrite the value label; refreshValue uses price to restore it.
     */
    private String price;

    @BindView(R.id.premiumProductBackground) public ConstraintLayout mBackground;

    @BindView(R.id.premiumProductImage) public IconView mImage;

    @BindView(R.id.premiumProductTitle) public TextView mProductTitle;

    @BindView(R.id.premiumProductDescription) public TextView mDescriptionLabel;

    @BindView(R.id.premiumProductValue) public TextView mValueLabel;

    @BindView(R.id.premiumProductActiveLabel) public TextView mActiveLabel;


    public PremiumProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;

        if (attrs != null) {
            // The indices 0, 1 and 2 are positions in the PremiumProduct styleable array, so they
            // depend on the order of its attributes.
            TypedArray a = getContext().obtainStyledAttributes(attrs, de.fendazo.fendazo360.R.styleable.PremiumProduct, defStyleAttr, 0);
            try {
                this.description = a.getString(0);
                this.value = a.getString(2);
                this.simpleLayout = a.getBoolean(1, false);
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                a.recycle();
            }

            TypedArray b = getContext().obtainStyledAttributes(attrs, de.fendazo.fendazo360.R.styleable.IconView, defStyleAttr, 0);
            int eIcon = 0;
            try {
                // If the attribute is absent, the default 0 selects the first EIcon constant.
                eIcon = b.getInt(0, 0);
            } finally {
                b.recycle();
            }
            // An index outside 0..values().length-1 throws ArrayIndexOutOfBoundsException here.
            this.icon = IconView.EIcon.values()[eIcon];

        } else {
            // With no attributes the tile falls back to CALENDAR_1, empty texts and the two-label
            // layout.
            this.icon = IconView.EIcon.CALENDAR_1;
            this.description = "";
            this.value = "";
            this.simpleLayout = false;
        }

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot=true adds the inflated layout as a child of this widget, so the bound ids
        // exist by the time onFinishInflate runs.
        inflater.inflate(R.layout.widget_premium_product, this, true);

    }

    private void refreshLabels() {
        this.updateLabels();
    }

    private void updateLabels(){
        // This needs the bound views and a non-null icon, so it works only after ButterKnife.bind.
        this.mImage.setCurrentIcon(this.icon);
        if(simpleLayout){
            mProductTitle.setText(this.description);
            mDescriptionLabel.setVisibility(GONE);
            mValueLabel.setVisibility(GONE);
        }else {
            mDescriptionLabel.setText(this.description);
            this.mValueLabel.setText(this.value);
            // In the two-label layout the title comes from the localized subscription label
            // instead of description.
            mProductTitle.setText(SyncIds.PAYMENT_SUBSCRIPTION_TITLE_LABEL.getLocalizedText());
        }
        mActiveLabel.setText(SyncIds.PAYMENT_ACTIVE_LABEL.getLocalizedText());

    }

    public void applyStateStyle(){
       // state must be set before this is called: until setState runs it is null, and switching on
       // a null enum throws NullPointerException.
       switch (this.state){
            case ENABLED:
                mBackground.setBackgroundResource(R.drawable.clickable_rounded_background_cyan);
                this.mImage.setTextColor(Color.WHITE);
                this.mDescriptionLabel.setTextColor(Color.WHITE);
                this.mProductTitle.setTextColor(Color.WHITE);
                this.mValueLabel.setTextColor(Color.WHITE);
                this.mActiveLabel.setVisibility(GONE);
                break;
            case DISABLED:
                mBackground.setBackgroundResource(R.drawable.clickable_rounded_background_cyan_dark_border);
                this.mImage.setTextColor(darkTurquoiseColor);
                this.mDescriptionLabel.setTextColor(darkTurquoiseColor);
                this.mProductTitle.setTextColor(darkTurquoiseColor);
                this.mValueLabel.setTextColor(darkTurquoiseColor);
                this.mActiveLabel.setVisibility(GONE);
                break;
            case BOUGHT:
                mBackground.setBackgroundResource(R.drawable.clickable_rounded_background_cyan_dark_full_with_white_border);
                // 0x20ffffff is white with an alpha of 0x20 out of 0xff, so these labels are
                // dimmed while the value label below stays fully white.
                this.mImage.setTextColor(0x20ffffff);
                this.mDescriptionLabel.setTextColor(0x20ffffff);
                this.mProductTitle.setTextColor(0x20ffffff);
                this.mValueLabel.setTextColor(Color.WHITE);
                // The active label is shown only in the BOUGHT state; the other two states hide
                // it.
                this.mActiveLabel.setVisibility(VISIBLE);
                break;
        }
    }

    public void refreshValue() {
        // This puts the stored price back into value, for example after setTimeRemaining has
        // replaced the label text.
        this.setValue(this.price);
    }

    //
    // Accessor methods
    //

    public EState getState() {
        return this.state;
    }


    //
    // Overriden methods
    //

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // This fills the @BindView fields; before this call they are null.
        ButterKnife.bind(this);
        this.refreshLabels();
    }

    public void setDescription(String d){
        this.description = d;
        this.updateLabels();
    }

    public void setPrice(String p) {
        this.price = p;
        // A price becomes the displayed value, and it is also saved in price for refreshValue.
        this.setValue(p);
    }

    public void setState(EState s) {
        this.state = s;
        // The style is applied first, and then the labels are refilled for the current state.
        this.applyStateStyle();
        this.updateLabels();
    }

    public void setTimeRemaining(String time){
        // The label is written directly and value is left unchanged, so the next updateLabels call
        // (from any setter) shows value again.
        this.mValueLabel.setText(time);
    }

    public void setValue(String v){
        this.value = v;
        this.updateLabels();
    }

}
