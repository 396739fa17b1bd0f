/*
 * Binds the product-choice layout, exposing only its RelativeLayout root and no child views.
 * inflate creates the tree and, if asked, adds it to a parent before handing the root to bind.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendazo.heartbeats.R;

public final class FragmentProductChoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FragmentProductChoiceBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the inflated root and not the parent is returned and
    // bound; attaching through addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductChoiceBinding bind(@NonNull View rootView) {
    // Checks only for null, since there are no child views to look up; the cast below then
    // requires a RelativeLayout root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentProductChoiceBinding((RelativeLayout) rootView);
  }
}
