/*
 * Binds the views of the fragment_disturber layout, whose root is a LinearLayout, to typed final
 * fields. inflate loads the layout and hands its root to bind, which checks six children in order
 * and throws naming the first missing id. The root is stored twice: in the private field behind
 * getRoot and in the public rootLayout field, and both hold the same object.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.BottomButton;
import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.sharedui.widgets.FendazoText;

public final class FragmentDisturberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout analyzeInfoItemsContainer;

  @NonNull
  public final BottomButton bottomButton;

  @NonNull
  public final IconView iconView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FendazoText lowerTextView;

  /**
   * Holds the root view itself, not a child; the constructor fills it from rootView2, which bind
   * sets to the same view as rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FendazoText upperTextView;

  /**
   * bind passes the same view as rootView and rootView2; the second one only feeds the rootLayout
   * field.
   */
  private FragmentDisturberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootView2, @NonNull LinearLayout analyzeInfoItemsContainer,
      @NonNull BottomButton bottomButton, @NonNull IconView iconView, @NonNull ImageView imageView,
      @NonNull FendazoText lowerTextView, @NonNull FendazoText upperTextView) {
    this.rootView = rootView;
    this.analyzeInfoItemsContainer = analyzeInfoItemsContainer;
    this.bottomButton = bottomButton;
    this.iconView = iconView;
    this.imageView = imageView;
    this.lowerTextView = lowerTextView;
    this.rootLayout = rootView2;
    this.upperTextView = upperTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisturberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisturberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so attaching stays under attachToParent; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_disturber, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisturberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException at once; no id lookup is needed because rootLayout is the root itself.
      LinearLayout rootView2 = (LinearLayout) rootView;

      // Setting id before each lookup lets the break report the first missing view in this order.
      id = R.id.analyzeInfoItemsContainer;
      LinearLayout analyzeInfoItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (analyzeInfoItemsContainer == null) {
        break missingId;
      }

      id = R.id.bottomButton;
      BottomButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.iconView;
      IconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lowerTextView;
      FendazoText lowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (lowerTextView == null) {
        break missingId;
      }

      id = R.id.upperTextView;
      FendazoText upperTextView = ViewBindings.findChildViewById(rootView, id);
      if (upperTextView == null) {
        break missingId;
      }

      // The same root reaches both constructor parameters, so getRoot and rootLayout return one
      // view.
      return new FragmentDisturberBinding((LinearLayout) rootView, rootView2,
          analyzeInfoItemsContainer, bottomButton, iconView, imageView, lowerTextView,
          upperTextView);
    }
    // Converts the saved id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
