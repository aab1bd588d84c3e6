package com.solratra.auction.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solratra.auction.Host;
import com.solratra.auction.R;
import com.solratra.auction.ui.mine.AddAddressActivity;
import com.solratra.auction.ui.mine.MineAddressActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends Host {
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
            waitFor(() -> shadowOf(detail).getResultCode() == 60);
            assertEquals(3, shadowOf(detail).getResultIntent().getIntExtra("position", -1));
            assertEquals("收货成功", toast());
            assertTrue(detail.isFinishing());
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
        assertFalse(shipped.findViewById(R.id.address_view).isEnabled());

        JSONArray addresses = backend.db.getJSONArray("addresses");
        String order = order(3).toJSONString();
        String seeded = addresses.toJSONString();
        try {
            // No default address: the add button opens the form.
            addresses.getJSONObject(0).put("default", 0);
            LogisticsActivity none = open(LogisticsActivity.class, 3);
            waitFor(() -> none.findViewById(R.id.add_tv).getVisibility() == View.VISIBLE);
            click(none, R.id.add_tv);
            assertEquals(AddAddressActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
            addresses.getJSONObject(0).put("default", 1);

            // The default address shows; another is chosen from the list.
            addresses.add(JSON.parseObject("{\"address_id\": 9, \"member_id\": 1, \"name\": \"王五\", \"phone\": \"13700000009\", \"province\": \"310000\", \"city\": \"310100\", \"county\": \"310115\", \"address\": \"世纪大道1号\", \"default\": 0}"));
            LogisticsActivity unshipped = open(LogisticsActivity.class, 3);
            waitFor(() -> "收件地址：广东省广州市天河区天河路100号".equals(text(unshipped, R.id.address_tv)));
            assertEquals("未发货", text(unshipped, R.id.status_text));
            click(unshipped, R.id.address_view);
            Intent pick = shadowOf(unshipped).getNextStartedActivityForResult().intent;
            MineAddressActivity list = launch(pick, MineAddressActivity.class);
            RecyclerView recycler = list.findViewById(R.id.recycler);
            waitFor(() -> recycler.getAdapter().getItemCount() == 2);
            row(recycler, 1).performClick();
            assertEquals(50, shadowOf(list).getResultCode());
            shadowOf(unshipped).receiveResult(pick, 50, shadowOf(list).getResultIntent());
            waitFor(() -> "设置收货地址成功".equals(toast()));
            assertEquals("收货地址：上海市上海市浦东新区世纪大道1号", text(unshipped, R.id.address_tv));
            assertEquals("王五", order(3).getString("name"));
            assertEquals("上海市上海市浦东新区世纪大道1号", order(3).getString("address_details"));
        } finally {
            backend.db.put("addresses", JSON.parseArray(seeded));
            order(3).putAll(JSON.parseObject(order));
        }
    }
}
