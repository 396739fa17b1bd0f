/*
 * Binds one item_analyze_info_list row, a LinearLayout holding an IconView and a FendazoText, to
 * typed fields. inflate builds the row and passes its root to bind. bind finds the two children
 * and throws, naming the first missing id.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.sharedui.widgets.FendazoText;

public final class ItemAnalyzeInfoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView iconView;

  @NonNull
  public final FendazoText textView;

  private ItemAnalyzeInfoListBinding(@NonNull LinearLayout rootView, @NonNull IconView iconView,
      @NonNull FendazoText textView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnalyzeInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnalyzeInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but attaching by hand keeps bind working on the row root. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_analyze_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnalyzeInfoListBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id left in id.
    int id;
    missingId: {
      id = R.id.iconView;
      IconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.textView;
      FendazoText textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, checked only after both
      // children are found.
      return new ItemAnalyzeInfoListBinding((LinearLayout) rootView, iconView, textView);
    }
    // If iconView exists but textView does not, id is R.id.textView, and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
