/*
 * Drives the points mall end to end against the in-memory backend. It checks the category tabs and
 * items, opens an item's detail and buys it on the pay screen after adding an address through the
 * form and region picker. It then checks the balance and the stored order, and that a refresh
 * leaves too few points for a second purchase. The fields snapshot member 1 and the orders,
 * records and addresses data when the test instance is built, and putBack writes them back after
 * each test so later tests see the seeded data.
 */
package com.solratra.auction.ui.home;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solratra.auction.Host;
import com.solratra.auction.R;
import com.solratra.auction.bean.User;
import com.solratra.auction.ui.IntegralShopPayActivity;
import com.solratra.auction.ui.PaySuccActivity;
import com.solratra.auction.ui.mine.AddAddressActivity;
import com.solratra.auction.ui.mine.AddressTest;
import com.solratra.auction.widget.selectaddress.views.SelectAddressPop;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class IntegralShopTest extends Host {
    /**
     * The backend's own member object, not a copy: the purchase's score change is read straight
     * from it.
     */
    private final JSONObject member = backend.findMember("member_id", "1");
    /**
     * A fastjson copy taken before any step runs; putBack copies its keys back over member with
     * putAll, e.g. turning score 100 back into 300.
     */
    private final JSONObject balances = member.clone();
    /**
     * Row counts before the test, handed to trim in putBack together with the array's name.
     */
    private final int orders = backend.db.getJSONArray("orders").size();
    private final int records = backend.db.getJSONArray("records").size();
    /**
     * Kept as JSON text, so edits the app makes to the live array cannot reach the snapshot;
     * putBack parses a fresh array from it.
     */
    private final String addresses = backend.db.getJSONArray("addresses").toJSONString();

    @After
    public void putBack() {
        trim("orders", orders);
        trim("records", records);
        member.putAll(balances);
        // Puts a new array object in place of the one the app edited, instead of editing it back.
        backend.db.put("addresses", JSON.parseArray(addresses));
    }

    /** The list of the mall's tab for category cid ("" for 全部), once it has its items. */
    private static RecyclerView tab(IntegralShopActivity mall, String cid, int items) {
        // Matches the fragment whose "cid" argument equals cid exactly. items goes straight to
        // list, and the call sites pass the number of rows that tab should hold.
        return list(mall, page -> page instanceof IntegralShopFragment && cid.equals(page.getArguments().getString("cid")), items);
    }

    @Test
    public void theMallListsItemsByCategoryAndSellsOneForPoints() {
        login("13800000001", "123456");
        IntegralShopActivity mall = launch(IntegralShopActivity.class);
        TabLayout tabs = mall.findViewById(R.id.tabLayout);
        // The tabs fill in from an asynchronous category load, so this waits for all three before
        // reading tab 2.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("数码", tabs.getTabAt(2).getText());
        // The seeded member starts at 300 points; after the 200-point purchase that leaves the 100
        // checked further down.
        assertEquals("300", text(mall, R.id.integral_tv));
        assertEquals("数据线", text(row(tab(mall, "2", 1), 0), R.id.title_tv));
        row(tab(mall, "", 2), 0).performClick();
        // The click only records the started intent; launch builds the detail screen from it.
        IntegralDetailActivity detail = launch(shadowOf(mall).getNextStartedActivity(), IntegralDetailActivity.class);
        waitFor(() -> "电动牙刷".equals(text(detail, R.id.title_tv)));
        assertEquals("200积分", text(detail, R.id.integral_tv));

        click(detail, R.id.buy_tv);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Built through its own controller and kept in screen, so that the address can later be
        // delivered with newIntent.
        ActivityController<IntegralShopPayActivity> screen = Robolectric.buildActivity(IntegralShopPayActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        IntegralShopPayActivity pay = screen.get();
        waitFor(() -> pay.findViewById(R.id.pay_tv).getVisibility() == View.VISIBLE);
        assertEquals("电动牙刷", text(pay, R.id.product_tv));
        assertEquals("200积分", text(pay, R.id.jifen_tv));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.jizf_view).getVisibility());
        click(pay, R.id.pay_tv);
        // Paying with no address only shows this toast and stays on the pay screen.
        assertEquals("请添加收货地址", toast());

        // A new address, saved and used.
        click(pay, R.id.add_tv);
        AddAddressActivity form = launch(shadowOf(pay).getNextStartedActivityForResult().intent, AddAddressActivity.class);
        type(form, R.id.name_edit, "李四");
        type(form, R.id.phone_edit, "13900000001");
        type(form, R.id.street_edit, "文三路1号");
        click(form, R.id.area_edit);
        SelectAddressPop pop = (SelectAddressPop) form.getFragmentManager().findFragmentByTag("address");
        for (String region : new String[]{"浙江省", "杭州市", "西湖区"}) {
            AddressTest.pick(pop, region);
        }
        click(form, R.id.save_tv);
        // The form's own intent stays listed as started: wait for the one that hands the address back.
        waitFor(() -> shadowOf(form).peekNextStartedActivity().hasExtra("address"));
        // The address reaches the pay screen through onNewIntent on the still-open activity rather
        // than as an activity result.
        screen.newIntent(shadowOf(form).getNextStartedActivity());
        assertEquals("收货地址：浙江省杭州市西湖区文三路1号", text(pay, R.id.address_tv));
        click(pay, R.id.pay_tv);
        waitFor(pay::isFinishing);
        assertEquals(PaySuccActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // 300 − 200 = 100 points left on the backend member.
        assertEquals(100, member.getIntValue("score"));
        // The new order is read from index 0, so it is expected at the head of the orders array.
        JSONObject order = backend.db.getJSONArray("orders").getJSONObject(0);
        assertEquals("李四", order.getString("name"));
        assertEquals(1, order.getIntValue("pay_status"));

        // The mall's refresh learns the points left, now too few for another.
        ((SmartRefreshLayout) mall.findViewById(R.id.refreshLayout)).autoRefresh();
        // The cached User score changes only once the refresh has reloaded the member.
        waitFor(() -> User.getScore() == 100);
        click(detail, R.id.buy_tv);
        // With 100 points against a 200-point price, buy now shows the detail screen's toast view.
        assertEquals(View.VISIBLE, detail.toastView.getVisibility());
    }
}
