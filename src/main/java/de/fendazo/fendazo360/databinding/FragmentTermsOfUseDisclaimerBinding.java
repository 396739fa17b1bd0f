/*
 * Holds typed references to the views of the terms-of-use and disclaimer screen built from
 * fragment_terms_of_use_disclaimer. inflate builds the view tree from that layout and hands its
 * root to bind. bind looks up fourteen child views by id in a fixed order and throws on the first
 * one missing. Only after every lookup succeeds does bind call the private constructor, which just
 * stores what was found. Callers then reach the views through the public fields and getRoot.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.sharedui.widgets.FendazoText;

public final class FragmentTermsOfUseDisclaimerBinding implements ViewBinding {
  /**
   * Same object as root below: both come from the single rootView passed to bind, and this one
   * backs getRoot.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout disclaimer;

  @NonNull
  public final AppCompatCheckBox disclaimerCheckBox;

  @NonNull
  public final FendazoText disclaimerText;

  @NonNull
  public final FendazoText headlineText;

  @NonNull
  public final LinearLayout termsOfUse;

  @NonNull
  public final AppCompatCheckBox termsOfUseCheckBox;

  /**
   * Not looked up by id: bind casts the root view itself, so this field and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FendazoText termsOfUseText;

  @NonNull
  public final LinearLayout tracking;

  @NonNull
  public final AppCompatCheckBox trackingCheckBox;

  @NonNull
  public final FendazoText trackingText;

  @NonNull
  public final ImageView welcomeCeSignImage;

  @NonNull
  public final ScrollView welcomeScrollView;

  @NonNull
  public final TextView welcomeText1;

  @NonNull
  public final TextView welcomeText2;

  /**
   * Reached only through bind, which has already rejected every null lookup, so each field is
   * non-null once the object exists.
   */
  private FragmentTermsOfUseDisclaimerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout disclaimer, @NonNull AppCompatCheckBox disclaimerCheckBox,
      @NonNull FendazoText disclaimerText, @NonNull FendazoText headlineText,
      @NonNull LinearLayout termsOfUse, @NonNull AppCompatCheckBox termsOfUseCheckBox,
      @NonNull ConstraintLayout root, @NonNull FendazoText termsOfUseText,
      @NonNull LinearLayout tracking, @NonNull AppCompatCheckBox trackingCheckBox,
      @NonNull FendazoText trackingText, @NonNull ImageView welcomeCeSignImage,
      @NonNull ScrollView welcomeScrollView, @NonNull TextView welcomeText1,
      @NonNull TextView welcomeText2) {
    this.rootLayout = rootLayout;
    this.disclaimer = disclaimer;
    this.disclaimerCheckBox = disclaimerCheckBox;
    this.disclaimerText = disclaimerText;
    this.headlineText = headlineText;
    this.termsOfUse = termsOfUse;
    this.termsOfUseCheckBox = termsOfUseCheckBox;
    this.root = root;
    this.termsOfUseText = termsOfUseText;
    this.tracking = tracking;
    this.trackingCheckBox = trackingCheckBox;
    this.trackingText = trackingText;
    this.welcomeCeSignImage = welcomeCeSignImage;
    this.welcomeScrollView = welcomeScrollView;
    this.welcomeText1 = welcomeText1;
    this.welcomeText2 = welcomeText2;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTermsOfUseDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsOfUseDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent without
    // attaching. Attaching separately below means bind always gets the layout's own root rather
    // than parent, which inflating with true would return.
    View root = inflater.inflate(R.layout.fragment_terms_of_use_disclaimer, parent, false);
    // attachToParent true requires a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsOfUseDisclaimerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id left in id.
    int id;
    // The order of these lookups decides which id is reported when several views are missing: only
    // the first missing one is named.
    missingId: {
      id = R.id.disclaimer;
      LinearLayout disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.disclaimerCheckBox;
      AppCompatCheckBox disclaimerCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerCheckBox == null) {
        break missingId;
      }

      id = R.id.disclaimerText;
      FendazoText disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = R.id.headlineText;
      FendazoText headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.termsOfUse;
      LinearLayout termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = R.id.termsOfUseCheckBox;
      AppCompatCheckBox termsOfUseCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseCheckBox == null) {
        break missingId;
      }

      // This cast sits mid-sequence. A root that is not a ConstraintLayout throws
      // ClassCastException here only after the first six lookups succeed, so a missing view among
      // those six is reported first.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.termsOfUseText;
      FendazoText termsOfUseText = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseText == null) {
        break missingId;
      }

      id = R.id.tracking;
      LinearLayout tracking = ViewBindings.findChildViewById(rootView, id);
      if (tracking == null) {
        break missingId;
      }

      id = R.id.trackingCheckBox;
      AppCompatCheckBox trackingCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (trackingCheckBox == null) {
        break missingId;
      }

      id = R.id.trackingText;
      FendazoText trackingText = ViewBindings.findChildViewById(rootView, id);
      if (trackingText == null) {
        break missingId;
      }

      id = R.id.welcomeCeSignImage;
      ImageView welcomeCeSignImage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCeSignImage == null) {
        break missingId;
      }

      id = R.id.welcomeScrollView;
      ScrollView welcomeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeScrollView == null) {
        break missingId;
      }

      id = R.id.welcomeText1;
      TextView welcomeText1 = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText1 == null) {
        break missingId;
      }

      id = R.id.welcomeText2;
      TextView welcomeText2 = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText2 == null) {
        break missingId;
      }

      // rootView is cast again for rootLayout, so rootLayout and root hold the same view.
      return new FragmentTermsOfUseDisclaimerBinding((ConstraintLayout) rootView, disclaimer,
          disclaimerCheckBox, disclaimerText, headlineText, termsOfUse, termsOfUseCheckBox, root,
          termsOfUseText, tracking, trackingCheckBox, trackingText, welcomeCeSignImage,
          welcomeScrollView, welcomeText1, welcomeText2);
    }
    // Example: with disclaimer found but disclaimerCheckBox missing, id still holds
    // R.id.disclaimerCheckBox. getResourceName then gives a name of the form
    // package:id/disclaimerCheckBox, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so inflate and bind callers need no catch, and
    // no binding object is created on failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
