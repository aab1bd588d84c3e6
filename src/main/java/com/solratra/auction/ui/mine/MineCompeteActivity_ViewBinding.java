/*
 * Binds MineCompeteActivity's tab strip and its pager; unbind clears them once.
 */
package com.solratra.auction.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class MineCompeteActivity_ViewBinding implements Unbinder {
  /**
   * The activity while bound; null after unbind.
   */
  private MineCompeteActivity target;

  @UiThread
  public MineCompeteActivity_ViewBinding(MineCompeteActivity target) {
    // The window's decor view is the source, so the ids are looked up anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCompeteActivity_ViewBinding(final MineCompeteActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, naming the field in
    // the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCompeteActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the binding's hold on the views.
    target.tabLayout = null;
    target.vp = null;
  }
}
