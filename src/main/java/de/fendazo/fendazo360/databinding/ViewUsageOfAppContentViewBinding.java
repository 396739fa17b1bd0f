/*
 * Holds a ScrollView as the root of a ViewBinding and returns it from getRoot. It binds no child
 * views and keeps no other state.
 */
package de.fendazo.fendazo360.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewUsageOfAppContentViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private ViewUsageOfAppContentViewBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
