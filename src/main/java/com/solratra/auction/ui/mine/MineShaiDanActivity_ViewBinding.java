/*
 * Binds MineShaiDanActivity's tab strip and ViewPager from the layout and clears them again on
 * unbind, which may run only once.
 */
package com.solratra.auction.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratra.auction.R;
import com.solratra.auction.widget.ShopingTabLayout;

public class MineShaiDanActivity_ViewBinding implements Unbinder {
  private MineShaiDanActivity target;

  @UiThread
  public MineShaiDanActivity_ViewBinding(MineShaiDanActivity target) {
    // Searches the whole window through its decor view, so it must run after setContentView has
    // placed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineShaiDanActivity_ViewBinding(MineShaiDanActivity target, View source) {
    this.target = target;

    // The tab strip must be a ShopingTabLayout. A missing id, or a view of another class, stops
    // the binding with an exception that names the field.
    target.shopTab = Utils.findRequiredViewAsType(source, R.id.shop_tab, "field 'shopTab'", ShopingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineShaiDanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means any later unbind throws rather than touching the activity
    // again.
    this.target = null;

    // After this the activity's shopTab and viewpager are null, so any code that uses them after
    // unbind must check for null.
    target.shopTab = null;
    target.viewpager = null;
  }
}
