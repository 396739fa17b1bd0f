/*
 * Binds fragment_cardio_finder_survey_summary: a continue button, a ProgressBar loading indicator,
 * and title and body texts, all under a ConstraintLayout root. bind looks up the four children in
 * field order and throws on the first one absent, so every field of a returned instance is set.
 * Creation goes through the three-argument inflate or a direct bind call.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton;
import de.fendazo.sharedui.widgets.FendazoText;

public final class FragmentCardioFinderSurveySummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundIconButton continueButton;

  /**
   * Typed as ProgressBar here, whereas the detail info binding's loadingIndicator is a
   * FrameLayout.
   */
  @NonNull
  public final ProgressBar loadingIndicator;

  /**
   * Found by the layout id text, and looked up before title even though both are plain texts.
   */
  @NonNull
  public final FendazoText bodyText;

  @NonNull
  public final FendazoText title;

  private FragmentCardioFinderSurveySummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundIconButton continueButton, @NonNull ProgressBar loadingIndicator,
      @NonNull FendazoText bodyText, @NonNull FendazoText title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.loadingIndicator = loadingIndicator;
    this.bodyText = bodyText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardioFinderSurveySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_cardio_finder_survey_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardioFinderSurveySummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.continueButton;
      RoundIconButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = butterknife.R.id.text;
      FendazoText bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      FendazoText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentCardioFinderSurveySummaryBinding((ConstraintLayout) rootView,
          continueButton, loadingIndicator, bodyText, title);
    }
    // For example, if title is absent, continueButton, loadingIndicator and bodyText were found
    // first, id holds the title id, and the message names package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
