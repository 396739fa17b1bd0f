/*
 * View binding for a layout with a RelativeLayout root and no referenced child views; both inflate
 * variants end in bind, which only checks and casts the root.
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

/**
 * A view binding for the xml layout of the create-dossier screen.
 */
public final class ActivityCreateDossierBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityCreateDossierBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateDossierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateDossierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still uses parent for layout params; the addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_create_dossier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateDossierBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with a ClassCastException if the given view is not a RelativeLayout.
    return new ActivityCreateDossierBinding((RelativeLayout) rootView);
  }
}
