/*
 * View binding for the tutorial screen: bind finds ten views below the RelativeLayout root, among
 * them the app bar, toolbar, back and next buttons with their bar, two texts, an image, an icon
 * and an ExoPlayer StyledPlayerView, and keeps them in final fields. inflate creates the tree and
 * passes its root to bind. A missing view makes bind throw instead of returning a partial binding.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.fendazo.heartbeats.R;

import de.fendazo.sharedui.widgets.FendazoText;

/**
 * A view binding for the xml layout of the tutorial screen.
 */
public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FendazoText backButton;

  @NonNull
  public final LinearLayout buttonBar;

  /**
   * Bound from the view with id captionFendazoText; the field name and the id differ here, as they
   * do for textContentView and textContentFendazoText.
   */
  @NonNull
  public final FendazoText captionTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FendazoText nextButton;

  @NonNull
  public final ImageView noInternetIcon;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final FendazoText textContentView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FendazoText backButton,
      @NonNull LinearLayout buttonBar, @NonNull FendazoText captionTextView,
      @NonNull ImageView imageView, @NonNull FendazoText nextButton,
      @NonNull ImageView noInternetIcon, @NonNull StyledPlayerView playerView,
      @NonNull FendazoText textContentView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.buttonBar = buttonBar;
    this.captionTextView = captionTextView;
    this.imageView = imageView;
    this.nextButton = nextButton;
    this.noInternetIcon = noInternetIcon;
    this.playerView = playerView;
    this.textContentView = textContentView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below attaches the view and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // Each lookup that finds nothing breaks out of this labeled block, skipping the return and
    // leaving id on the missing view for the error message.
    missingId: {
      // Views are checked in this order, so if backButton and toolbar are both absent, only
      // backButton is reported.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backButton;
      FendazoText backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buttonBar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.captionFendazoText;
      FendazoText captionTextView = ViewBindings.findChildViewById(rootView, id);
      if (captionTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      FendazoText nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.noInternetIcon;
      ImageView noInternetIcon = ViewBindings.findChildViewById(rootView, id);
      if (noInternetIcon == null) {
        break missingId;
      }

      id = R.id.playerView;
      // findChildViewById is generic, so the type comes from the assignment; a view of another
      // type at this id fails with a ClassCastException.
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.textContentFendazoText;
      FendazoText textContentView = ViewBindings.findChildViewById(rootView, id);
      if (textContentView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root is cast to RelativeLayout.
      return new ActivityTutorialBinding((RelativeLayout) rootView, appBarLayout, backButton,
          buttonBar, captionTextView, imageView, nextButton, noInternetIcon, playerView,
          textContentView, toolbar);
    }
    // The numeric id is turned into its resource name so the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
