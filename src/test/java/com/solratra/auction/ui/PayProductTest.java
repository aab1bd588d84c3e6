/*
 * Tests paying a won auction order with Alipay through a Robolectric shadow of PayTask.payV2. The
 * shadow marks the order named in the order string as paid in backend with Sales.paid and returns
 * a successful status, so the app goes on to its success screen. The test first switches the
 * order's address to a newly added one and checks that both the address and the payment are
 * written to the order.
 */
package com.solratra.auction.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.solratra.auction.Host;
import com.solratra.auction.R;
import com.solratra.auction.ui.mine.MineAddressActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.Map;

import backend.Orders;
import backend.Sales;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Alipay SDK package must be instrumented for the PayTask shadow to replace its method.
 */
@Config(shadows = PayProductTest.PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
public class PayProductTest extends Host {
    /** Alipay answering paid, and telling the stand-in so as its server would. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            for (Object order : backend.db.getJSONArray("orders")) {
                // The trailing "&" keeps one order_sn from matching another that begins with it.
                if (orderInfo.startsWith("out_trade_no=" + ((JSONObject) order).getString("order_sn") + "&")) {
                    Sales.paid(backend, (JSONObject) order, "支付宝");
                }
            }
            // 9000 is Alipay's status for a successful payment.
            return Collections.singletonMap("resultStatus", "9000");
        }
    }

    @Test
    public void aWonAuctionIsPaidWithAlipayAfterChoosingItsAddress() {
        int orders = backend.db.getJSONArray("orders").size();
        String addresses = backend.db.getJSONArray("addresses").toJSONString();
        login("13800000001", "123456");
        // A second, non-default address for member 1 to choose on the pay screen.
        backend.db.getJSONArray("addresses").add(JSON.parseObject("{address_id: 9, member_id: 1, name: '王五', phone: '13700000009', province: '310000', city: '310100', county: '310115', address: '世纪大道1号', default: 0}"));
        JSONObject won = Orders.create(backend, backend.findMember("member_id", "1"),
                JSON.parseObject("{order_type: 'auction_order', auction_id: '1', title: '蓝牙耳机', thumb: 'img/ef283f.png', price: '12.30', pay_amount: '12.30'}"));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayProductActivity.class).putExtra("order_id", won.getString("order_id"));
            PayProductActivity pay = launch(intent, PayProductActivity.class);
            // The screen first shows the default address and the amount due of the new order.
            waitFor(() -> "收件人：张三".equals(text(pay, R.id.name_tv)) && "12.30".equals(text(pay, R.id.yfze_tv)));
            assertEquals("蓝牙耳机", text(pay, R.id.title_tv));
            click(pay, R.id.address_view);
            Intent pick = shadowOf(pay).getNextStartedActivityForResult().intent;
            MineAddressActivity list = launch(pick, MineAddressActivity.class);
            RecyclerView recycler = list.findViewById(R.id.recycler);
            waitFor(() -> recycler.getAdapter().getItemCount() == 2);
            row(recycler, 1).performClick();
            // The list screen's result is forwarded by hand, since both screens were launched on
            // their own.
            shadowOf(pay).receiveResult(pick, 50, shadowOf(list).getResultIntent());
            assertEquals("收件人：王五", text(pay, R.id.name_tv));

            // Alipay is selected before paying; after payment the screen finishes and starts
            // PaySuccActivity.
            click(pay, R.id.zhifb_view);
            click(pay, R.id.pay_tv);
            waitFor(pay::isFinishing);
            assertEquals(PaySuccActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
            // The order keeps the chosen address and has pay_status 1 from the shadow's Sales.paid
            // call.
            assertEquals("王五", won.getString("name"));
            assertEquals(1, won.getIntValue("pay_status"));
        } finally {
            // Removes the order added here and replaces the addresses with the snapshot taken
            // before.
            trim("orders", orders);
            backend.db.put("addresses", JSON.parseArray(addresses));
        }
    }
}
