/*
 * View binding for the navigation screen layout: bind looks up thirteen views below the
 * RelativeLayout root by id and stores them in final fields, one of them wrapped in its own
 * WidgetPushInfoBinding. inflate builds the tree from the layout and passes its root to bind, so
 * both paths yield the same fields. A binding is created only when every required view is present;
 * otherwise bind throws and no partial binding exists.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.fendazo.heartbeats.R;

import de.fendazo.sharedui.widgets.FendazoText;

/**
 * A view binding for the xml layout of the navigation-screen.
 */
public final class ActivityNavigationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout contentMain;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final FragmentContainerView overlayContainer;

  /**
   * Holds a WidgetPushInfoBinding built from the view with id pushInfo, not that view itself.
   */
  @NonNull
  public final WidgetPushInfoBinding pushInfoView;

  @NonNull
  public final View statusBarBackdrop;

  @NonNull
  public final FrameLayout statusBarBackdropContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarAndContentContainer;

  @NonNull
  public final FrameLayout toolbarDivider;

  @NonNull
  public final FendazoText versionNumber;

  /**
   * Private: instances come only from bind, which has already checked each looked-up view for null
   * before calling this.
   */
  private ActivityNavigationBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout contentMain,
      @NonNull DrawerLayout drawerLayout, @NonNull RecyclerView menuList,
      @NonNull NavigationView navView, @NonNull FragmentContainerView overlayContainer,
      @NonNull WidgetPushInfoBinding pushInfo, @NonNull View statusBarBackdrop,
      @NonNull FrameLayout statusBarBackdropContainer, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout toolbarAndContentContainer, @NonNull FrameLayout toolbarDivider,
      @NonNull FendazoText versionNumber) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentMain = contentMain;
    this.drawerLayout = drawerLayout;
    this.menuList = menuList;
    this.navView = navView;
    this.overlayContainer = overlayContainer;
    this.pushInfoView = pushInfo;
    this.statusBarBackdrop = statusBarBackdrop;
    this.statusBarBackdropContainer = statusBarBackdropContainer;
    this.toolbar = toolbar;
    this.toolbarAndContentContainer = toolbarAndContentContainer;
    this.toolbarDivider = toolbarDivider;
    this.versionNumber = versionNumber;
  }

  /**
   * Returns the RelativeLayout root; bind casts the given view to this type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater generate layout params from it;
    // addView attaches below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // Labeled block: each lookup that finds nothing leaves via break, skipping the return and
    // reaching the error report with id still set to the missing view.
    missingId: {
      // Views are checked in this fixed order, so when several are missing only the first is
      // named; for example, with toolbar and versionNumber both absent, the message names toolbar.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.content_main;
      FrameLayout contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.menuList;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.overlayContainer;
      FragmentContainerView overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.pushInfo;
      View pushInfo = ViewBindings.findChildViewById(rootView, id);
      if (pushInfo == null) {
        break missingId;
      }
      // The included layout is bound separately, and the returned binding rather than the raw view
      // goes to the constructor.
      WidgetPushInfoBinding binding_pushInfo = WidgetPushInfoBinding.bind(pushInfo);

      id = R.id.statusBarBackdrop;
      View statusBarBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackdrop == null) {
        break missingId;
      }

      id = R.id.statusBarBackdropContainer;
      FrameLayout statusBarBackdropContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackdropContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarAndContentContainer;
      ConstraintLayout toolbarAndContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAndContentContainer == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      FrameLayout toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.versionNumber;
      FendazoText versionNumber = ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root cast fails with a
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityNavigationBinding((RelativeLayout) rootView, appBarLayout, contentMain,
          drawerLayout, menuList, navView, overlayContainer, binding_pushInfo, statusBarBackdrop,
          statusBarBackdropContainer, toolbar, toolbarAndContentContainer, toolbarDivider,
          versionNumber);
    }
    // getResourceName turns the numeric id into its full resource name in the package:type/entry
    // form, so the message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
