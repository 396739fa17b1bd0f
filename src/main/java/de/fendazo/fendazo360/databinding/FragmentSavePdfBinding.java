/*
 * Binds the save-PDF layout, exposing only its FrameLayout root and no child views. inflate
 * creates the tree, optionally adds it to a parent, and passes the root to bind.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendazo.heartbeats.R;

public final class FragmentSavePdfBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentSavePdfBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavePdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root, not the parent, is returned; addView attaches it on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_save_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavePdfBinding bind(@NonNull View rootView) {
    // Only null is rejected, as nothing below the root is looked up; the cast requires a
    // FrameLayout root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentSavePdfBinding((FrameLayout) rootView);
  }
}
