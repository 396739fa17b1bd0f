/*
 * Binds the second rating step layout: a LinearLayout root with a headline, an image and three
 * round icon buttons for rating now, later or never. Both inflate overloads end in bind. bind
 * finds each child by id below the root and throws NullPointerException naming the first one
 * missing; otherwise it builds the binding through the private constructor. All references are
 * final and belong to the single root returned by getRoot.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton;
import de.fendazo.sharedui.widgets.FendazoText;

public final class FragmentRatingStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FendazoText headline;

  @NonNull
  public final RoundIconButton rateLaterButton;

  @NonNull
  public final RoundIconButton rateNeverButton;

  @NonNull
  public final RoundIconButton rateNowButton;

  @NonNull
  public final ImageView ratingImageView;

  private FragmentRatingStep2Binding(@NonNull LinearLayout rootView,
      @NonNull FendazoText headline, @NonNull RoundIconButton rateLaterButton,
      @NonNull RoundIconButton rateNeverButton, @NonNull RoundIconButton rateNowButton,
      @NonNull ImageView ratingImageView) {
    this.rootView = rootView;
    this.headline = headline;
    this.rateLaterButton = rateLaterButton;
    this.rateNeverButton = rateNeverButton;
    this.rateNowButton = rateNowButton;
    this.ratingImageView = ratingImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRatingStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container-derived layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRatingStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself, so the return value is always the inflated root that
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_rating_step_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRatingStep2Binding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Five lookups run in alphabetical order, and id records the current one, so a break leaves it
    // naming the missing view; if rateNeverButton is the first absent one, it is the one reported
    // even when ratingImageView is missing too.
    missingId: {
      id = R.id.headline;
      FendazoText headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.rateLaterButton;
      RoundIconButton rateLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (rateLaterButton == null) {
        break missingId;
      }

      id = R.id.rateNeverButton;
      RoundIconButton rateNeverButton = ViewBindings.findChildViewById(rootView, id);
      if (rateNeverButton == null) {
        break missingId;
      }

      id = R.id.rateNowButton;
      RoundIconButton rateNowButton = ViewBindings.findChildViewById(rootView, id);
      if (rateNowButton == null) {
        break missingId;
      }

      id = R.id.ratingImageView;
      ImageView ratingImageView = ViewBindings.findChildViewById(rootView, id);
      if (ratingImageView == null) {
        break missingId;
      }

      return new FragmentRatingStep2Binding((LinearLayout) rootView, headline, rateLaterButton,
          rateNeverButton, rateNowButton, ratingImageView);
    }
    // getResourceName turns the int id into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
