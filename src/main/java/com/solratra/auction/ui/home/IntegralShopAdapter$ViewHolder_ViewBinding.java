/*
 * Fills IntegralShopAdapter.ViewHolder's five view fields from one row view and clears them again
 * on unbind. Every id is required and type-checked, so a row layout lacking one of them fails as
 * soon as the holder is created.
 */
package com.solratra.auction.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class IntegralShopAdapter$ViewHolder_ViewBinding implements Unbinder {
    private IntegralShopAdapter.ViewHolder target;

    @UiThread
    public IntegralShopAdapter$ViewHolder_ViewBinding(IntegralShopAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imgV = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'imgV'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.integralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integralTv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.buyTv = Utils.findRequiredViewAsType(source, R.id.buy_tv, "field 'buyTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralShopAdapter.ViewHolder target = this.target;
        // Throws if unbind runs twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgV = null;
        target.titleTv = null;
        target.integralTv = null;
        target.priceTv = null;
        target.buyTv = null;
    }
}
