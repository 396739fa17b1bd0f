/*
 * Binds the fragment_user_info layout to typed fields: a gender label and GenderSelectionView, a
 * headline, an information text, a year label, and a year-of-birth Spinner with two FrameLayouts
 * named for that spinner. inflate creates the tree from that layout and hands it to bind. bind
 * looks up the eight children in order, stops at the first missing id and throws. Otherwise it
 * wraps them with the RelativeLayout root through the private constructor.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.views.GenderSelectionView;
import de.fendazo.sharedui.widgets.FendazoText;

public final class FragmentUserInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FendazoText genderLabel;

  @NonNull
  public final GenderSelectionView genderSelectionView;

  @NonNull
  public final FendazoText headline;

  /**
   * Filled from R.id.personNecessaryInformationText, so an error for this view names that id
   * rather than the field.
   */
  @NonNull
  public final FendazoText necessaryInformationText;

  @NonNull
  public final FendazoText personYearLabel;

  @NonNull
  public final Spinner yearOfBirthSpinner;

  @NonNull
  public final FrameLayout yearOfBirthSpinnerOverlay;

  @NonNull
  public final FrameLayout yearSpinnerParentLayout;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private FragmentUserInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull FendazoText genderLabel, @NonNull GenderSelectionView genderSelectionView,
      @NonNull FendazoText headline, @NonNull FendazoText necessaryInformationText,
      @NonNull FendazoText personYearLabel, @NonNull Spinner yearOfBirthSpinner,
      @NonNull FrameLayout yearOfBirthSpinnerOverlay, @NonNull FrameLayout yearSpinnerParentLayout) {
    this.rootView = rootView;
    this.genderLabel = genderLabel;
    this.genderSelectionView = genderSelectionView;
    this.headline = headline;
    this.necessaryInformationText = necessaryInformationText;
    this.personYearLabel = personYearLabel;
    this.yearOfBirthSpinner = yearOfBirthSpinner;
    this.yearOfBirthSpinnerOverlay = yearOfBirthSpinnerOverlay;
    this.yearSpinnerParentLayout = yearSpinnerParentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and its layout params are not generated from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for parent, while
    // bind still receives the layout root instead of parent.
    View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInfoBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id left in id.
    int id;
    // Each lookup sets id first, so whichever of the eight is missing first is the one named in
    // the error.
    missingId: {
      id = R.id.genderLabel;
      FendazoText genderLabel = ViewBindings.findChildViewById(rootView, id);
      if (genderLabel == null) {
        break missingId;
      }

      id = R.id.genderSelectionView;
      GenderSelectionView genderSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (genderSelectionView == null) {
        break missingId;
      }

      id = R.id.headline;
      FendazoText headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.personNecessaryInformationText;
      FendazoText necessaryInformationText = ViewBindings.findChildViewById(rootView, id);
      if (necessaryInformationText == null) {
        break missingId;
      }

      id = R.id.personYearLabel;
      FendazoText personYearLabel = ViewBindings.findChildViewById(rootView, id);
      if (personYearLabel == null) {
        break missingId;
      }

      id = R.id.yearOfBirthSpinner;
      Spinner yearOfBirthSpinner = ViewBindings.findChildViewById(rootView, id);
      if (yearOfBirthSpinner == null) {
        break missingId;
      }

      id = R.id.yearOfBirthSpinnerOverlay;
      FrameLayout yearOfBirthSpinnerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (yearOfBirthSpinnerOverlay == null) {
        break missingId;
      }

      id = R.id.yearSpinnerParentLayout;
      FrameLayout yearSpinnerParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearSpinnerParentLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the view is not a RelativeLayout, after all lookups have
      // passed.
      return new FragmentUserInfoBinding((RelativeLayout) rootView, genderLabel,
          genderSelectionView, headline, necessaryInformationText, personYearLabel,
          yearOfBirthSpinner, yearOfBirthSpinnerOverlay, yearSpinnerParentLayout);
    }
    // Example: if headline is missing, genderLabel and genderSelectionView were found, id is
    // R.id.headline, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
