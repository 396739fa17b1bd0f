/*
 * Binds the telecare purchase layout: a RelativeLayout root and fourteen child views, among them
 * text views, an icon, an image, a checkbox with its label and layout, a scroll view and purchase
 * and send buttons. Both inflate overloads build the tree and pass its root to bind. bind looks up
 * all fourteen children by id in a fixed order and throws NullPointerException naming the first
 * missing one. Only when all are found does it call the private constructor, so every public field
 * of a returned binding is non-null.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.BottomButton;
import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton;
import de.fendazo.sharedui.widgets.FendazoText;

public final class FragmentTelecarePurchaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout analyzeInfoItemsContainer;

  /**
   * Found in bind by an id named content from another library's R class, not the app's own R, so
   * the field name and the id name differ.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ConstraintLayout controlsContainer;

  @NonNull
  public final IconView iconView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FendazoText lowerTextView;

  @NonNull
  public final RoundIconButton purchaseButton;

  @NonNull
  public final RelativeLayout reportAnalyzeInfo;

  /**
   * A checkbox whose label and enclosing layout are bound separately as reportAnalyzePushLabel and
   * reportAnalyzePushLayout.
   */
  @NonNull
  public final CheckBox reportAnalyzePush;

  @NonNull
  public final FendazoText reportAnalyzePushLabel;

  @NonNull
  public final RelativeLayout reportAnalyzePushLayout;

  /**
   * Found through an id from the same external R class as contentLayout.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final BottomButton sendButton;

  @NonNull
  public final FendazoText upperTextView;

  /**
   * Parameters follow the order of the lookups in bind; being private, bind is the only way to
   * obtain an instance.
   */
  private FragmentTelecarePurchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout analyzeInfoItemsContainer, @NonNull RelativeLayout contentLayout,
      @NonNull ConstraintLayout controlsContainer, @NonNull IconView iconView,
      @NonNull ImageView imageView, @NonNull FendazoText lowerTextView,
      @NonNull RoundIconButton purchaseButton, @NonNull RelativeLayout reportAnalyzeInfo,
      @NonNull CheckBox reportAnalyzePush, @NonNull FendazoText reportAnalyzePushLabel,
      @NonNull RelativeLayout reportAnalyzePushLayout, @NonNull ScrollView scrollView,
      @NonNull BottomButton sendButton, @NonNull FendazoText upperTextView) {
    this.rootView = rootView;
    this.analyzeInfoItemsContainer = analyzeInfoItemsContainer;
    this.contentLayout = contentLayout;
    this.controlsContainer = controlsContainer;
    this.iconView = iconView;
    this.imageView = imageView;
    this.lowerTextView = lowerTextView;
    this.purchaseButton = purchaseButton;
    this.reportAnalyzeInfo = reportAnalyzeInfo;
    this.reportAnalyzePush = reportAnalyzePush;
    this.reportAnalyzePushLabel = reportAnalyzePushLabel;
    this.reportAnalyzePushLayout = reportAnalyzePushLayout;
    this.scrollView = scrollView;
    this.sendButton = sendButton;
    this.upperTextView = upperTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTelecarePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached and without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTelecarePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root instead of the parent;
    // addView below attaches it when requested and throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_telecare_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTelecarePurchaseBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // id is overwritten before each lookup, so a break leaves the id of the view that was not
    // found. Lookups run in alphabetical order of field name: if imageView and sendButton are both
    // absent, imageView is reported.
    missingId: {
      id = R.id.analyzeInfoItemsContainer;
      LinearLayout analyzeInfoItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (analyzeInfoItemsContainer == null) {
        break missingId;
      }

      // This id comes from another library's R class; whichever view under rootView carries it is
      // bound, and that view must be a RelativeLayout for this assignment to succeed.
      id = com.radaee.viewlib.R.id.content;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.controlsContainer;
      ConstraintLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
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

      id = R.id.purchaseButton;
      RoundIconButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.reportAnalyzeInfo;
      RelativeLayout reportAnalyzeInfo = ViewBindings.findChildViewById(rootView, id);
      if (reportAnalyzeInfo == null) {
        break missingId;
      }

      id = R.id.reportAnalyzePush;
      CheckBox reportAnalyzePush = ViewBindings.findChildViewById(rootView, id);
      if (reportAnalyzePush == null) {
        break missingId;
      }

      id = R.id.reportAnalyzePushLabel;
      FendazoText reportAnalyzePushLabel = ViewBindings.findChildViewById(rootView, id);
      if (reportAnalyzePushLabel == null) {
        break missingId;
      }

      id = R.id.reportAnalyzePushLayout;
      RelativeLayout reportAnalyzePushLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportAnalyzePushLayout == null) {
        break missingId;
      }

      // Also resolved through the external R class; a view with this id that is not a ScrollView
      // fails at this assignment with ClassCastException.
      id = com.radaee.viewlib.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      BottomButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.upperTextView;
      FendazoText upperTextView = ViewBindings.findChildViewById(rootView, id);
      if (upperTextView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new FragmentTelecarePurchaseBinding((RelativeLayout) rootView,
          analyzeInfoItemsContainer, contentLayout, controlsContainer, iconView, imageView,
          lowerTextView, purchaseButton, reportAnalyzeInfo, reportAnalyzePush,
          reportAnalyzePushLabel, reportAnalyzePushLayout, scrollView, sendButton, upperTextView);
    }
    // The name has the form package:id/entry, so the message also shows which package declared the
    // id, which tells the two external ids apart from the app's own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
