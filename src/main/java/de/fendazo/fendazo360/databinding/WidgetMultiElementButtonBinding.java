/*
 * Gives typed access to the seven child views of the widget_multi_element_button layout. inflate
 * builds the layout, attaches it if requested, and hands the root to bind. bind finds each child
 * by id in a fixed order and keeps it in a public final field. The first child that cannot be
 * found ends the lookup and is reported by resource name in a NullPointerException. Only once
 * every lookup has succeeded does bind build a binding, and its fields then never change.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.sharedui.widgets.FendazoText;

public final class WidgetMultiElementButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundImageView;

  @NonNull
  public final View clickView;

  @NonNull
  public final FendazoText lowerTextView;

  @NonNull
  public final IconView topLeftIconView;

  @NonNull
  public final AppCompatImageView topLeftImageView;

  @NonNull
  public final IconView topRightIconView;

  @NonNull
  public final FendazoText upperTextView;

  private WidgetMultiElementButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backgroundImageView, @NonNull View clickView,
      @NonNull FendazoText lowerTextView, @NonNull IconView topLeftIconView,
      @NonNull AppCompatImageView topLeftImageView, @NonNull IconView topRightIconView,
      @NonNull FendazoText upperTextView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.clickView = clickView;
    this.lowerTextView = lowerTextView;
    this.topLeftIconView = topLeftIconView;
    this.topLeftImageView = topLeftImageView;
    this.topRightIconView = topRightIconView;
    this.upperTextView = upperTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMultiElementButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without adding the
    // view. Attaching happens separately afterwards, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_multi_element_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMultiElementButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // A null result from any lookup jumps past the return to the throw, with id still set to the
    // failing id. For example, if only upperTextView is absent, all six earlier lookups succeed
    // and the message names R.id.upperTextView.
    missingId: {
      id = R.id.backgroundImageView;
      AppCompatImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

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

      id = R.id.topLeftIconView;
      IconView topLeftIconView = ViewBindings.findChildViewById(rootView, id);
      if (topLeftIconView == null) {
        break missingId;
      }

      id = R.id.topLeftImageView;
      AppCompatImageView topLeftImageView = ViewBindings.findChildViewById(rootView, id);
      if (topLeftImageView == null) {
        break missingId;
      }

      // The field topRightIconView is filled from the resource id named topRighIconView. Renaming
      // either the id in the layout or this reference requires changing the other to match.
      id = R.id.topRighIconView;
      IconView topRightIconView = ViewBindings.findChildViewById(rootView, id);
      if (topRightIconView == null) {
        break missingId;
      }

      id = R.id.upperTextView;
      FendazoText upperTextView = ViewBindings.findChildViewById(rootView, id);
      if (upperTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found. A root of another
      // type therefore gives ClassCastException here, not the missing-view exception.
      return new WidgetMultiElementButtonBinding((ConstraintLayout) rootView, backgroundImageView,
          clickView, lowerTextView, topLeftIconView, topLeftImageView, topRightIconView,
          upperTextView);
    }
    // getResourceName converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
