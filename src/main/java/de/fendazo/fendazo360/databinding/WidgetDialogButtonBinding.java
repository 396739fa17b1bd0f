/*
 * Holds a FendazoText as the root of a ViewBinding and returns it from getRoot. The text view is
 * the whole binding, with no child views bound.
 */
package de.fendazo.fendazo360.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.fendazo.sharedui.widgets.FendazoText;

public final class WidgetDialogButtonBinding implements ViewBinding {
  @NonNull
  private final FendazoText rootView;

  private WidgetDialogButtonBinding(@NonNull FendazoText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FendazoText getRoot() {
    return rootView;
  }
}
