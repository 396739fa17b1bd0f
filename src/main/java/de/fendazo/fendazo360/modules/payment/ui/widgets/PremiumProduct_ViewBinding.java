/*
 * Looks up the six child views of a PremiumProduct by id and stores them in its public fields.
 * unbind sets those fields to null and may run only once.
 */
package de.fendazo.fendazo360.modules.payment.ui.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.IconView;

public class PremiumProduct_ViewBinding implements Unbinder {
    private PremiumProduct target;

    @UiThread
    public PremiumProduct_ViewBinding(PremiumProduct target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has the wrong type, so the layout
        // must contain all six ids.
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.premiumProductBackground, "field 'mBackground'", ConstraintLayout.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.premiumProductImage, "field 'mImage'", IconView.class);
        target.mProductTitle = Utils.findRequiredViewAsType(source, R.id.premiumProductTitle, "field 'mProductTitle'", TextView.class);
        target.mDescriptionLabel = Utils.findRequiredViewAsType(source, R.id.premiumProductDescription, "field 'mDescriptionLabel'", TextView.class);
        target.mValueLabel = Utils.findRequiredViewAsType(source, R.id.premiumProductValue, "field 'mValueLabel'", TextView.class);
        target.mActiveLabel = Utils.findRequiredViewAsType(source, R.id.premiumProductActiveLabel, "field 'mActiveLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PremiumProduct target = this.target;
        // Calling unbind again after the bindings are cleared throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first marks these bindings as released before the fields are set to
        // null.
        this.target = null;

        target.mBackground = null;
        target.mImage = null;
        target.mProductTitle = null;
        target.mDescriptionLabel = null;
        target.mValueLabel = null;
        target.mActiveLabel = null;
    }
}
