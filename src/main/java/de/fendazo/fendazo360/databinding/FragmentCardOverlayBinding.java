/*
 * Binds the fragment_card_overlay layout: a backdrop view, a CardView, a FrameLayout container, a
 * close ImageButton and a FragmentContainerView, all under a ConstraintLayout root. The inflate
 * overloads create the view tree and hand it to bind. bind resolves the children in field order
 * and throws on the first one it cannot find, so a returned instance has all five fields set.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

public final class FragmentCardOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backdrop;

  @NonNull
  public final CardView card;

  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final ImageButton closeImageButton;

  /**
   * A FragmentContainerView that can host another fragment's view; the binding keeps only the
   * container reference.
   */
  @NonNull
  public final FragmentContainerView contentContainer;

  private FragmentCardOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull View backdrop,
      @NonNull CardView card, @NonNull FrameLayout cardContainer,
      @NonNull ImageButton closeImageButton, @NonNull FragmentContainerView contentContainer) {
    this.rootView = rootView;
    this.backdrop = backdrop;
    this.card = card;
    this.cardContainer = cardContainer;
    this.closeImageButton = closeImageButton;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_card_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backdrop;
      // backdrop is typed as plain View, so a view of any class with this id satisfies the lookup.
      View backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.closeImageButton;
      ImageButton closeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeImageButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FragmentContainerView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentCardOverlayBinding((ConstraintLayout) rootView, backdrop, card,
          cardContainer, closeImageButton, contentContainer);
    }
    // getResourceName throws Resources.NotFoundException for an id that has no resource entry;
    // otherwise it yields a name such as package:id/card for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
