/*
 * Holds typed references to the five child views of the fragment_bad_measurement layout under its
 * ConstraintLayout root: an icon, a button, a headline and two message texts. Callers either
 * inflate the layout with one of the inflate overloads or pass an existing view to bind. Both
 * paths end in bind, which finds every child by id and builds an instance only once all five are
 * found. A missing child makes bind throw rather than return a partial binding, so each public
 * field can be read without a null check.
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
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton;
import de.fendazo.sharedui.widgets.FendazoText;

public final class FragmentBadMeasurementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconView badMeasurementIcon;

  @NonNull
  public final RoundIconButton button;

  @NonNull
  public final FendazoText headline;

  @NonNull
  public final FendazoText lowerMessage;

  @NonNull
  public final FendazoText upperMessage;

  private FragmentBadMeasurementBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconView badMeasurementIcon, @NonNull RoundIconButton button,
      @NonNull FendazoText headline, @NonNull FendazoText lowerMessage,
      @NonNull FendazoText upperMessage) {
    this.rootView = rootView;
    this.badMeasurementIcon = badMeasurementIcon;
    this.button = button;
    this.headline = headline;
    this.lowerMessage = lowerMessage;
    this.upperMessage = upperMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBadMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBadMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout parameters for the root, but
    // attaching is left to the next step. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_bad_measurement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBadMeasurementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.badMeasurementIcon;
      IconView badMeasurementIcon = ViewBindings.findChildViewById(rootView, id);
      if (badMeasurementIcon == null) {
        break missingId;
      }

      id = R.id.button;
      RoundIconButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.headline;
      FendazoText headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.lowerMessage;
      FendazoText lowerMessage = ViewBindings.findChildViewById(rootView, id);
      if (lowerMessage == null) {
        break missingId;
      }

      id = R.id.upperMessage;
      FendazoText upperMessage = ViewBindings.findChildViewById(rootView, id);
      if (upperMessage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentBadMeasurementBinding((ConstraintLayout) rootView, badMeasurementIcon,
          button, headline, lowerMessage, upperMessage);
    }
    // Reached only through a break, with id holding the first failed lookup. For example, if
    // headline is absent, the icon and button were found, id is the headline id, and the message
    // names package:id/headline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
