/*
 * Binds HomeFragment's annotated view fields from the inflated layout and routes clicks on six
 * shortcut views to HomeFragment.onClick. unbind reverses all of it once. Every lookup is
 * required, so a layout that lacks one of these ids fails as soon as binding runs.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.solratra.auction.R;
import com.solratra.auction.widget.CustomTabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These keep each clickable view so unbind can detach its listener. notifyViewListener is the
   * same view as target.notifyView.
   */
  private View notifyViewListener;
  private View dzpView;
  private View jfscView;
  private View bangzView;
  private View gouquanView;
  private View qiandView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.notifyTv = Utils.findRequiredViewAsType(source, R.id.notify_tv, "field 'notifyTv'", ViewFlipper.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.notify_view, "field 'notifyView' and method 'onClick'");
    target.notifyView = view;
    notifyViewListener = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customTabLayout = Utils.findRequiredViewAsType(source, R.id.customTabLayout, "field 'customTabLayout'", CustomTabLayout.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // Views bound only for clicks get no field on the fragment; they are kept just here.
    view = Utils.findRequiredView(source, R.id.dzp_view, "method 'onClick'");
    dzpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jfsc_view, "method 'onClick'");
    jfscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bangz_view, "method 'onClick'");
    bangzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gouquan_view, "method 'onClick'");
    gouquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qiand_view, "method 'onClick'");
    qiandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Unbinding works once; a second call throws. Nulling the fields is why HomeFragment's network
   * callbacks null-check refreshLayout.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTv = null;
    target.notifyTv = null;
    target.banner = null;
    target.viewpager = null;
    target.notifyView = null;
    target.customTabLayout = null;
    target.actionTitle = null;
    target.appBarLayout = null;
    target.refreshLayout = null;

    // Clearing the listeners drops the views' references back to the fragment through the
    // anonymous listeners.
    notifyViewListener.setOnClickListener(null);
    notifyViewListener = null;
    dzpView.setOnClickListener(null);
    dzpView = null;
    jfscView.setOnClickListener(null);
    jfscView = null;
    bangzView.setOnClickListener(null);
    bangzView = null;
    gouquanView.setOnClickListener(null);
    gouquanView = null;
    qiandView.setOnClickListener(null);
    qiandView = null;
  }
}
