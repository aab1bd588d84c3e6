/*
 * Butter Knife binding for MineTeamActivity. The constructor looks up the list, the refresh layout
 * and the empty-state view in the given root. It routes the empty-state view's clicks to
 * target.onClick through a debouncing listener, and unbind clears those fields and that listener
 * again.
 */
package com.solratra.auction.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineTeamActivity_ViewBinding implements Unbinder {
  private MineTeamActivity target;

  /**
   * Keeps toast_view so unbind can remove the click listener set on it.
   */
  private View view2131231246;

  @UiThread
  public MineTeamActivity_ViewBinding(MineTeamActivity target) {
    // Without an explicit root, views are searched under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineTeamActivity_ViewBinding(final MineTeamActivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toast_view, "field 'toastView' and method 'onClick'");
    target.toastView = view;
    view2131231246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTeamActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.toastView = null;
    target.refreshLayout = null;

    view2131231246.setOnClickListener(null);
    view2131231246 = null;
  }
}
