/*
 * Binds the views of an available prevention program list item whose root is itself an
 * AvailablePreventionProgramItemView. No inflate is offered, so callers pass an already inflated
 * item to bind. bind finds the description text, a divider and the info text in that order, and
 * throws naming the first missing id.
 */
package de.fendazo.fendazo360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.modules.login.ui.views.items.AvailablePreventionProgramItemView;
import de.fendazo.sharedui.widgets.FendazoText;

public final class ItemAvailablePreventionProgramBinding implements ViewBinding {
  @NonNull
  private final AvailablePreventionProgramItemView rootView;

  @NonNull
  public final FendazoText descriptionTextView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FendazoText infoTextView;

  private ItemAvailablePreventionProgramBinding(
      @NonNull AvailablePreventionProgramItemView rootView,
      @NonNull FendazoText descriptionTextView, @NonNull View dividerView,
      @NonNull FendazoText infoTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.dividerView = dividerView;
    this.infoTextView = infoTextView;
  }

  @Override
  @NonNull
  public AvailablePreventionProgramItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvailablePreventionProgramBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id left in id.
    int id;
    missingId: {
      id = R.id.descriptionTextView;
      FendazoText descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // Looked up as a plain View, so any view type carrying this id passes the check.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      FendazoText infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      // The root must be an AvailablePreventionProgramItemView or this cast throws
      // ClassCastException, reached only after all three lookups pass.
      return new ItemAvailablePreventionProgramBinding((AvailablePreventionProgramItemView) rootView,
          descriptionTextView, dividerView, infoTextView);
    }
    // With description and divider found but infoTextView absent, id is R.id.infoTextView, and its
    // resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
