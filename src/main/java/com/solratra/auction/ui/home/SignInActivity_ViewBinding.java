/*
 * Binds the sign-in screen's views to the fields of a SignInActivity and routes the clicks of its
 * tappable views to that activity's single onClick method. The constructor looks up each view by
 * id under a root view, writes it into the activity's fields, and keeps a private reference to
 * every view that gets a listener. unbind undoes both steps, so it must run once, after
 * construction, and a second call fails. Lookups throw if a required id is missing or has the
 * wrong view type, so the layout and these ids must stay in step.
 */
package com.solratra.auction.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;

/**
 * Produced per activity; implements Unbinder so the caller can release the bindings with one call
 * when the screen goes away.
 */
public class SignInActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its "already cleared"
   * marker.
   */
  private SignInActivity target;

  /**
   * These fields hold only the views that got click listeners, so unbind can detach them. Their
   * suffixes do not follow the ids: view7 holds toast_view, view71 holds view_7, view72 holds
   * back, view11 holds rule_view, view21 holds close_img and view31 holds jfmx_tv.
   */
  private View view7;
  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;
  private View view71;
  private View view11;
  private View view21;
  private View view31;
  private View view72;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // With no root given, the window's decor view is used, so every id is searched across the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    // Field-only bindings: findRequiredViewAsType finds the id and casts to the given class,
    // failing with the quoted field name in its message if either step fails.
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusTv'", TextView.class);
    target.singNum = Utils.findRequiredViewAsType(source, R.id.sing_num, "field 'singNum'", TextView.class);
    target.ingegralTv = Utils.findRequiredViewAsType(source, R.id.ingegral_tv, "field 'ingegralTv'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // toast_view is bound both as a plain View field and as a click source, so the same lookup
    // result feeds the field and the listener.
    view = Utils.findRequiredView(source, R.id.toast_view, "field 'toastView' and method 'onClick'");
    target.toastView = view;
    view7 = view;
    // Every listener in this constructor forwards to the same target.onClick, so that method must
    // branch on the clicked view's id. The debouncing base class drops repeated clicks that arrive
    // before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jf1Tv = Utils.findRequiredViewAsType(source, R.id.jf1_tv, "field 'jf1Tv'", TextView.class);
    target.jf2Tv = Utils.findRequiredViewAsType(source, R.id.jf2_tv, "field 'jf2Tv'", TextView.class);
    target.jf3Tv = Utils.findRequiredViewAsType(source, R.id.jf3_tv, "field 'jf3Tv'", TextView.class);
    target.jf4Tv = Utils.findRequiredViewAsType(source, R.id.jf4_tv, "field 'jf4Tv'", TextView.class);
    target.signTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'signTv'", TextView.class);
    target.jf5Tv = Utils.findRequiredViewAsType(source, R.id.jf5_tv, "field 'jf5Tv'", TextView.class);
    target.jf6Tv = Utils.findRequiredViewAsType(source, R.id.jf6_tv, "field 'jf6Tv'", TextView.class);
    target.jf7Tv = Utils.findRequiredViewAsType(source, R.id.jf7_tv, "field 'jf7Tv'", TextView.class);
    target.signNum = Utils.findRequiredViewAsType(source, R.id.sign_num, "field 'signNum'", TextView.class);
    target.hdjfTv = Utils.findRequiredViewAsType(source, R.id.hdjf_tv, "field 'hdjfTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_1, "field 'view1' and method 'onClick'");
    // castView checks the found view is a LinearLayout; view_1 through view_7 are all bound this
    // way before their listeners are attached.
    target.view1 = Utils.castView(view, R.id.view_1, "field 'view1'", LinearLayout.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_2, "field 'view2' and method 'onClick'");
    target.view2 = Utils.castView(view, R.id.view_2, "field 'view2'", LinearLayout.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_3, "field 'view3' and method 'onClick'");
    target.view3 = Utils.castView(view, R.id.view_3, "field 'view3'", LinearLayout.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_4, "field 'view4' and method 'onClick'");
    target.view4 = Utils.castView(view, R.id.view_4, "field 'view4'", LinearLayout.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_5, "field 'view5' and method 'onClick'");
    target.view5 = Utils.castView(view, R.id.view_5, "field 'view5'", LinearLayout.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_6, "field 'view6' and method 'onClick'");
    target.view6 = Utils.castView(view, R.id.view_6, "field 'view6'", LinearLayout.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_7, "field 'view7' and method 'onClick'");
    target.view7 = Utils.castView(view, R.id.view_7, "field 'view7'", LinearLayout.class);
    view71 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back, rule_view, close_img and jfmx_tv are bound only for clicks, so the activity has no
    // field for them and only this class keeps a reference.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view72 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_view, "method 'onClick'");
    view11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
    view21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jfmx_tv, "method 'onClick'");
    view31 = view;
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
    // Copies target to a local and clears the field before anything else, so a second unbind hits
    // the check below instead of clearing fields again.
    SignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the layout; any later use of
    // those fields in the activity would get null.
    target.statusTv = null;
    target.singNum = null;
    target.ingegralTv = null;
    target.recycler = null;
    target.toastView = null;
    target.jf1Tv = null;
    target.jf2Tv = null;
    target.jf3Tv = null;
    target.jf4Tv = null;
    target.signTv = null;
    target.jf5Tv = null;
    target.jf6Tv = null;
    target.jf7Tv = null;
    target.signNum = null;
    target.hdjfTv = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;
    target.view7 = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // captures the activity; the field is then nulled so this object holds no views either.
    view7.setOnClickListener(null);
    view7 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view71.setOnClickListener(null);
    view71 = null;
    view72.setOnClickListener(null);
    view72 = null;
    view11.setOnClickListener(null);
    view11 = null;
    view21.setOnClickListener(null);
    view21 = null;
    view31.setOnClickListener(null);
    view31 = null;
  }
}
