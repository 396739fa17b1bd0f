/*
 * Implements ViewBinding with no views; getRoot always returns null.
 */
package de.fendazo.fendazo360.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentUsageOfAppBinding implements ViewBinding {

  @Override
  public View getRoot() {
    return null;
  }
}
