/*
 * Gives typed access to the child views of the view_info_screen layout. inflate builds the layout,
 * attaches it if asked, and passes its root to bind. bind looks up each required child by id and
 * stores it in a public final field, so callers never search the hierarchy themselves. The lookups
 * run in a fixed order and stop at the first missing child, whose resource name is put into a
 * NullPointerException. The binding keeps no other state, and it exposes the root view twice:
 * through getRoot and as rootContainer.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.sharedui.widgets.FendazoText;

public final class ViewInfoScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final FendazoText extraText;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final FendazoText infoHeadline;

  @NonNull
  public final IconView infoIcon;

  @NonNull
  public final FendazoText infoText;

  /**
   * This field is not looked up by id: bind fills it with the root view itself, so rootContainer
   * and getRoot() return the same ConstraintLayout object.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  private ViewInfoScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull FendazoText extraText,
      @NonNull LinearLayout infoContainer, @NonNull FendazoText infoHeadline,
      @NonNull IconView infoIcon, @NonNull FendazoText infoText,
      @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.extraText = extraText;
    this.infoContainer = infoContainer;
    this.infoHeadline = infoHeadline;
    this.infoIcon = infoIcon;
    this.infoText = infoText;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInfoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that it can still take its layout params from parent, and
    // it is added on the next line only if asked. A null parent is only usable with attachToParent
    // false, because parent is dereferenced when attaching.
    View root = inflater.inflate(R.layout.view_info_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInfoScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still
    // holding the id that failed. For example, if infoHeadline is absent, the first three lookups
    // succeed, id ends as R.id.infoHeadline, and the message names that resource.
    missingId: {
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.extraText;
      FendazoText extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.infoHeadline;
      FendazoText infoHeadline = ViewBindings.findChildViewById(rootView, id);
      if (infoHeadline == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      IconView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.infoText;
      FendazoText infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The root is cast rather than searched for. If the view passed in is not a
      // ConstraintLayout, bind throws ClassCastException here instead of the missing-view
      // exception.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new ViewInfoScreenBinding((ConstraintLayout) rootView, contentContainer, extraText,
          infoContainer, infoHeadline, infoIcon, infoText, rootContainer);
    }
    // getResourceName turns the numeric id into its readable resource name, so the exception
    // message says which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
