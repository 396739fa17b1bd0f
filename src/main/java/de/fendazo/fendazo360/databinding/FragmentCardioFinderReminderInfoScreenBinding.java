/*
 * Binds fragment_cardio_finder_reminder_info_screen, a ConstraintLayout root with eight children.
 * They are a fragment container for a bottom sheet, headline and body texts, a rounded-corner
 * image, a schedule button, a details button, and a spacer view. The details button is split into
 * a ConstraintLayout background and a separate text view, so its surface and its label are reached
 * through two references. bind checks the children in field order and throws on the first one
 * missing, so every field of a returned binding is set.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.views.RoundedCornerImageView;
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton;
import de.fendazo.sharedui.widgets.FendazoText;

public final class FragmentCardioFinderReminderInfoScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Hosts a child fragment's view; the binding keeps only the container, not any fragment placed
   * in it.
   */
  @NonNull
  public final FragmentContainerView bottomSheetFragmentContainer;

  @NonNull
  public final FendazoText headline;

  @NonNull
  public final RoundedCornerImageView imageView;

  @NonNull
  public final RoundIconButton scheduleNowButton;

  /**
   * A layout used as the button surface, typed as ConstraintLayout rather than a Button, so it has
   * no text of its own; its label is showDetailsButtonTextView.
   */
  @NonNull
  public final ConstraintLayout showDetailsButtonBackground;

  @NonNull
  public final FendazoText showDetailsButtonTextView;

  @NonNull
  public final View spacer;

  /**
   * Declared and looked up last; the layout id it is found by is text, not bodyText.
   */
  @NonNull
  public final FendazoText bodyText;

  private FragmentCardioFinderReminderInfoScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView bottomSheetFragmentContainer,
      @NonNull FendazoText headline, @NonNull RoundedCornerImageView imageView,
      @NonNull RoundIconButton scheduleNowButton,
      @NonNull ConstraintLayout showDetailsButtonBackground,
      @NonNull FendazoText showDetailsButtonTextView, @NonNull View spacer,
      @NonNull FendazoText bodyText) {
    this.rootView = rootView;
    this.bottomSheetFragmentContainer = bottomSheetFragmentContainer;
    this.headline = headline;
    this.imageView = imageView;
    this.scheduleNowButton = scheduleNowButton;
    this.showDetailsButtonBackground = showDetailsButtonBackground;
    this.showDetailsButtonTextView = showDetailsButtonTextView;
    this.spacer = spacer;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardioFinderReminderInfoScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardioFinderReminderInfoScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_cardio_finder_reminder_info_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardioFinderReminderInfoScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomSheetFragmentContainer;
      FragmentContainerView bottomSheetFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFragmentContainer == null) {
        break missingId;
      }

      id = R.id.headline;
      FendazoText headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.imageView;
      RoundedCornerImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.scheduleNowButton;
      RoundIconButton scheduleNowButton = ViewBindings.findChildViewById(rootView, id);
      if (scheduleNowButton == null) {
        break missingId;
      }

      id = R.id.showDetailsButtonBackground;
      ConstraintLayout showDetailsButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (showDetailsButtonBackground == null) {
        break missingId;
      }

      id = R.id.showDetailsButtonTextView;
      FendazoText showDetailsButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (showDetailsButtonTextView == null) {
        break missingId;
      }

      id = com.radaee.viewlib.R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = butterknife.R.id.text;
      FendazoText bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentCardioFinderReminderInfoScreenBinding((ConstraintLayout) rootView,
          bottomSheetFragmentContainer, headline, imageView, scheduleNowButton,
          showDetailsButtonBackground, showDetailsButtonTextView, spacer, bodyText);
    }
    // For example, if showDetailsButtonTextView is absent, the first five lookups succeeded,
    // spacer and text are never searched, and the message names
    // package:id/showDetailsButtonTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
