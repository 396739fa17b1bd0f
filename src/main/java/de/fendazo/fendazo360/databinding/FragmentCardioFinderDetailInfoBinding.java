/*
 * Binds fragment_cardio_finder_detail_info. Its LinearLayout root holds a loading-indicator frame,
 * a RoundIconButton, a WebView and a FrameLayout named as the WebView's container. Both
 * construction routes end in bind, which requires all four children and reports the first missing
 * one by resource name in a NullPointerException. The binding only stores references; loading
 * pages or showing the indicator is left to the caller.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton;

public final class FragmentCardioFinderDetailInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FrameLayout, unlike the ProgressBar of the same name in the survey summary binding,
   * so no ProgressBar methods are available on it.
   */
  @NonNull
  public final FrameLayout loadingIndicator;

  @NonNull
  public final RoundIconButton openCardiofinderButton;

  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout webViewContainer;

  private FragmentCardioFinderDetailInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout loadingIndicator, @NonNull RoundIconButton openCardiofinderButton,
      @NonNull WebView webView, @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.openCardiofinderButton = openCardiofinderButton;
    this.webView = webView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardioFinderDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardioFinderDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cardio_finder_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardioFinderDetailInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.loadingIndicator;
      FrameLayout loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.openCardiofinderButton;
      RoundIconButton openCardiofinderButton = ViewBindings.findChildViewById(rootView, id);
      if (openCardiofinderButton == null) {
        break missingId;
      }

      // The lookup searches below the root, so the WebView is found even if it sits inside
      // webViewContainer, which is resolved only afterwards.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentCardioFinderDetailInfoBinding((LinearLayout) rootView, loadingIndicator,
          openCardiofinderButton, webView, webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
