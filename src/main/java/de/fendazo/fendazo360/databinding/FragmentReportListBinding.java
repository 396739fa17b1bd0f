/*
 * Binds the report list layout, exposing only its CoordinatorLayout root and no child views.
 * inflate creates the tree, optionally adds it to a parent, and hands the root to bind.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.fendazo.heartbeats.R;

public final class FragmentReportListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private FragmentReportListBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the new root, not the parent, comes back; attaching, if
    // requested, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportListBinding bind(@NonNull View rootView) {
    // With no children to find, bind only rejects null; the cast then requires a CoordinatorLayout
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentReportListBinding((CoordinatorLayout) rootView);
  }
}
