/*
 * Binds MineOrderActivity's order tab strip and its pager; unbind clears them once.
 */
package com.solratra.auction.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratra.auction.R;
import com.solratra.auction.widget.OrderTabLayout;

/**
 * Holds the activity only from construction until unbind, and that reference is what lets unbind
 * detect a repeat call.
 */
public class MineOrderActivity_ViewBinding implements Unbinder {
  private MineOrderActivity target;

  @UiThread
  public MineOrderActivity_ViewBinding(MineOrderActivity target) {
    // The decor view lets the lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineOrderActivity_ViewBinding(final MineOrderActivity target, View source) {
    this.target = target;

    // Both lookups throw if an id is missing or of another type, so the layout must contain an
    // OrderTabLayout and a ViewPager under these ids.
    target.orderTabLayout = Utils.findRequiredViewAsType(source, R.id.Order_tabLayout, "field 'orderTabLayout'", OrderTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind hits the null check above.
    this.target = null;

    target.orderTabLayout = null;
    target.viewPager = null;
  }
}
