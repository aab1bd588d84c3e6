/*
 * Wires MineInfoActivity to its layout, matching its @BindView fields and @OnClick method. The
 * constructor looks up the required views, assigns them to the target's fields and attaches
 * debouncing click listeners that forward to target.onClick. unbind() reverses every step and can
 * run only once.
 */
package com.solratra.auction.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;
import com.solratra.auction.widget.CircleImageView;

public class MineInfoActivity_ViewBinding implements Unbinder {
  private MineInfoActivity target;

  /**
   * These four fields keep the clickable views so that unbind() can detach their listeners.
   */
  private View view2131230920;

  private View view2131231174;

  private View view2131230789;

  private View view2131231084;

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type. The message names
    // the field it was meant for.
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'headerImg'", CircleImageView.class);
    target.nickEdit = Utils.findRequiredViewAsType(source, R.id.nick_edit, "field 'nickEdit'", EditText.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.bindTv = Utils.findRequiredViewAsType(source, R.id.bind_tv, "field 'bindTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_view, "method 'onClick'");
    view2131230920 = view;
    // A debouncing listener drops repeated clicks that come in quick succession, so a double tap
    // does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_view, "method 'onClick'");
    view2131231174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_view, "method 'onClick'");
    view2131230789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pass_view, "method 'onClick'");
    view2131231084 = view;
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
    MineInfoActivity target = this.target;
    // Clearing target first makes a second unbind() throw instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerImg = null;
    target.nickEdit = null;
    target.sexTv = null;
    target.bindTv = null;

    // Removing the listeners drops their references to the activity, which the anonymous classes
    // capture.
    view2131230920.setOnClickListener(null);
    view2131230920 = null;
    view2131231174.setOnClickListener(null);
    view2131231174 = null;
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
    view2131231084.setOnClickListener(null);
    view2131231084 = null;
  }
}
