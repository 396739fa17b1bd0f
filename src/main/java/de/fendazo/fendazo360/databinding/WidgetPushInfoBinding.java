/*
 * Binds an already-built view hierarchy to typed fields. It offers bind but no inflate, so callers
 * must supply a root view that contains pushInfoClose, pushInfoIcon and pushInfoText. bind looks
 * these up in that order and stops at the first missing one, reporting its resource name in a
 * NullPointerException. The root view itself is exposed both through getRoot and as rootLayout.
 */
package de.fendazo.fendazo360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.sharedui.widgets.FendazoText;

public final class WidgetPushInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconView closeButton;

  @NonNull
  public final IconView pushInfoIcon;

  /**
   * rootLayout is not looked up by id; bind sets it to the root view, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FendazoText pushInfoText;

  private WidgetPushInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconView pushInfoClose, @NonNull IconView pushInfoIcon,
      @NonNull ConstraintLayout rootLayout, @NonNull FendazoText pushInfoText) {
    this.rootView = rootView;
    // The view found under R.id.pushInfoClose is stored under the field name closeButton.
    this.closeButton = pushInfoClose;
    this.pushInfoIcon = pushInfoIcon;
    this.rootLayout = rootLayout;
    this.pushInfoText = pushInfoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPushInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.pushInfoClose;
      IconView pushInfoClose = ViewBindings.findChildViewById(rootView, id);
      if (pushInfoClose == null) {
        break missingId;
      }

      id = R.id.pushInfoIcon;
      IconView pushInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (pushInfoIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout before pushInfoText is looked up. A root of the wrong
      // type thus throws ClassCastException here, before a missing pushInfoText could be reported.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.pushInfoText;
      FendazoText pushInfoText = ViewBindings.findChildViewById(rootView, id);
      if (pushInfoText == null) {
        break missingId;
      }

      return new WidgetPushInfoBinding((ConstraintLayout) rootView, pushInfoClose, pushInfoIcon,
          rootLayout, pushInfoText);
    }
    // getResourceName converts the failing numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
