/*
 * Robolectric tests for the order screens: the detail with confirmation of receipt, logistics with
 * choice of address, the order list's tabs by state, the empty view after a refresh, and a page
 * that must be fetched again after failing. Orders for member 1 are added through Orders.create,
 * and each test restores the orders, records, balances, addresses, order fields or routes it
 * touched in a finally block, since backend is shared by all tests. Results between screens are
 * forwarded by hand with receiveResult, using code 50 for a chosen address and 60 for confirmed
 * receipt.
 */
package com.solratra.auction.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solratra.auction.Host;
import com.solratra.auction.R;
import com.solratra.auction.ui.mine.AddAddressActivity;
import com.solratra.auction.ui.mine.MineAddressActivity;
import com.solratra.auction.ui.mine.MineOrderActivity;
import com.solratra.auction.ui.mine.OrderFragment;
import com.solratra.auction.ui.mine.ShaiDanActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends Host {
    /**
     * order_id is sent as a string; position 3 is the value detailShowsTheOrderAndConfirmsReceipt
     * expects back in the detail's result.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, int orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("order_id", String.valueOf(orderId));
        return launch(intent.putExtra("position", 3), screen);
    }

    @Test
    public void detailShowsTheOrderAndConfirmsReceipt() {
        login("13800000001", "123456");
        try {
            OrderDetailActivity detail = open(OrderDetailActivity.class, 1);
            waitFor(() -> "蓝牙耳机".equals(text(detail, R.id.product_tv)));
            assertEquals("收件人：张三", text(detail, R.id.name_tv));
            assertEquals("收货地址：广东省广州市天河区天河路100号", text(detail, R.id.address_tv));
            assertEquals("订单编号：202601051030000001", text(detail, R.id.order_sn));
            assertEquals("￥59.00", text(detail, R.id.all_price));
            assertEquals("已发货", text(detail, R.id.status));
            assertEquals("快递公司：顺丰速运", text(detail, R.id.kuaid_tv));
            assertEquals("出单编号：SF1000000001", text(detail, R.id.kdnum_tv));
            click(detail, R.id.confirm_tv);
            // Result code 60 means receipt was confirmed; the result echoes the position it was
            // opened with.
            waitFor(() -> shadowOf(detail).getResultCode() == 60);
            assertEquals(3, shadowOf(detail).getResultIntent().getIntExtra("position", -1));
            assertEquals("收货成功", toast());
            assertTrue(detail.isFinishing());
            // Confirming receipt moves order 1 to process 2; finally puts it back to 1 for the
            // other tests.
            assertEquals(2, order(1).getIntValue("process"));
        } finally {
            order(1).put("process", 1);
        }
    }

    @Test
    public void logisticsOfAShippedOrderAndChoosingTheAddressOfAnUnshippedOne() {
        login("13800000001", "123456");
        LogisticsActivity shipped = open(LogisticsActivity.class, 1);
        waitFor(() -> "顺丰速运".equals(text(shipped, R.id.company_tv)));
        assertEquals("SF1000000001", text(shipped, R.id.order_tv));
        assertEquals("已发货", text(shipped, R.id.status_text));
        assertEquals("收件地址：广东省广州市天河区天河路100号", text(shipped, R.id.address_tv));
        // A shipped order's address cannot be changed, so its address view is disabled.
        assertFalse(shipped.findViewById(R.id.address_view).isEnabled());

        JSONArray addresses = backend.db.getJSONArray("addresses");
        // Snapshots taken as JSON strings, so the values can be restored after the test changes
        // the objects in place.
        String order = order(3).toJSONString();
        String seeded = addresses.toJSONString();
        try {
            // No default address: the add button opens the form.
            addresses.getJSONObject(0).put("default", 0);
            LogisticsActivity none = open(LogisticsActivity.class, 3);
            waitFor(() -> none.findViewById(R.id.add_tv).getVisibility() == View.VISIBLE);
            click(none, R.id.add_tv);
            assertEquals(AddAddressActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
            // The default is set again before the next part, which expects the seeded address.
            addresses.getJSONObject(0).put("default", 1);

            // The default address shows; another is chosen from the list.
            addresses.add(JSON.parseObject("{\"address_id\": 9, \"member_id\": 1, \"name\": \"王五\", \"phone\": \"13700000009\", \"province\": \"310000\", \"city\": \"310100\", \"county\": \"310115\", \"address\": \"世纪大道1号\", \"default\": 0}"));
            // The new address 王五 is not the default, so order 3 still shows the seeded default
            // address.
            LogisticsActivity unshipped = open(LogisticsActivity.class, 3);
            waitFor(() -> "收件地址：广东省广州市天河区天河路100号".equals(text(unshipped, R.id.address_tv)));
            assertEquals("未发货", text(unshipped, R.id.status_text));
            click(unshipped, R.id.address_view);
            Intent pick = shadowOf(unshipped).getNextStartedActivityForResult().intent;
            MineAddressActivity list = launch(pick, MineAddressActivity.class);
            RecyclerView recycler = list.findViewById(R.id.recycler);
            waitFor(() -> recycler.getAdapter().getItemCount() == 2);
            // Row 1 is the address added above; picking it ends the list screen with result 50.
            row(recycler, 1).performClick();
            assertEquals(50, shadowOf(list).getResultCode());
            // The two screens were launched separately, so the list's result is delivered to the
            // logistics screen by hand.
            shadowOf(unshipped).receiveResult(pick, 50, shadowOf(list).getResultIntent());
            waitFor(() -> "设置收货地址成功".equals(toast()));
            assertEquals("收货地址：上海市上海市浦东新区世纪大道1号", text(unshipped, R.id.address_tv));
            // The chosen address is also written to order 3 in backend.
            assertEquals("王五", order(3).getString("name"));
            assertEquals("上海市上海市浦东新区世纪大道1号", order(3).getString("address_details"));
        } finally {
            // The addresses array is replaced whole; putAll restores order 3's original fields but
            // keeps any key added since.
            backend.db.put("addresses", JSON.parseArray(seeded));
            order(3).putAll(JSON.parseObject(order));
        }
    }

    private static RecyclerView tab(MineOrderActivity screen, int type, int rows) {
        // The OrderFragment is chosen by its "type" argument; rows is passed on to list as the
        // expected row count.
        return list(screen, page -> page instanceof OrderFragment && page.getArguments().getInt("type") == type, rows);
    }

    @Test
    public void theTabsListOrdersByStateAndEachRowActsOnItsOrder() {
        JSONObject member = backend.findMember("member_id", "1");
        // Baselines for trimming the orders and records added here and for restoring member 1's
        // balances.
        int orders = backend.db.getJSONArray("orders").size();
        String balances = member.toJSONString();
        int records = backend.db.getJSONArray("records").size();
        login("13800000001", "123456");
        // Adds an unpaid auction order and an unpaid exchange order, bringing the all tab to five
        // rows.
        JSONObject won = Orders.create(backend, member, JSON.parseObject("{order_type: 'auction_order', auction_id: '3', title: '充电宝', price: '49.00', pay_amount: '49.00'}"));
        Orders.create(backend, member, JSON.parseObject("{order_type: 'exchange_order', title: '10拍币', price: '0.00', pay_amount: '0.00', score: 100, coin: 10}"));
        try {
            MineOrderActivity screen = launch(MineOrderActivity.class);
            // Tab types 0 to 3 are all, to pay, shipped and completed, holding 5, 2, 2 and 1 rows
            // at this point.
            RecyclerView all = tab(screen, 0, 5);
            tab(screen, 1, 2);
            assertEquals("已发货", text(row(tab(screen, 2, 2), 0), R.id.status_tv));
            assertEquals("已完成", text(row(tab(screen, 3, 1), 0), R.id.status_tv));
            assertEquals("待付款", text(row(all, 1), R.id.status_tv));

            // btn_1 on an unpaid row cancels it: the new auction order is row 1 and ends with
            // process -1.
            row(all, 1).findViewById(R.id.btn_1).performClick();
            waitFor(() -> "已取消".equals(text(row(all, 1), R.id.status_tv)));
            assertEquals(-1, won.getIntValue("process"));

            // Receipt confirmed in the detail: the row is complete and can be reviewed.
            row(all, 2).performClick();
            Intent detailIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
            OrderDetailActivity detail = launch(detailIntent, OrderDetailActivity.class);
            waitFor(() -> "蓝牙耳机".equals(text(detail, R.id.product_tv)));
            click(detail, R.id.confirm_tv);
            waitFor(() -> shadowOf(detail).getResultCode() == 60);
            shadowOf(screen).receiveResult(detailIntent, 60, shadowOf(detail).getResultIntent());
            assertEquals("已完成", text(row(all, 2), R.id.status_tv));
            // On a completed row, btn_2 opens the review screen for that order for a result.
            row(all, 2).findViewById(R.id.btn_2).performClick();
            Intent review = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(ShaiDanActivity.class.getName(), review.getComponent().getClassName());
            assertEquals("1", review.getStringExtra("order_id"));

            // Paid from the 待付款 tab, the order leaves it.
            ViewPager pager = screen.findViewById(R.id.view_pager);
            // After the cancel, only the exchange order is left unpaid, so the to-pay tab has one
            // row.
            pager.setCurrentItem(1);
            RecyclerView toPay = tab(screen, 1, 1);
            row(toPay, 0).findViewById(R.id.btn_2).performClick();
            // btn_2 on an unpaid row starts PayDouActivity; paying there must empty the to-pay
            // tab.
            PayDouActivity pay = launch(shadowOf(screen).getNextStartedActivity(), PayDouActivity.class);
            waitFor(() -> pay.findViewById(R.id.pay_tv).getVisibility() == View.VISIBLE);
            click(pay, R.id.pay_tv);
            waitFor(() -> toPay.getAdapter().getItemCount() == 0);

            pager.setCurrentItem(2);
            // On a shipped row, btn_2 opens logistics for that order, order 3.
            row(tab(screen, 2, 1), 0).findViewById(R.id.btn_2).performClick();
            Intent logistics = shadowOf(screen).getNextStartedActivity();
            assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());
            assertEquals("3", logistics.getStringExtra("order_id"));
        } finally {
            // The rows added here are trimmed and the balances spent on the payment restored from
            // the snapshot.
            trim("orders", orders);
            trim("records", records);
            member.putAll(JSON.parseObject(balances));
            order(1).put("process", 1);
        }
    }

    @Test
    public void aPullShowsTheEmptyViewOnceTheTabsLastOrderHasGone() {
        int orders = backend.db.getJSONArray("orders").size();
        login("13800000001", "123456");
        JSONObject unpaid = Orders.create(backend, backend.findMember("member_id", "1"), JSON.parseObject("{order_type: 'exchange_order', title: '10拍币', price: '0.00', pay_amount: '0.00', score: 100, coin: 10}"));
        try {
            MineOrderActivity screen = launch(MineOrderActivity.class);
            RecyclerView toPay = tab(screen, 1, 1);
            // The new order is cancelled in backend behind the screen's back, so it only drops out
            // on the next refresh.
            unpaid.put("process", -1);
            ((SmartRefreshLayout) toPay.getParent()).autoRefresh();
            // The empty view is a sibling of the refresh layout, found through the list's
            // grandparent.
            View empty = ((View) toPay.getParent().getParent()).findViewById(R.id.toast_view);
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(0, toPay.getAdapter().getItemCount());
        } finally {
            trim("orders", orders);
        }
    }

    @Test
    public void aPageThatFailsToLoadIsAskedForAgain() {
        int orders = backend.db.getJSONArray("orders").size();
        login("13800000001", "123456");
        // 8 new orders plus member 1's seeded ones give 11, more than the 10 rows of the first
        // page, so a second page is needed.
        for (int i = 0; i < 8; i++) {
            Orders.create(backend, backend.findMember("member_id", "1"), JSON.parseObject("{order_type: 'exchange_order', title: '10拍币', price: '0.00', pay_amount: '0.00', score: 100, coin: 10}"));
        }
        boolean[] failed = {false};
        // The first request for page two fails and sets failed[0]; the returned route is put back
        // in finally.
        Backend.Route orderList = failPageTwoOnce("api/order/orderList", failed);
        try {
            MineOrderActivity screen = launch(MineOrderActivity.class);
            RecyclerView all = tab(screen, 0, 10);
            SmartRefreshLayout layout = (SmartRefreshLayout) all.getParent();
            waitFor(() -> {
                // Load-more is asked for on each poll, so after the failed page the next request
                // fetches it again and the list reaches 11.
                layout.autoLoadMore();
                return all.getAdapter().getItemCount() == 11;
            });
            assertTrue(failed[0]);
        } finally {
            backend.route("api/order/orderList", orderList);
            trim("orders", orders);
        }
    }
}
