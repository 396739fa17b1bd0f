/*
 * Binds the views of the fragment_info_screen layout, whose root is a LinearLayout, to typed final
 * fields. inflate loads the layout and forwards its root to bind, and bind can also take a root
 * inflated elsewhere. bind looks up six children in order and throws, naming the id, at the first
 * one that is missing. getRoot returns the LinearLayout the binding was built from.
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

public final class FragmentInfoScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final FendazoText extraText;

  @NonNull
  public final IconView icon;

  @NonNull
  public final FendazoText infoHeadline;

  @NonNull
  public final FendazoText infoText;

  private FragmentInfoScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull LinearLayout contentContainer,
      @NonNull FendazoText extraText, @NonNull IconView icon,
      @NonNull FendazoText infoHeadline, @NonNull FendazoText infoText) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.contentContainer = contentContainer;
    this.extraText = extraText;
    this.icon = icon;
    this.infoHeadline = infoHeadline;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is true, the root is added below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_info_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so a break carries the first missing view's id out of the
      // block.
      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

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

      // This id constant comes from another package's R class, so the lookup only finds the icon
      // when the layout uses that same id value.
      id = butterknife.R.id.icon;
      IconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.infoHeadline;
      FendazoText infoHeadline = ViewBindings.findChildViewById(rootView, id);
      if (infoHeadline == null) {
        break missingId;
      }

      id = R.id.infoText;
      FendazoText infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new FragmentInfoScreenBinding((LinearLayout) rootView, buttonContainer,
          contentContainer, extraText, icon, infoHeadline, infoText);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
