/*
 * Lays out the subscription purchase screen: a localized product image, freemium, one-month and
 * twelve-month product rows, an unlock label, a freemium bottom button and a restore row. After
 * inflation, onFinishInflate binds the child views with ButterKnife and initContent then fills the
 * texts, loads the image and attaches the scroll listener, so no bound field is usable before
 * inflation ends. The owner supplies the prices, the listener and the freemium and products-shown
 * flags. Row states come from PremiumUtil's static status and the redeemed flag in
 * SharedPrefsUtil.
 */
package de.fendazo.fendazo360.modules.payment.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.extensions.app.Long_ExtensionsKt;
import de.fendazo.fendazo360.core.ui.widgets.BottomButton;
import de.fendazo.fendazo360.core.utils.SharedPrefsUtil;
import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.payment.PremiumUtil;
import de.fendazo.fendazo360.modules.payment.models.subscription.SubscriptionPaymentDetails;
import de.fendazo.fendazo360.modules.payment.ui.widgets.PremiumProduct;
import de.fendazo.sharedbase.utils.LocaleUtils;
import de.fendazo.sharedbase.utils.Typefaces;

public class ProductChoiceView extends RelativeLayout {

    private static final String TAG = ProductChoiceView.class.getSimpleName();

    /**
     * Each click handler calls its method only when a listener has been set; otherwise the click
     * is dropped.
     */
    public interface IProductChoiceViewListener {
        void onFreemiumSelected();

        void onTwelveMonthsSelected();

        void onOneMonthSelected();

        void onUnlockSelected();

        void onRestoreSelected();
    }

    @BindView(R.id.productChoiceScrollview)
    public ScrollView mScrollView;
    @BindView(R.id.productChoiceImage)
    public ImageView mProductInfoImageView;
    @BindView(R.id.unlockFreemiumBottomButton)
    public BottomButton mUnlockFreemiumBottomButton;
    @BindView(R.id.premiumFreemium)
    public PremiumProduct mFreemium;
    @BindView(R.id.premium1Month)
    public PremiumProduct m1Month;
    @BindView(R.id.premium12Months)
    public PremiumProduct m12Months;
    @BindView(R.id.paymentUnlock)
    public TextView mUnlockLabel;
    @BindView(R.id.restorePurchases)
    public RelativeLayout mRestorePurchases;
    @BindView(R.id.restorePurchasesLabel)
    public TextView mRestorePurchasesLabel;

    /**
     * Set by the owner; the freemium bottom button can only be shown while this flag is true.
     */
    private boolean freemiumAvailable;
    /**
     * True while the product rows are visible; the scroll listener does nothing while this is
     * false.
     */
    private boolean productsShown;

    private IProductChoiceViewListener listener;

    private Context context;

    /**
     * Fades the unlock label according to the scroll position. distanceToBottom is how far this
     * view's bottom edge, shifted by the scroll offset, lies below the top of the one-month row.
     * For example, scrollY 200, height 800 and row y 1200 give -200, so alpha is 1 and the label
     * shows; scrollY 500 gives 100, so alpha is 0 and the label becomes GONE. Only values in (0,
     * 1] produce a partial alpha.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

        @Override
        public void onScrollChanged() {
            if (productsShown) {
                float distanceToBottom = mScrollView.getScrollY() + getHeight() - m1Month.getY();
                float minAlpha = 0f;
                float maxAlpha = 1f;
                float alpha;
                if (distanceToBottom <= 0) {
                    alpha = maxAlpha;
                } else if (distanceToBottom > 0 && distanceToBottom <= 1) {
                    alpha = maxAlpha - (distanceToBottom / 1);
                } else {
                    alpha = minAlpha;
                }

                mUnlockLabel.setAlpha(alpha);
                // GONE rather than INVISIBLE, so a fully faded label takes no space and gets no
                // clicks.
                mUnlockLabel.setVisibility(alpha == minAlpha ? GONE : VISIBLE);
            }
        }
    };

    public ProductChoiceView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Starts with the product rows counted as hidden, so scroll events are ignored until
        // setProductsShown(true).
        this.productsShown = false;
    }

    /**
     * Runs from onFinishInflate after binding, so every bound field is set by this point.
     */
    private void initContent() {
        mFreemium.setDescription(SyncIds.PAYMENT_OPTION_FREEMIUM.getLocalizedText());
        m1Month.setDescription(SyncIds.PAYMENT_OPTION_1_MONTH.getLocalizedText());
        m12Months.setDescription(SyncIds.PAYMENT_OPTION_12_MONTHS.getLocalizedText());

        mRestorePurchasesLabel.setText(SyncIds.PAYMENT_RESTORE_PAYMENTS_LABEL.getLocalizedText());

        mUnlockLabel.setText(SyncIds.PAYMENT_BUTTON_UNLOCK_LABEL.getLocalizedText());
        // Two-line button text: the title on the first line and the freemium option on the second.
        mUnlockFreemiumBottomButton.setText(SyncIds.PAYMENT_SUBSCRIPTION_TITLE_LABEL.getLocalizedText() + "\n" + SyncIds.PAYMENT_OPTION_FREEMIUM.getLocalizedText());
        mUnlockFreemiumBottomButton.mTextView.setGravity(Gravity.LEFT);
        mUnlockFreemiumBottomButton.mTextView.setTypeface(Typefaces.getLatoLight());

        int imageId;
        // Picks the product image by language code; any language without its own drawable falls
        // back to the English image.
        switch(LocaleUtils.getLanguage()) {
            case "da": imageId = R.drawable.product_info_da; break;
            case "de": imageId = R.drawable.product_info_de; break;
            case "el": imageId = R.drawable.product_info_el; break;
            case "es": imageId = R.drawable.product_info_es; break;
            case "fr": imageId = R.drawable.product_info_fr; break;
            case "hu": imageId = R.drawable.product_info_hu; break;
            case "it": imageId = R.drawable.product_info_it; break;
            case "nl": imageId = R.drawable.product_info_nl; break;
            case "pl": imageId = R.drawable.product_info_pl; break;
            case "sr": imageId = R.drawable.product_info_sr; break;
            default: imageId = R.drawable.product_info_en; break;
        }
        // Glide loads the drawable into the image view asynchronously.
        Glide.with(getContext()).load(imageId)
                .into(mProductInfoImageView);

        // From here on, every scroll of mScrollView runs scrollListener.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    /**
     * Stores the flag and then re-evaluates every row at once through refreshState.
     */
    public void setFreemiumAvailable(boolean freemiumAvailable) {
        this.freemiumAvailable = freemiumAvailable;

        refreshState();
    }

    /**
     * Waits 300 ms, then smoothly scrolls mScrollView to the twelve-month row's bottom coordinate.
     * That coordinate is measured relative to the row's parent, and ScrollView clamps it to its
     * scroll range.
     */
    public void scrollToTwelveMonths() {
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, m12Months.getBottom());
            }
        }, 300);
    }

    /**
     * Switches between the collapsed state, with only the freemium bottom button, and the expanded
     * state, with three product rows. The restore row shows only when the view is expanded and the
     * user is not premium. On collapse the bottom button becomes VISIBLE whatever
     * freemiumAvailable is; a later refreshState call hides it again if freemium is unavailable or
     * already redeemed.
     */
    public void setProductsShown(boolean productsShown) {
        this.productsShown = productsShown;
        mUnlockFreemiumBottomButton.setVisibility(productsShown ? GONE : VISIBLE);
        mFreemium.setVisibility(productsShown ? VISIBLE : GONE);
        m1Month.setVisibility(productsShown ? VISIBLE : GONE);
        m12Months.setVisibility(productsShown ? VISIBLE : GONE);

        mRestorePurchases.setVisibility(productsShown && !PremiumUtil.isPremium() ? VISIBLE : GONE);
    }

    /**
     * The bottom button needs all three conditions: freemium available, not yet redeemed and
     * products hidden. For example, true, false and false show it, and any other combination hides
     * it. Premium users get the bought view through setPaymentDetailsToView.
     */
    public void refreshState() {
        boolean freemiumAlreadyRedeemed = SharedPrefsUtil.isFreemiumAlreadyRedeemed();
        mUnlockFreemiumBottomButton.setVisibility(freemiumAvailable && !freemiumAlreadyRedeemed && !productsShown ? VISIBLE : GONE);

        if (PremiumUtil.isPremium()) {
            setPaymentDetailsToView(PremiumUtil.getInstance().getPaymentDetails());
        } else {
            // All rows are enabled first and freemium is disabled below if redeemed; reversing
            // this order would re-enable the freemium row.
            mFreemium.setState(PremiumProduct.EState.ENABLED);
            m1Month.setState(PremiumProduct.EState.ENABLED);
            m12Months.setState(PremiumProduct.EState.ENABLED);
            // Only the paid rows refresh their value; the freemium row gets its value through
            // set1WeekPrice.
            m1Month.refreshValue();
            m12Months.refreshValue();

            if (freemiumAlreadyRedeemed) {
                mFreemium.setState(PremiumProduct.EState.DISABLED);
            }
        }
    }

    @OnClick(R.id.premium12Months)
    public void on12MonthsClicked() {
        if (listener != null) {
            listener.onTwelveMonthsSelected();
        }
    }

    @OnClick(R.id.premium1Month)
    public void on1MonthClicked() {
        if (listener != null) {
            listener.onOneMonthSelected();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);
        initContent();
    }

    /**
     * Both the bottom button and the freemium row trigger the same freemium callback.
     */
    @OnClick({R.id.unlockFreemiumBottomButton, R.id.premiumFreemium})
    public void onFreemiumClicked() {
        if (listener != null) {
            listener.onFreemiumSelected();
        }
    }

    @OnClick(R.id.restorePurchases)
    public void onRestorePurchasesClicked() {
        if (listener != null) {
            listener.onRestoreSelected();
        }
    }

    @OnClick(R.id.paymentUnlock)
    public void onUnlockClicked() {
        if (listener != null) {
            listener.onUnlockSelected();
        }
    }

    /**
     * Prices arrive as strings, and this view passes them to the rows without parsing them.
     */
    public void set12MonthsPrice(String price) {
        m12Months.setPrice(price);
    }

    public void set1MonthPrice(String price) {
        m1Month.setPrice(price);
    }

    /**
     * Unlike the paid rows, the freemium row gets this text through setValue.
     */
    public void set1WeekPrice(String price) {
        mFreemium.setValue(price);
    }

    /**
     * Null details fall back to refreshState. Otherwise every row is disabled and the restore row
     * is hidden, then only the row matching the payment type is marked BOUGHT with its formatted
     * remaining time. Any other type leaves all three rows disabled.
     */
    public void setPaymentDetailsToView(SubscriptionPaymentDetails paymentDetails) {
        if (paymentDetails == null) {
            refreshState();
        } else {
            mFreemium.setState(PremiumProduct.EState.DISABLED);
            m1Month.setState(PremiumProduct.EState.DISABLED);
            m12Months.setState(PremiumProduct.EState.DISABLED);

            mRestorePurchases.setVisibility(GONE);

            switch (paymentDetails.getPaymentType()) {
                case FREEMIUM:
                    mFreemium.setState(PremiumProduct.EState.BOUGHT);
                    mFreemium.setTimeRemaining(Long_ExtensionsKt.formatRemainingTime(paymentDetails.getRemainingSeconds()));
                    break;
                case ONEMONTH:
                    m1Month.setState(PremiumProduct.EState.BOUGHT);
                    m1Month.setTimeRemaining(Long_ExtensionsKt.formatRemainingTime(paymentDetails.getRemainingSeconds()));
                    break;
                case ONEYEAR:
                    m12Months.setState(PremiumProduct.EState.BOUGHT);
                    m12Months.setTimeRemaining(Long_ExtensionsKt.formatRemainingTime(paymentDetails.getRemainingSeconds()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off every click callback.
     */
    public void setViewListener(IProductChoiceViewListener viewListener) {
        listener = viewListener;
    }
}
