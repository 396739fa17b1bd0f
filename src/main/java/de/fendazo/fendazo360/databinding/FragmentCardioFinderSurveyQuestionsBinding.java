/*
 * Binds fragment_cardio_finder_survey_questions: a continue button, a progress text and a fragment
 * container for the current question, under a ConstraintLayout root. Callers create it through the
 * three-argument inflate or by passing an inflated view to bind. bind resolves the three children
 * in order and throws on the first one missing, so a returned binding has every field set.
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

import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton;
import de.fendazo.sharedui.widgets.FendazoText;

public final class FragmentCardioFinderSurveyQuestionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundIconButton continueButton;

  /**
   * The field is camel case, but the layout id it is found by is question_fragment_container,
   * unlike the other ids in this class.
   */
  @NonNull
  public final FragmentContainerView questionFragmentContainer;

  @NonNull
  public final FendazoText questionProgressText;

  private FragmentCardioFinderSurveyQuestionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundIconButton continueButton,
      @NonNull FragmentContainerView questionFragmentContainer,
      @NonNull FendazoText questionProgressText) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.questionFragmentContainer = questionFragmentContainer;
    this.questionProgressText = questionProgressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardioFinderSurveyQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_cardio_finder_survey_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardioFinderSurveyQuestionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.continueButton;
      RoundIconButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.question_fragment_container;
      FragmentContainerView questionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionFragmentContainer == null) {
        break missingId;
      }

      id = R.id.questionProgressText;
      FendazoText questionProgressText = ViewBindings.findChildViewById(rootView, id);
      if (questionProgressText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentCardioFinderSurveyQuestionsBinding((ConstraintLayout) rootView,
          continueButton, questionFragmentContainer, questionProgressText);
    }
    // For example, if continueButton is absent, the first lookup fails, the other two children are
    // never searched, and the message names package:id/continueButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
