/*
 * View binding for the dialog layout, holding only its LinearLayout root; the one-argument inflate
 * builds it unattached, and the three-argument form can add it to a parent.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendazo.heartbeats.R;

/**
 * Die View-Bindung für die dialog_fendazo-xml-Datei.
 */
public final class DialogFendazoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogFendazoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFendazoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFendazoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that layout params come from parent without attaching; attaching happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fendazo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFendazoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout causes a ClassCastException here.
    return new DialogFendazoBinding((LinearLayout) rootView);
  }
}
