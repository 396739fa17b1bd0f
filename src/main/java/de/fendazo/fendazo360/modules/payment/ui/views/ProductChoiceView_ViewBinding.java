/*
 * Connects a ProductChoiceView to the views inside its layout. The constructor finds each required
 * child in source and stores it in a field of the target. The six clickable views get debounced
 * click listeners that call the target's handler methods. Both the freemium tile and the freemium
 * bottom button call onFreemiumClicked. unbind reverses all of this: it clears the target's
 * fields, removes the listeners and drops its own references, and it may run only once.
 */
package de.fendazo.fendazo360.modules.payment.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.BottomButton;
import de.fendazo.fendazo360.modules.payment.ui.widgets.PremiumProduct;

public class ProductChoiceView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private ProductChoiceView target;

    /**
     * The views that got click listeners are kept here so that unbind can detach those listeners;
     * the target's own fields are cleared separately.
     */
    private View premium12MonthsView;
    private View premium1MonthView;
    private View premiumFreemiumView;
    private View restorePurchasesView;
    private View unlockView;
    private View unlockFreemiumButtonView;

    @UiThread
    public ProductChoiceView_ViewBinding(final ProductChoiceView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type, and
        // the quoted text names the field in that error.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.productChoiceScrollview, "field 'mScrollView'", ScrollView.class);
        // The lookup and the cast are split because the same view is both stored in a field and
        // given a click listener.
        view = Utils.findRequiredView(source, R.id.premium12Months, "field 'm12Months' and method 'on12MonthsClicked'");
        target.m12Months = Utils.castView(view, R.id.premium12Months, "field 'm12Months'", PremiumProduct.class);
        premium12MonthsView = view;
        // DebouncingOnClickListener ignores clicks that arrive too close together, so a quick
        // double tap runs on12MonthsClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.on12MonthsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.premium1Month, "field 'm1Month' and method 'on1MonthClicked'");
        target.m1Month = Utils.castView(view, R.id.premium1Month, "field 'm1Month'", PremiumProduct.class);
        premium1MonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.on1MonthClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.premiumFreemium, "field 'mFreemium' and method 'onFreemiumClicked'");
        target.mFreemium = Utils.castView(view, R.id.premiumFreemium, "field 'mFreemium'", PremiumProduct.class);
        premiumFreemiumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFreemiumClicked();
            }
        });
        target.mProductInfoImageView = Utils.findRequiredViewAsType(source, R.id.productChoiceImage, "field 'mProductInfoImageView'", ImageView.class);
        target.mRestorePurchasesLabel = Utils.findRequiredViewAsType(source, R.id.restorePurchasesLabel, "field 'mRestorePurchasesLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.restorePurchases, "field 'mRestorePurchases' and method 'onRestorePurchasesClicked'");
        target.mRestorePurchases = Utils.castView(view, R.id.restorePurchases, "field 'mRestorePurchases'", RelativeLayout.class);
        restorePurchasesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRestorePurchasesClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.paymentUnlock, "field 'mUnlockLabel' and method 'onUnlockClicked'");
        target.mUnlockLabel = Utils.castView(view, R.id.paymentUnlock, "field 'mUnlockLabel'", TextView.class);
        unlockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUnlockClicked();
            }
        });
        // The bottom button is stored as a BottomButton but triggers the same handler as the
        // freemium tile.
        view = Utils.findRequiredView(source, R.id.unlockFreemiumBottomButton, "field 'mUnlockFreemiumBottomButton' and method 'onFreemiumClicked'");
        target.mUnlockFreemiumBottomButton = Utils.castView(view, R.id.unlockFreemiumBottomButton, "field 'mUnlockFreemiumBottomButton'", BottomButton.class);
        unlockFreemiumButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFreemiumClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductChoiceView target = this.target;
        // A second call to unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The guard is cleared before any work is done, so the bindings count as released even if
        // a later step throws.
        this.target = null;

        target.mScrollView = null;
        target.m12Months = null;
        target.m1Month = null;
        target.mFreemium = null;
        target.mProductInfoImageView = null;
        target.mRestorePurchasesLabel = null;
        target.mRestorePurchases = null;
        target.mUnlockLabel = null;
        target.mUnlockFreemiumBottomButton = null;

        // Each anonymous listener holds the final target, so removing it drops the child's
        // reference to the ProductChoiceView.
        premium12MonthsView.setOnClickListener(null);
        premium12MonthsView = null;
        premium1MonthView.setOnClickListener(null);
        premium1MonthView = null;
        premiumFreemiumView.setOnClickListener(null);
        premiumFreemiumView = null;
        restorePurchasesView.setOnClickListener(null);
        restorePurchasesView = null;
        unlockView.setOnClickListener(null);
        unlockView = null;
        unlockFreemiumButtonView.setOnClickListener(null);
        unlockFreemiumButtonView = null;
    }
}
