/*
 * Robolectric tests of the main screen's shop tab, run against the backend data that Host keeps in
 * backend.db. They cover buying coin coupons with a login detour and an Alipay payment, exchanging
 * points for coins, and the checked row staying right while the list scrolls. Each test reaches a
 * pager page through start and page, which opens the tab and waits until the page has listed its
 * offers. payScreen then takes the pay screen that the checkout asked for and launches it. The
 * tests change the shared db, so the fields snapshot member 1 and the order and record counts, and
 * putBack writes them back after each test.
 */
package com.solratra.auction.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solratra.auction.Host;
import com.solratra.auction.R;
import com.solratra.auction.bean.User;
import com.solratra.auction.ui.LoginActivity;
import com.solratra.auction.ui.MainActivity;
import com.solratra.auction.ui.PayDouActivity;
import com.solratra.auction.ui.PaySuccActivity;
import com.solratra.auction.ui.PayVoucherActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends Host {
    /**
     * member is member 1's entry in backend.db itself, so the asserts on its score and coin see
     * what the backend just did. balances is a copy of its fields taken before the test.
     */
    private final JSONObject member = backend.findMember("member_id", "1");
    private final JSONObject balances = member.clone();
    /**
     * JUnit builds a new instance for each test method, so these counts are taken fresh before
     * each test adds any orders or records.
     */
    private final int orders = backend.db.getJSONArray("orders").size();
    private final int records = backend.db.getJSONArray("records").size();

    @After
    public void putBack() {
        // trim is handed the sizes saved above so that the orders and records made by the test go.
        // putAll then writes the saved values back onto the same member object.
        trim("orders", orders);
        trim("records", records);
        member.putAll(balances);
    }

    private static MainActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        // Starts the app as a launcher tap would, through its launch intent, and expects
        // MainActivity to be the screen it opens.
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), MainActivity.class);
    }

    /** The page of the main screen's shop tab, once it has listed its offers. */
    private static View page(MainActivity main, Class<? extends Fragment> type) {
        // Two is the number of offers each page lists from the seeded data. The scroll test passes
        // its own count after adding more.
        return page(main, type, 2);
    }

    private static View page(MainActivity main, Class<? extends Fragment> type, int offers) {
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(2).performClick();
        Fragment shop = main.getSupportFragmentManager().getFragments().get(2);
        ((ViewPager) shop.getView().findViewById(R.id.viewpager)).setCurrentItem(type == ShopFragment.class ? 0 : 1);
        // Both child pages must exist before one of them can be picked by type.
        waitFor(() -> shop.getChildFragmentManager().getFragments().size() == 2);
        View page = shop.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
        RecyclerView list = page.findViewById(R.id.recycler);
        // Rows are checked against texts such as 50拍币, so besides the row count the wait also
        // needs User.getVirtual_name() to have become 拍币.
        waitFor(() -> list.getAdapter().getItemCount() == offers && "拍币".equals(User.getVirtual_name()));
        return page;
    }

    /** The pay screen that main has opened for a new order. */
    private static <T extends android.app.Activity> T payScreen(MainActivity main, Class<T> screen) {
        // Robolectric only records startActivity, so the test waits for the request, takes it off
        // the queue and launches the screen itself.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T pay = launch(intent, screen);
        // pay_tv becoming visible is taken as the order having loaded, before any assert reads its
        // texts.
        waitFor(() -> pay.findViewById(R.id.pay_tv).getVisibility() == View.VISIBLE);
        return pay;
    }

    @Test
    public void buyingCouponsMakesAnOrderThatAlipayLeavesUnpaid() {
        MainActivity main = start();
        View shop = page(main, ShopFragment.class);
        RecyclerView list = shop.findViewById(R.id.recycler);
        assertEquals("50拍币", text(row(list, 1), R.id.zsong_tv));
        row(list, 1).findViewById(R.id.buy_view).performClick();
        // Buying while logged out opens LoginActivity instead of the checkout.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("13800000001", "123456");
        row(list, 1).findViewById(R.id.check_view).performClick();
        // With row 1 checked and add_tv tapped once the count is 2. The total is then 2 x 50.00 =
        // 100.00 and the coins gained are 2 x 50 = 100.
        click(shop, R.id.add_tv);
        assertEquals("2", text(shop, R.id.num_tv));
        assertEquals("100.00", text(shop, R.id.heji_tv));
        assertEquals("100拍币", text(shop, R.id.huode_tv));
        click(shop, R.id.jiesuan_tv);
        PayVoucherActivity pay = payScreen(main, PayVoucherActivity.class);
        assertEquals("50拍币券", text(pay, R.id.title_tv));
        assertEquals("x2", text(pay, R.id.num_tv));
        assertEquals("100", text(pay, R.id.zdou_tv));
        assertEquals("￥100.00", text(pay, R.id.sfkuan_tv));
        click(pay, R.id.zhifb_view);
        click(pay, R.id.pay_tv);
        // The payment is refused, so the screen stays open. The order the checkout made, read as
        // the first entry of orders, keeps pay_status 0.
        waitFor(() -> "支付失败".equals(toast()));
        assertFalse(pay.isFinishing());
        assertEquals(0, backend.db.getJSONArray("orders").getJSONObject(0).getIntValue("pay_status"));
    }

    @Test
    public void buyingAnotherCouponAtOnceLeavesTheChosenOneAndItsNumberToCheckOut() {
        MainActivity main = start();
        View shop = page(main, ShopFragment.class);
        RecyclerView list = shop.findViewById(R.id.recycler);
        row(list, 1).findViewById(R.id.check_view).performClick();
        click(shop, R.id.add_tv);
        // Row 0 is bought while logged out, which only opens the login. The checkout after it must
        // still hold row 1 with its count of 2.
        row(list, 0).findViewById(R.id.buy_view).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("13800000001", "123456");
        click(shop, R.id.jiesuan_tv);
        PayVoucherActivity pay = payScreen(main, PayVoucherActivity.class);
        assertEquals("50拍币券 x2", text(pay, R.id.title_tv) + " " + text(pay, R.id.num_tv));
    }

    @Test
    public void pointsBuyCoinsUnlessTheyAreTooFew() {
        // Logging in before start lets the exchange page load as member 1 without the login
        // detour.
        login("13800000001", "123456");
        MainActivity main = start();
        View exchange = page(main, IntegralToDouFragment.class);
        RecyclerView list = exchange.findViewById(R.id.recycler);
        row(list, 0).performClick();
        assertEquals("￥0+100积分", text(exchange, R.id.heji_tv));
        assertEquals("10拍币", text(exchange, R.id.huode_tv));
        click(exchange, R.id.duihuan_tv);
        PayDouActivity pay = payScreen(main, PayDouActivity.class);
        assertEquals("10拍币", text(pay, R.id.title_tv));
        assertEquals("100积分", text(pay, R.id.sfkuan_tv));
        click(pay, R.id.pay_tv);
        waitFor(pay::isFinishing);
        assertEquals(PaySuccActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // A 100-point offer giving 10 coins leaves 200 points and 110 coins, so member 1 is taken
        // to start at 300 points and 100 coins.
        assertEquals(200, member.getIntValue("score"));
        assertEquals(110, member.getIntValue("coin"));

        // Row 1 must cost more than the 200 points left, so its payment is refused and the score
        // does not move.
        row(list, 1).performClick();
        click(exchange, R.id.duihuan_tv);
        PayDouActivity tooFew = payScreen(main, PayDouActivity.class);
        click(tooFew, R.id.pay_tv);
        waitFor(() -> "积分不足".equals(toast()));
        assertFalse(tooFew.isFinishing());
        assertEquals(200, member.getIntValue("score"));
    }

    @Test
    public void theCheckedOfferIsTheOnlyRowShownCheckedAsTheListScrolls() {
        JSONArray exchanges = backend.db.getJSONArray("exchanges");
        // Adds offers 3 to 10 so that the list has 10 rows and must scroll. Offer 3, for example,
        // costs 300 points for 30 coins.
        for (int id = 3; id <= 10; id++) {
            exchanges.add(JSON.parseObject("{id: " + id + ", score: '" + id * 100 + "', coin: '" + id * 10 + "', end_time: '2026-12-31'}"));
        }
        try {
            MainActivity main = start();
            RecyclerView list = page(main, IntegralToDouFragment.class, 10).findViewById(R.id.recycler);
            row(list, 0).performClick();
            // After each 100-pixel scroll every row on screen is checked, so a recycled view that
            // kept row 0's selected state fails the assert.
            for (int step = 0; step < 10; step++) {
                list.scrollBy(0, 100);
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    assertEquals(list.getChildAdapterPosition(row) == 0, row.isSelected());
                }
            }
        } finally {
            // Cuts exchanges back to the two seeded entries, even when the test fails.
            exchanges.subList(2, exchanges.size()).clear();
        }
    }
}
