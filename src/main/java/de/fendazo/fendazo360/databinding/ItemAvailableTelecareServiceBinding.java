/*
 * Binds the views of an available telecare service list item whose root is an
 * AvailableTelecareServiceItemView. With no inflate method, the caller passes an inflated item to
 * bind. bind looks up the description text, divider and redeem text in order and throws on the
 * first one missing.
 */
package de.fendazo.fendazo360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.modules.login.ui.views.items.AvailableTelecareServiceItemView;
import de.fendazo.sharedui.widgets.FendazoText;

public final class ItemAvailableTelecareServiceBinding implements ViewBinding {
  @NonNull
  private final AvailableTelecareServiceItemView rootView;

  @NonNull
  public final FendazoText descriptionTextView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FendazoText redeemTextView;

  private ItemAvailableTelecareServiceBinding(@NonNull AvailableTelecareServiceItemView rootView,
      @NonNull FendazoText descriptionTextView, @NonNull View dividerView,
      @NonNull FendazoText redeemTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.dividerView = dividerView;
    this.redeemTextView = redeemTextView;
  }

  @Override
  @NonNull
  public AvailableTelecareServiceItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvailableTelecareServiceBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id left in id.
    int id;
    missingId: {
      // Uses the same description and divider ids as the prevention program item; only the third
      // id differs.
      id = R.id.descriptionTextView;
      FendazoText descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // Typed as plain View, so the divider check passes for any view with this id.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.redeemTextView;
      FendazoText redeemTextView = ViewBindings.findChildViewById(rootView, id);
      if (redeemTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is an AvailableTelecareServiceItemView;
      // it runs after all three lookups succeed.
      return new ItemAvailableTelecareServiceBinding((AvailableTelecareServiceItemView) rootView,
          descriptionTextView, dividerView, redeemTextView);
    }
    // If only redeemTextView is absent, id holds R.id.redeemTextView, and its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
