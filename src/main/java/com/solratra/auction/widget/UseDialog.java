/*
 * 说明 of a shop row: what a coupon for sale gives (type 0, a BuyCouponsBean) or what a points
 * exchange gives (type 1, an IntegralToDouBean), and until when; 我知道了 closes it.
 */
package com.solratra.auction.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solratra.auction.R;
import com.solratra.auction.bean.BuyCouponsBean;
import com.solratra.auction.bean.IntegralToDouBean;
import com.solratra.auction.bean.User;

public class UseDialog extends Dialog {

    public UseDialog(Context context, Object bean, int type) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_use);
        String content;
        if (type == 0) {
            BuyCouponsBean coupons = (BuyCouponsBean) bean;
            content = coupons.getTitle() + "：￥" + coupons.getPrice() + "，赠送" + coupons.getCoin()
                    + User.getVirtual_name() + "。\n有效期：" + coupons.getEffective_time();
        } else {
            IntegralToDouBean exchange = (IntegralToDouBean) bean;
            content = exchange.getScore() + "积分兑换" + exchange.getCoin() + User.getVirtual_name()
                    + "。\n有效期：" + exchange.getEnd_time();
        }
        ((TextView) findViewById(R.id.content_tv)).setText(content);
        findViewById(R.id.know_tv).setOnClickListener(v -> dismiss());
    }
}
