/*
 * Connects TurntableActivity's annotated view fields to views found by id inside a source view,
 * and routes clicks on the two clickable views to its onClick. unbind reverses all of this,
 * clearing the fields and listeners. A missing required view fails at bind time, and the error
 * message names the field or method that needed it.
 */
package com.solratra.auction.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;
import com.solratra.auction.widget.WheelSurfView;

public class TurntableActivity_ViewBinding implements Unbinder {
  private TurntableActivity target;

  /**
   * Kept only so unbind can detach the click listener set on this view.
   */
  private View view2131231024;

  private View view2131231134;

  @UiThread
  public TurntableActivity_ViewBinding(TurntableActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TurntableActivity_ViewBinding(final TurntableActivity target, View source) {
    this.target = target;

    View view;
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.nameView = Utils.findRequiredView(source, R.id.name_view, "field 'nameView'");
    target.wheelSurfView = Utils.findRequiredViewAsType(source, R.id.wheelSurfView, "field 'wheelSurfView'", WheelSurfView.class);
    target.countLabelTv = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'countLabelTv'", TextView.class);
    target.ruleTv = Utils.findRequiredViewAsType(source, R.id.rule_tv, "field 'ruleTv'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.wheelView = Utils.findRequiredView(source, R.id.wheel_view, "field 'wheelView'");
    target.nameList = Utils.findRequiredViewAsType(source, R.id.name_list, "field 'nameList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mine_jp, "method 'onClick'");
    view2131231024 = view;
    // The debouncing listener ignores rapid repeat clicks before passing the view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reload_btn, "method 'onClick'");
    view2131231134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TurntableActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numTv = null;
    target.nameView = null;
    target.wheelSurfView = null;
    target.countLabelTv = null;
    target.ruleTv = null;
    target.emptyView = null;
    target.wheelView = null;
    target.nameList = null;

    // Removing the listeners stops these views from holding a reference to the activity.
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
    view2131231134.setOnClickListener(null);
    view2131231134 = null;
  }
}
