/*
 * Binds the short-report layout, exposing only its root as a plain View with no child references.
 * inflate creates the tree, optionally adds it to a parent, and passes the root to bind.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendazo.heartbeats.R;

public final class FragmentShortReportBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentShortReportBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root comes back instead of the parent; addView attaches
    // it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_short_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortReportBinding bind(@NonNull View rootView) {
    // No cast follows, so a root of any View type is accepted; the only failure is a null
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentShortReportBinding(rootView);
  }
}
