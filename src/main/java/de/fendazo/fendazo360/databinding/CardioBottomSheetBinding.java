/*
 * View binding for the cardio bottom sheet: inflate adds the layout's views directly into a
 * caller-supplied parent and then binds that parent, so the binding's root is the parent itself
 * rather than a view created here. bind finds ten views below the root by id and throws if any is
 * missing. There is no inflate variant without a parent.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton;
import de.fendazo.sharedui.widgets.FendazoText;

/**
 * A view binding for the xml layout of the CardioBottomSheet.
 */
public final class CardioBottomSheetBinding implements ViewBinding {
  /**
   * Typed as a plain View, since the root is whatever container the views were inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout bodyContainer;

  @NonNull
  public final FendazoText bottomButton;

  @NonNull
  public final IconView closeIcon;

  @NonNull
  public final FendazoText headline;

  @NonNull
  public final ConstraintLayout headlineContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final IconView layoutToggleButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FendazoText textView;

  @NonNull
  public final RoundIconButton topButton;

  private CardioBottomSheetBinding(@NonNull View rootView, @NonNull LinearLayout bodyContainer,
      @NonNull FendazoText bottomButton, @NonNull IconView closeIcon,
      @NonNull FendazoText headline, @NonNull ConstraintLayout headlineContainer,
      @NonNull ImageView imageView, @NonNull IconView layoutToggleButton,
      @NonNull ScrollView scrollView, @NonNull FendazoText textView,
      @NonNull RoundIconButton topButton) {
    this.rootView = rootView;
    this.bodyContainer = bodyContainer;
    this.bottomButton = bottomButton;
    this.closeIcon = closeIcon;
    this.headline = headline;
    this.headlineContainer = headlineContainer;
    this.imageView = imageView;
    this.layoutToggleButton = layoutToggleButton;
    this.scrollView = scrollView;
    this.textView = textView;
    this.topButton = topButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent given to inflate, or the view given directly to bind.
    return rootView;
  }

  @NonNull
  public static CardioBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required: the layout's views become its children, and it serves as the binding
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so no separate addView is
    // needed.
    inflater.inflate(R.layout.cardio_bottom_sheet, parent);
    // bind receives the parent, not the inflated view, so the lookups search everything under
    // parent.
    return bind(parent);
  }

  @NonNull
  public static CardioBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // Each missing view leaves this labeled block via break with id naming it; views are checked
    // in the listed order, so if headline and topButton are both absent, the message names
    // headline.
    missingId: {
      id = R.id.bodyContainer;
      LinearLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.bottomButton;
      FendazoText bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      IconView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.headline;
      FendazoText headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.headlineContainer;
      ConstraintLayout headlineContainer = ViewBindings.findChildViewById(rootView, id);
      if (headlineContainer == null) {
        break missingId;
      }

      id = com.radaee.viewlib.R.id.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layoutToggleButton;
      IconView layoutToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutToggleButton == null) {
        break missingId;
      }

      id = com.radaee.viewlib.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = butterknife.R.id.text;
      FendazoText textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.topButton;
      RoundIconButton topButton = ViewBindings.findChildViewById(rootView, id);
      if (topButton == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root is passed through without a cast.
      return new CardioBottomSheetBinding(rootView, bodyContainer, bottomButton, closeIcon, headline,
          headlineContainer, imageView, layoutToggleButton, scrollView, textView, topButton);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
