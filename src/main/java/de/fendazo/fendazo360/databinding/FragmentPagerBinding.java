/*
 * Binds the pager layout, whose RelativeLayout root holds a continue button and a
 * FragmentContainerView kept as final fields. inflate builds the tree from the layout resource,
 * adds it to a parent only on request, and passes the root to bind. bind returns a binding only if
 * both children are found and otherwise throws naming the missing one.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.BottomButton;

public final class FragmentPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomButton continueButton;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomButton continueButton, @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because the inflater would otherwise return the parent rather
    // than the new root; addView below attaches it instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPagerBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // A missing continueButton is reported before fragmentContainer is even looked up, since id is
    // left at the failing lookup.
    missingId: {
      id = R.id.continueButton;
      BottomButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentPagerBinding((RelativeLayout) rootView, continueButton, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
