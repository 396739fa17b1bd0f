/*
 * Binds the fragment_tutorial layout, whose root is a RelativeLayout, to typed fields for its back
 * and next buttons, button bar, caption and content text, image, no-internet icon and ExoPlayer
 * StyledPlayerView. inflate builds the tree and passes its root to bind. bind looks up eight
 * children in a fixed order and throws on the first one absent. Only then does it call the private
 * constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.fendazo.heartbeats.R;

import de.fendazo.sharedui.widgets.FendazoText;

public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FendazoText backButton;

  @NonNull
  public final LinearLayout buttonBar;

  /**
   * Looked up by R.id.captionFendazoText, so a missing-view error names that id, not this field.
   */
  @NonNull
  public final FendazoText captionText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FendazoText nextButton;

  @NonNull
  public final ImageView noInternetIcon;

  @NonNull
  public final StyledPlayerView playerView;

  /**
   * Bound from R.id.textContentFendazoText; the field name and the id differ, so search by id when
   * renaming either.
   */
  @NonNull
  public final FendazoText contentText;

  private FragmentTutorialBinding(@NonNull RelativeLayout rootView, @NonNull FendazoText backButton,
      @NonNull LinearLayout buttonBar, @NonNull FendazoText captionText,
      @NonNull ImageView imageView, @NonNull FendazoText nextButton,
      @NonNull ImageView noInternetIcon, @NonNull StyledPlayerView playerView,
      @NonNull FendazoText contentText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonBar = buttonBar;
    this.captionText = captionText;
    this.imageView = imageView;
    this.nextButton = nextButton;
    this.noInternetIcon = noInternetIcon;
    this.playerView = playerView;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root view is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so layout params fit the parent while bind still
    // receives the layout root. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id left in id.
    int id;
    // Lookups run in field order, and the first child found missing ends the block with its id
    // kept.
    missingId: {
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
      FendazoText captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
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
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.textContentFendazoText;
      FendazoText contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view is not a RelativeLayout; it runs only after
      // all eight lookups succeed.
      return new FragmentTutorialBinding((RelativeLayout) rootView, backButton, buttonBar,
          captionText, imageView, nextButton, noInternetIcon, playerView, contentText);
    }
    // id holds the last value set before the break. For example, it is R.id.playerView if the
    // player view is the first absent child, and getResourceName turns that into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
