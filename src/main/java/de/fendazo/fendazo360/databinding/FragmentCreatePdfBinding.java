/*
 * Binds the views of the fragment_create_pdf layout to typed final fields, so callers reach each
 * view without their own id lookups. A caller either inflates the layout through one of the
 * inflate overloads, which hand the new root to bind, or passes an already inflated root straight
 * to bind. bind looks up thirteen child views in a fixed order and throws at the first one it
 * cannot find, so it never returns an object with a null field. The RelativeLayout root is reached
 * through getRoot.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.views.GenderSelectionView;
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton;
import de.fendazo.sharedui.widgets.FendazoHintInput;
import de.fendazo.sharedui.widgets.FendazoText;

public final class FragmentCreatePdfBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; bind fills it by
   * casting the view it receives to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundIconButton createButton;

  @NonNull
  public final GenderSelectionView genderSelection;

  @NonNull
  public final Spinner pdfCreationBirthyear;

  @NonNull
  public final FendazoText pdfCreationBirthyearLabel;

  @NonNull
  public final FendazoHintInput pdfCreationDescription;

  @NonNull
  public final FendazoText pdfCreationHeadlineLabel;

  @NonNull
  public final CheckBox pdfCreationRemember;

  @NonNull
  public final FendazoText pdfCreationRememberLabel;

  @NonNull
  public final RelativeLayout pdfCreationSave;

  @NonNull
  public final Spinner pdfCreationSymptoms;

  @NonNull
  public final FendazoText pdfCreationSymptomsLabel;

  @NonNull
  public final FendazoHintInput pdfCreationTitle;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null before calling it.
   */
  private FragmentCreatePdfBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundIconButton createButton, @NonNull GenderSelectionView genderSelection,
      @NonNull Spinner pdfCreationBirthyear, @NonNull FendazoText pdfCreationBirthyearLabel,
      @NonNull FendazoHintInput pdfCreationDescription,
      @NonNull FendazoText pdfCreationHeadlineLabel, @NonNull CheckBox pdfCreationRemember,
      @NonNull FendazoText pdfCreationRememberLabel, @NonNull RelativeLayout pdfCreationSave,
      @NonNull Spinner pdfCreationSymptoms, @NonNull FendazoText pdfCreationSymptomsLabel,
      @NonNull FendazoHintInput pdfCreationTitle, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.genderSelection = genderSelection;
    this.pdfCreationBirthyear = pdfCreationBirthyear;
    this.pdfCreationBirthyearLabel = pdfCreationBirthyearLabel;
    this.pdfCreationDescription = pdfCreationDescription;
    this.pdfCreationHeadlineLabel = pdfCreationHeadlineLabel;
    this.pdfCreationRemember = pdfCreationRemember;
    this.pdfCreationRememberLabel = pdfCreationRememberLabel;
    this.pdfCreationSave = pdfCreationSave;
    this.pdfCreationSymptoms = pdfCreationSymptoms;
    this.pdfCreationSymptomsLabel = pdfCreationSymptomsLabel;
    this.pdfCreationTitle = pdfCreationTitle;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatePdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a non-null parent only supplies matching layout parameters,
    // and attaching is done separately below. When attachToParent is true, parent must not be null
    // or addView fails.
    View root = inflater.inflate(R.layout.fragment_create_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing view throws with the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCreatePdfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so when a lookup returns null the break leaves id
      // holding that view's id. The order of these checks decides which id is reported when
      // several views are missing: if both genderSelection and pdfCreationTitle are absent,
      // genderSelection is named.
      id = R.id.createButton;
      RoundIconButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.genderSelection;
      GenderSelectionView genderSelection = ViewBindings.findChildViewById(rootView, id);
      if (genderSelection == null) {
        break missingId;
      }

      id = R.id.pdfCreationBirthyear;
      Spinner pdfCreationBirthyear = ViewBindings.findChildViewById(rootView, id);
      if (pdfCreationBirthyear == null) {
        break missingId;
      }

      id = R.id.pdfCreationBirthyearLabel;
      FendazoText pdfCreationBirthyearLabel = ViewBindings.findChildViewById(rootView, id);
      if (pdfCreationBirthyearLabel == null) {
        break missingId;
      }

      id = R.id.pdfCreationDescription;
      FendazoHintInput pdfCreationDescription = ViewBindings.findChildViewById(rootView, id);
      if (pdfCreationDescription == null) {
        break missingId;
      }

      id = R.id.pdfCreationHeadlineLabel;
      FendazoText pdfCreationHeadlineLabel = ViewBindings.findChildViewById(rootView, id);
      if (pdfCreationHeadlineLabel == null) {
        break missingId;
      }

      id = R.id.pdfCreationRemember;
      CheckBox pdfCreationRemember = ViewBindings.findChildViewById(rootView, id);
      if (pdfCreationRemember == null) {
        break missingId;
      }

      id = R.id.pdfCreationRememberLabel;
      FendazoText pdfCreationRememberLabel = ViewBindings.findChildViewById(rootView, id);
      if (pdfCreationRememberLabel == null) {
        break missingId;
      }

      id = R.id.pdfCreationSave;
      RelativeLayout pdfCreationSave = ViewBindings.findChildViewById(rootView, id);
      if (pdfCreationSave == null) {
        break missingId;
      }

      id = R.id.pdfCreationSymptoms;
      Spinner pdfCreationSymptoms = ViewBindings.findChildViewById(rootView, id);
      if (pdfCreationSymptoms == null) {
        break missingId;
      }

      id = R.id.pdfCreationSymptomsLabel;
      FendazoText pdfCreationSymptomsLabel = ViewBindings.findChildViewById(rootView, id);
      if (pdfCreationSymptomsLabel == null) {
        break missingId;
      }

      id = R.id.pdfCreationTitle;
      FendazoHintInput pdfCreationTitle = ViewBindings.findChildViewById(rootView, id);
      if (pdfCreationTitle == null) {
        break missingId;
      }

      // This id constant comes from another package's R class rather than the app's own, so the
      // lookup succeeds only when the layout's scroll view carries that same id value.
      id = com.radaee.viewlib.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new FragmentCreatePdfBinding((RelativeLayout) rootView, createButton, genderSelection,
          pdfCreationBirthyear, pdfCreationBirthyearLabel, pdfCreationDescription,
          pdfCreationHeadlineLabel, pdfCreationRemember, pdfCreationRememberLabel, pdfCreationSave,
          pdfCreationSymptoms, pdfCreationSymptomsLabel, pdfCreationTitle, scrollView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message, and throwing stops binding instead of leaving a field null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
