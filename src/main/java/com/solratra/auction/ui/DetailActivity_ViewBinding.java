/*
 * Connects DetailActivity's view fields and click handling to views found under one root view, and
 * later cuts those links again. The constructor looks up each required view by id, stores it in
 * the matching activity field, and gives eight of them a listener that forwards every click to
 * target.onClick with the clicked view, so onClick must tell them apart itself. unbind nulls the
 * activity fields, removes the eight listeners, and clears target, after which a second call
 * throws. Binding must happen after the layout exists, and unbinding must come before the activity
 * is dropped if the views outlive it.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.solratra.auction.R;
import com.solratra.auction.widget.CircleImageView;
import com.solratra.auction.widget.CustomTabLayout;

public class DetailActivity_ViewBinding implements Unbinder {
    private DetailActivity target;
    /**
     * The eight view fields keep each view that got a click listener, including four with no
     * activity field, so unbind can still reach them to remove the listener.
     */
    private View view2131231246;
    private View view2131230829;
    private View view2131231127;
    private View view2131230837;
    private View view2131231001;
    private View view2131230819;
    private View view2131230766;
    private View view2131230869;

    /**
     * Searches the window's decor view, so the activity's content view must already be set or
     * every required lookup fails.
     */
    @UiThread
    public DetailActivity_ViewBinding(DetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView call throws if the id is absent under source, and the quoted
     * description names the field or method in that error. A failure partway leaves the fields
     * bound before it set.
     */
    @UiThread
    public DetailActivity_ViewBinding(final DetailActivity target, View source) {
        this.target = target;

        View view;
        // toast_view is kept as a plain View, so any view class with this id satisfies the
        // binding.
        view = Utils.findRequiredView(source, R.id.toast_view, "field 'toastView' and method 'onClick'");
        target.toastView = view;
        view2131231246 = view;
        // The debouncing listener drops a second click that comes before the first has been
        // released on the main thread, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType also checks the class: a view with this id that is not a TextView
        // makes binding throw.
        target.productNTv = Utils.findRequiredViewAsType(source, R.id.productn_tv, "field 'productNTv'", TextView.class);
        target.shengmTv = Utils.findRequiredViewAsType(source, R.id.shengm_tv, "field 'shengmTv'", TextView.class);
        target.qpjTv = Utils.findRequiredViewAsType(source, R.id.qpj_tv, "field 'qpjTv'", TextView.class);
        target.jjfdTv = Utils.findRequiredViewAsType(source, R.id.jjfd_tv, "field 'jjfdTv'", TextView.class);
        target.dcxhTv = Utils.findRequiredViewAsType(source, R.id.dcxh_tv, "field 'dcxhTv'", TextView.class);
        target.djsTv = Utils.findRequiredViewAsType(source, R.id.djs_tv, "field 'djsTv'", TextView.class);
        target.fblTv = Utils.findRequiredViewAsType(source, R.id.fbl_tv, "field 'fblTv'", TextView.class);
        target.bdjTv = Utils.findRequiredViewAsType(source, R.id.bdj_tv, "field 'bdjTv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.scjTv = Utils.findRequiredViewAsType(source, R.id.scj_tv, "field 'scjTv'", TextView.class);
        // The view is found once and then cast, because the same instance is needed both as the
        // Button field and as the holder of the listener.
        view = Utils.findRequiredView(source, R.id.chujia_tv, "field 'chujiaTv' and method 'onClick'");
        target.chujiaTv = Utils.castView(view, R.id.chujia_tv, "field 'chujiaTv'", Button.class);
        view2131230829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        view = Utils.findRequiredView(source, R.id.read_img, "field 'readImg' and method 'onClick'");
        target.readImg = Utils.castView(view, R.id.read_img, "field 'readImg'", ImageView.class);
        view2131231127 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.customTabLayout = Utils.findRequiredViewAsType(source, R.id.customTabLayout, "field 'customTabLayout'", CustomTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.millTv = Utils.findRequiredViewAsType(source, R.id.mill_tv, "field 'millTv'", TextView.class);
        target.minuteTv = Utils.findRequiredViewAsType(source, R.id.minute_tv, "field 'minuteTv'", TextView.class);
        target.secondTv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'secondTv'", TextView.class);
        target.headerImg1 = Utils.findRequiredViewAsType(source, R.id.header_img1, "field 'headerImg1'", CircleImageView.class);
        target.phoneTv1 = Utils.findRequiredViewAsType(source, R.id.phone_tv1, "field 'phoneTv1'", TextView.class);
        target.cjnumTv = Utils.findRequiredViewAsType(source, R.id.cjnum_tv, "field 'cjnumTv'", TextView.class);
        target.addressTv1 = Utils.findRequiredViewAsType(source, R.id.address_tv1, "field 'addressTv1'", TextView.class);
        target.timeTv1 = Utils.findRequiredViewAsType(source, R.id.time_tv1, "field 'timeTv1'", TextView.class);
        target.priceTv1 = Utils.findRequiredViewAsType(source, R.id.price_tv1, "field 'priceTv1'", TextView.class);
        target.headerImg2 = Utils.findRequiredViewAsType(source, R.id.header_img2, "field 'headerImg2'", CircleImageView.class);
        target.phoneTv2 = Utils.findRequiredViewAsType(source, R.id.phone_tv2, "field 'phoneTv2'", TextView.class);
        target.addressTv2 = Utils.findRequiredViewAsType(source, R.id.address_tv2, "field 'addressTv2'", TextView.class);
        target.timeTv2 = Utils.findRequiredViewAsType(source, R.id.time_tv2, "field 'timeTv2'", TextView.class);
        target.endToast = Utils.findRequiredViewAsType(source, R.id.end_toast, "field 'endToast'", TextView.class);
        target.priceTv2 = Utils.findRequiredViewAsType(source, R.id.price_tv2, "field 'priceTv2'", TextView.class);
        target.headerImg3 = Utils.findRequiredViewAsType(source, R.id.header_img3, "field 'headerImg3'", CircleImageView.class);
        target.phoneTv3 = Utils.findRequiredViewAsType(source, R.id.phone_tv3, "field 'phoneTv3'", TextView.class);
        target.addressTv3 = Utils.findRequiredViewAsType(source, R.id.address_tv3, "field 'addressTv3'", TextView.class);
        target.timeTv3 = Utils.findRequiredViewAsType(source, R.id.time_tv3, "field 'timeTv3'", TextView.class);
        target.priceTv3 = Utils.findRequiredViewAsType(source, R.id.price_tv3, "field 'priceTv3'", TextView.class);
        // lingxView is stored as a plain View and gets no listener.
        target.lingxView = Utils.findRequiredView(source, R.id.lingx_view, "field 'lingxView'");
        // From here on the views bind only a listener; no activity field refers to them, so these
        // view fields are the only way unbind can reach them.
        view = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
        view2131230837 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ljck_tv, "method 'onClick'");
        view2131231001 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_order, "method 'onClick'");
        view2131230819 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.agreemen_tv, "method 'onClick'");
        view2131230766 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_tv, "method 'onClick'");
        view2131230869 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Reading target and then clearing it makes the bindings single use: a second call finds null
     * and throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        DetailActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbind; code that touches
        // them later sees null.
        target.toastView = null;
        target.productNTv = null;
        target.shengmTv = null;
        target.qpjTv = null;
        target.jjfdTv = null;
        target.dcxhTv = null;
        target.djsTv = null;
        target.fblTv = null;
        target.bdjTv = null;
        target.priceTv = null;
        target.titleTv = null;
        target.scjTv = null;
        target.chujiaTv = null;
        target.banner = null;
        target.readImg = null;
        target.customTabLayout = null;
        target.viewpager = null;
        target.appBarLayout = null;
        target.millTv = null;
        target.minuteTv = null;
        target.secondTv = null;
        target.headerImg1 = null;
        target.phoneTv1 = null;
        target.cjnumTv = null;
        target.addressTv1 = null;
        target.timeTv1 = null;
        target.priceTv1 = null;
        target.headerImg2 = null;
        target.phoneTv2 = null;
        target.addressTv2 = null;
        target.timeTv2 = null;
        target.endToast = null;
        target.priceTv2 = null;
        target.headerImg3 = null;
        target.phoneTv3 = null;
        target.addressTv3 = null;
        target.timeTv3 = null;
        target.priceTv3 = null;
        target.lingxView = null;

        // Each anonymous listener captures the final target, so removing it keeps the view from
        // holding the activity reachable; the field is cleared afterwards.
        view2131231246.setOnClickListener(null);
        view2131231246 = null;
        view2131230829.setOnClickListener(null);
        view2131230829 = null;
        view2131231127.setOnClickListener(null);
        view2131231127 = null;
        view2131230837.setOnClickListener(null);
        view2131230837 = null;
        view2131231001.setOnClickListener(null);
        view2131231001 = null;
        view2131230819.setOnClickListener(null);
        view2131230819 = null;
        view2131230766.setOnClickListener(null);
        view2131230766 = null;
        view2131230869.setOnClickListener(null);
        view2131230869 = null;
    }
}
