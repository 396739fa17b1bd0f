/*
 * Binds the first rating step layout: a LinearLayout root with a headline text, an image and yes
 * and no round icon buttons held as final fields. inflate builds the tree, attaches it to a parent
 * only on request, and passes its root to bind. bind looks each child up by id and either returns
 * a fully populated binding or throws naming the first missing view, so callers never get a partly
 * filled instance.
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

public final class FragmentRatingStep1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FendazoText headline;

  @NonNull
  public final RoundIconButton noButton;

  @NonNull
  public final ImageView ratingImageView;

  @NonNull
  public final RoundIconButton yesButton;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private FragmentRatingStep1Binding(@NonNull LinearLayout rootView,
      @NonNull FendazoText headline, @NonNull RoundIconButton noButton,
      @NonNull ImageView ratingImageView, @NonNull RoundIconButton yesButton) {
    this.rootView = rootView;
    this.headline = headline;
    this.noButton = noButton;
    this.ratingImageView = ratingImageView;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRatingStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRatingStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_rating_step_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRatingStep1Binding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Lookups go headline, noButton, ratingImageView, yesButton; if noButton and yesButton are
    // both absent, the exception names noButton, because id still holds its value at the break.
    missingId: {
      id = R.id.headline;
      FendazoText headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.noButton;
      RoundIconButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.ratingImageView;
      ImageView ratingImageView = ViewBindings.findChildViewById(rootView, id);
      if (ratingImageView == null) {
        break missingId;
      }

      id = R.id.yesButton;
      RoundIconButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast fails with ClassCastException.
      return new FragmentRatingStep1Binding((LinearLayout) rootView, headline, noButton,
          ratingImageView, yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
