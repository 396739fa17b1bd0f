/*
 * Binds the header item of the available-services list, whose root is an
 * AvailableServicesHeaderItemView, to its single title text. Only bind is offered, so the caller
 * supplies an already inflated header view.
 */
package de.fendazo.fendazo360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.modules.login.ui.views.items.AvailableServicesHeaderItemView;
import de.fendazo.sharedui.widgets.FendazoText;

public final class ItemHeaderAvailableServicesBinding implements ViewBinding {
  @NonNull
  private final AvailableServicesHeaderItemView rootView;

  @NonNull
  public final FendazoText titleTextView;

  private ItemHeaderAvailableServicesBinding(@NonNull AvailableServicesHeaderItemView rootView,
      @NonNull FendazoText titleTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public AvailableServicesHeaderItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderAvailableServicesBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id left in id.
    int id;
    missingId: {
      id = R.id.titleTextView;
      FendazoText titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException for a root of any other type.
      return new ItemHeaderAvailableServicesBinding((AvailableServicesHeaderItemView) rootView,
          titleTextView);
    }
    // titleTextView is the only lookup, so a failure here always names the resource of
    // R.id.titleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
