/*
 * Wraps the view tree of the measurement-lights layout and keeps direct references to nine of its
 * child views, so callers need not look them up by id. Both inflate overloads build the tree from
 * the layout resource and hand its root to bind. bind looks up each required child and throws if
 * one is absent; only then does it call the private constructor. The binding holds nothing beyond
 * these final references, so every public field of a returned instance is non-null and points into
 * the same tree that getRoot returns.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.sharedui.widgets.FendazoText;

public final class FragmentMeasurementLightsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the inflated root to it; kept private and reached
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomLight;

  @NonNull
  public final ComposeView cardioFinderCard;

  @NonNull
  public final LinearLayout lightsContainer;

  @NonNull
  public final ImageView middleLight;

  @NonNull
  public final LinearLayout shortReportContainer;

  @NonNull
  public final FendazoText shortReportContentText;

  @NonNull
  public final FendazoText shortReportHeadlineText;

  @NonNull
  public final FendazoText showPdf;

  @NonNull
  public final ImageView topLight;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private FragmentMeasurementLightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomLight, @NonNull ComposeView cardioFinderCard,
      @NonNull LinearLayout lightsContainer, @NonNull ImageView middleLight,
      @NonNull LinearLayout shortReportContainer,
      @NonNull FendazoText shortReportContentText,
      @NonNull FendazoText shortReportHeadlineText, @NonNull FendazoText showPdf,
      @NonNull ImageView topLight) {
    this.rootView = rootView;
    this.bottomLight = bottomLight;
    this.cardioFinderCard = cardioFinderCard;
    this.lightsContainer = lightsContainer;
    this.middleLight = middleLight;
    this.shortReportContainer = shortReportContainer;
    this.shortReportContentText = shortReportContentText;
    this.shortReportHeadlineText = shortReportHeadlineText;
    this.showPdf = showPdf;
    this.topLight = topLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeasurementLightsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeasurementLightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attaching on it would return the
    // parent instead of the new root; parent only supplies layout parameters here. Attaching is
    // done by hand below so bind always receives the layout's own root, and a null parent with
    // attachToParent true reaches addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_measurement_lights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeasurementLightsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // id always holds the last id looked up, so a break out of this block leaves it naming the
    // missing view. Checks run in alphabetical order of field name: if both middleLight and
    // topLight are absent, middleLight is the one reported.
    missingId: {
      id = R.id.bottomLight;
      // findChildViewById searches below rootView and returns null when no view there carries the
      // id.
      ImageView bottomLight = ViewBindings.findChildViewById(rootView, id);
      if (bottomLight == null) {
        break missingId;
      }

      id = R.id.cardioFinderCard;
      ComposeView cardioFinderCard = ViewBindings.findChildViewById(rootView, id);
      if (cardioFinderCard == null) {
        break missingId;
      }

      id = R.id.lightsContainer;
      LinearLayout lightsContainer = ViewBindings.findChildViewById(rootView, id);
      if (lightsContainer == null) {
        break missingId;
      }

      id = R.id.middleLight;
      ImageView middleLight = ViewBindings.findChildViewById(rootView, id);
      if (middleLight == null) {
        break missingId;
      }

      id = R.id.shortReportContainer;
      LinearLayout shortReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (shortReportContainer == null) {
        break missingId;
      }

      id = R.id.shortReportContentText;
      FendazoText shortReportContentText = ViewBindings.findChildViewById(rootView, id);
      if (shortReportContentText == null) {
        break missingId;
      }

      id = R.id.shortReportHeadlineText;
      FendazoText shortReportHeadlineText = ViewBindings.findChildViewById(rootView, id);
      if (shortReportHeadlineText == null) {
        break missingId;
      }

      id = R.id.showPdf;
      FendazoText showPdf = ViewBindings.findChildViewById(rootView, id);
      if (showPdf == null) {
        break missingId;
      }

      id = R.id.topLight;
      ImageView topLight = ViewBindings.findChildViewById(rootView, id);
      if (topLight == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentMeasurementLightsBinding((ConstraintLayout) rootView, bottomLight,
          cardioFinderCard, lightsContainer, middleLight, shortReportContainer,
          shortReportContentText, shortReportHeadlineText, showPdf, topLight);
    }
    // Turns the numeric id into a readable name of the form package:id/entry, for example ending
    // in id/topLight, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
