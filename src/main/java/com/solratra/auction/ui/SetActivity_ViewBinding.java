/*
 * Binds SetActivity's two labels and its click handler to the layout, and releases them. The
 * constructor finds cache_tv and version_tv as TextViews. It gives qlhc_view, exit_tv and gywm_tv
 * debouncing listeners that all forward to target.onClick, and stores each view so unbind can
 * remove its listener. unbind may run only once; it nulls the fields and listeners and throws if
 * called again.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which treats null as already cleared.
   */
  private SetActivity target;

  private View view2131231119;

  private View view2131230896;

  private View view2131230914;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView.
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTv'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qlhc_view, "method 'onClick'");
    view2131231119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_tv, "method 'onClick'");
    view2131230896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gywm_tv, "method 'onClick'");
    view2131230914 = view;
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
    SetActivity target = this.target;
    // A repeated unbind fails here before touching the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacheTv = null;
    target.versionTv = null;

    // Listeners are cleared before the stored views are dropped, so the views no longer reference
    // the activity.
    view2131231119.setOnClickListener(null);
    view2131231119 = null;
    view2131230896.setOnClickListener(null);
    view2131230896 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
  }
}
