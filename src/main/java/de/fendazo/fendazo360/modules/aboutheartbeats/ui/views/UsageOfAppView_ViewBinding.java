/*
 * Assigns the ViewPager and the TabLayout page indicator of a UsageOfAppView by id, and unbind
 * sets both back to null.
 */
package de.fendazo.fendazo360.modules.aboutheartbeats.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fendazo.heartbeats.R;

public class UsageOfAppView_ViewBinding implements Unbinder {
  private UsageOfAppView target;

  @UiThread
  public UsageOfAppView_ViewBinding(UsageOfAppView target, View source) {
    this.target = target;

    // The lookup throws if either id is missing from source or the view has a different type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.pageIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.viewpagerIndicator, "field 'pageIndicatorLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsageOfAppView target = this.target;
    // Clearing target makes a repeated unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pageIndicatorLayout = null;
  }
}
