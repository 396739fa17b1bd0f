/*
 * Gives typed access to the four child views of the widget_multi_label_button layout. inflate
 * builds the layout, attaches it if requested, and hands the root to bind. bind looks up each
 * child by id, in the order clickView, lowerTextView, rightIconView, upperTextView, and stores it
 * in a final field. The first child not found stops the lookup and is named in a
 * NullPointerException.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.sharedui.widgets.FendazoText;

public final class WidgetMultiLabelButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clickView;

  @NonNull
  public final FendazoText lowerTextView;

  @NonNull
  public final IconView rightIconView;

  @NonNull
  public final FendazoText upperTextView;

  private WidgetMultiLabelButtonBinding(@NonNull ConstraintLayout rootView, @NonNull View clickView,
      @NonNull FendazoText lowerTextView, @NonNull IconView rightIconView,
      @NonNull FendazoText upperTextView) {
    this.rootView = rootView;
    this.clickView = clickView;
    this.lowerTextView = lowerTextView;
    this.rightIconView = rightIconView;
    this.upperTextView = upperTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMultiLabelButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only when attachToParent is true. A null
    // parent is therefore only usable with attachToParent false.
    View root = inflater.inflate(R.layout.widget_multi_label_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMultiLabelButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Any null lookup breaks out to the throw with id holding the failing id. For example, a
    // missing rightIconView leaves id at R.id.rightIconView after two successful lookups.
    missingId: {
      id = R.id.clickView;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.lowerTextView;
      FendazoText lowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (lowerTextView == null) {
        break missingId;
      }

      id = R.id.rightIconView;
      IconView rightIconView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }

      id = R.id.upperTextView;
      FendazoText upperTextView = ViewBindings.findChildViewById(rootView, id);
      if (upperTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens last, so a root of another type fails with
      // ClassCastException only after all four children were found.
      return new WidgetMultiLabelButtonBinding((ConstraintLayout) rootView, clickView, lowerTextView,
          rightIconView, upperTextView);
    }
    // getResourceName resolves the numeric id to its name so the exception identifies the missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
