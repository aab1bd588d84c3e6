/*
 * Looks up the activity's recycler in a view tree and stores it in the activity's field. The
 * one-argument constructor searches the window's decor view, so it has to run after
 * setContentView. unbind drops its own reference first, so a second call throws instead of
 * clearing again.
 */
package com.solratra.auction.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratra.auction.R;

/**
 * Binds the list of recyclerview_layout; unbind must run once per binding.
 */
public class MineMsgActivity_ViewBinding implements Unbinder {
  private MineMsgActivity target;

  @UiThread
  public MineMsgActivity_ViewBinding(MineMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMsgActivity_ViewBinding(MineMsgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no R.id.recycler or that view is not a
    // RecyclerView, so a wrong layout fails at bind time.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
