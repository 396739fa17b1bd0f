/*
 * Binds the views of the fragment_dashboard layout, whose root is a ConstraintLayout, to typed
 * final fields. inflate loads the layout and forwards its root to bind, and bind can also be
 * called on a root inflated elsewhere. bind checks twelve children in declaration order and throws
 * naming the first id it cannot find. Three Guideline views and one Space, which only shape the
 * layout, are required just like the buttons and texts. getRoot returns the ConstraintLayout the
 * binding was built from.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.MultiElementButton;
import de.fendazo.fendazo360.core.ui.widgets.MultiLabelButton;
import de.fendazo.sharedui.widgets.FendazoText;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Root of the inflated layout, private and exposed only through getRoot; bind fills it by
   * casting the given view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MultiElementButton fulltestButton;

  /**
   * Guidelines are bound like any other child, so removing one from the layout makes bind throw
   * even though it shows nothing on screen.
   */
  @NonNull
  public final Guideline imageBottomGuideline;

  @NonNull
  public final Space infoImageBottomMargin;

  @NonNull
  public final AppCompatImageView infoImageView;

  @NonNull
  public final FendazoText infoTextView;

  @NonNull
  public final MultiElementButton loginButton;

  @NonNull
  public final Guideline measurementTopGuideline;

  @NonNull
  public final MultiElementButton measurementTutorialButton;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final MultiElementButton quicktestButton;

  @NonNull
  public final MultiLabelButton reportsButton;

  /**
   * Despite its name, this view is bound as a FendazoText, so it is used through that class's
   * methods.
   */
  @NonNull
  public final FendazoText whyButton;

  /**
   * Private, so instances exist only through bind, which passes the views it has already checked
   * for null.
   */
  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MultiElementButton fulltestButton, @NonNull Guideline imageBottomGuideline,
      @NonNull Space infoImageBottomMargin, @NonNull AppCompatImageView infoImageView,
      @NonNull FendazoText infoTextView, @NonNull MultiElementButton loginButton,
      @NonNull Guideline measurementTopGuideline,
      @NonNull MultiElementButton measurementTutorialButton, @NonNull Guideline middleGuideline,
      @NonNull MultiElementButton quicktestButton, @NonNull MultiLabelButton reportsButton,
      @NonNull FendazoText whyButton) {
    this.rootView = rootView;
    this.fulltestButton = fulltestButton;
    this.imageBottomGuideline = imageBottomGuideline;
    this.infoImageBottomMargin = infoImageBottomMargin;
    this.infoImageView = infoImageView;
    this.infoTextView = infoTextView;
    this.loginButton = loginButton;
    this.measurementTopGuideline = measurementTopGuideline;
    this.measurementTutorialButton = measurementTutorialButton;
    this.middleGuideline = middleGuideline;
    this.quicktestButton = quicktestButton;
    this.reportsButton = reportsButton;
    this.whyButton = whyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a non-null parent only supplies layout parameters, and
    // attaching happens below. A true attachToParent with a null parent makes addView fail.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that a break reports the view that was missing; when
      // several are missing, the earliest in this sequence is the one named, e.g. fulltestButton
      // before whyButton.
      id = R.id.fulltestButton;
      MultiElementButton fulltestButton = ViewBindings.findChildViewById(rootView, id);
      if (fulltestButton == null) {
        break missingId;
      }

      id = R.id.imageBottomGuideline;
      Guideline imageBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageBottomGuideline == null) {
        break missingId;
      }

      id = R.id.infoImageBottomMargin;
      Space infoImageBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (infoImageBottomMargin == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      AppCompatImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      FendazoText infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.loginButton;
      MultiElementButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.measurementTopGuideline;
      Guideline measurementTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (measurementTopGuideline == null) {
        break missingId;
      }

      id = R.id.measurementTutorialButton;
      MultiElementButton measurementTutorialButton = ViewBindings.findChildViewById(rootView, id);
      if (measurementTutorialButton == null) {
        break missingId;
      }

      id = R.id.middleGuideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.quicktestButton;
      MultiElementButton quicktestButton = ViewBindings.findChildViewById(rootView, id);
      if (quicktestButton == null) {
        break missingId;
      }

      id = R.id.reportsButton;
      MultiLabelButton reportsButton = ViewBindings.findChildViewById(rootView, id);
      if (reportsButton == null) {
        break missingId;
      }

      id = R.id.whyButton;
      FendazoText whyButton = ViewBindings.findChildViewById(rootView, id);
      if (whyButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentDashboardBinding((ConstraintLayout) rootView, fulltestButton,
          imageBottomGuideline, infoImageBottomMargin, infoImageView, infoTextView, loginButton,
          measurementTopGuideline, measurementTutorialButton, middleGuideline, quicktestButton,
          reportsButton, whyButton);
    }
    // getResourceName turns the saved numeric id into its resource name, so the message names the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
