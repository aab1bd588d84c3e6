/*
 * Connects ServiceCenterActivity's three labels and its shared click handler to the views in its
 * window. The one-argument constructor uses the window's decor view as the search root; the
 * two-argument one finds each view by id, casts qq_tv and tel_tv to TextView and gives each a
 * debounced listener forwarding to onClick, whose switch on the view id tells them apart. unbind
 * clears the fields and both listeners.
 */
package com.solratra.auction.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class ServiceCenterActivity_ViewBinding implements Unbinder {
  private ServiceCenterActivity target;

  /**
   * Plain View references kept so unbind can remove the listeners after the target's fields are
   * set to null.
   */
  private View qqTvClick;
  private View telTvClick;

  @UiThread
  public ServiceCenterActivity_ViewBinding(ServiceCenterActivity target) {
    // The decor view covers the whole window, so every id set with setContentView can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceCenterActivity_ViewBinding(final ServiceCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.qq_tv, "field 'qqTv' and method 'onClick'");
    // findRequiredView fails if the id is absent, and castView fails if the view is not a
    // TextView.
    target.qqTv = Utils.castView(view, R.id.qq_tv, "field 'qqTv'", TextView.class);
    qqTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tel_tv, "field 'telTv' and method 'onClick'");
    target.telTv = Utils.castView(view, R.id.tel_tv, "field 'telTv'", TextView.class);
    telTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceCenterActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qqTv = null;
    target.telTv = null;
    target.timeTv = null;

    qqTvClick.setOnClickListener(null);
    qqTvClick = null;
    telTvClick.setOnClickListener(null);
    telTvClick = null;
  }
}
