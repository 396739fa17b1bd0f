/*
 * Binds fragment_cardio_finder_survey_single_question: a question text and a RadioGroup under a
 * ConstraintLayout root. Both the inflate path and a direct bind call require the two children and
 * throw, naming the first id that is missing.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.sharedui.widgets.FendazoText;

public final class FragmentCardioFinderSurveySingleQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FendazoText questionText;

  /**
   * Only the group is held here; the radio buttons inside it have no fields in this binding.
   */
  @NonNull
  public final RadioGroup radioButtonGroup;

  private FragmentCardioFinderSurveySingleQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FendazoText questionText, @NonNull RadioGroup radioButtonGroup) {
    this.rootView = rootView;
    this.questionText = questionText;
    this.radioButtonGroup = radioButtonGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardioFinderSurveySingleQuestionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_cardio_finder_survey_single_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardioFinderSurveySingleQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.questionText;
      FendazoText questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.radioButtonGroup;
      RadioGroup radioButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonGroup == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentCardioFinderSurveySingleQuestionBinding((ConstraintLayout) rootView,
          questionText, radioButtonGroup);
    }
    // For example, if questionText is present but radioButtonGroup is not, id holds the group's id
    // and the message names package:id/radioButtonGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
