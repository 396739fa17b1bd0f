/*
 * Binds fragment_cardio_finder_survey: a backdrop view and a FragmentContainerView for the
 * questions, under a ConstraintLayout root. Only the three-argument inflate is offered, so callers
 * must always give a parent and an attach flag; null and false yield a detached root. bind throws
 * if either child is absent.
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

public final class FragmentCardioFinderSurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backdrop;

  @NonNull
  public final FragmentContainerView questionsFragmentContainer;

  private FragmentCardioFinderSurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backdrop, @NonNull FragmentContainerView questionsFragmentContainer) {
    this.rootView = rootView;
    this.backdrop = backdrop;
    this.questionsFragmentContainer = questionsFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardioFinderSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_cardio_finder_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardioFinderSurveyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backdrop;
      View backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.questionsFragmentContainer;
      FragmentContainerView questionsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionsFragmentContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentCardioFinderSurveyBinding((ConstraintLayout) rootView, backdrop,
          questionsFragmentContainer);
    }
    // For example, if backdrop is absent, id still holds the backdrop id,
    // questionsFragmentContainer is never searched, and the message names package:id/backdrop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
