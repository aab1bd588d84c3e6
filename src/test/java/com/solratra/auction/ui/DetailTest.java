/*
 * Exercises the auction detail screen and the member's auction lists against the backend's db. The
 * tests cover showing a round, bidding from two open screens at once, ending rounds, paying and
 * cancelling the winning order, listing rounds by state, and paging. Bidding tests first take a
 * copy of the whole db as parsed JSON and restore the changed arrays and objects in finally, under
 * the backend's lock that its own thread shares. open waits for the title so the first detail
 * reply has been applied, and connect launches MainActivity so the websocket service runs before
 * bids are placed. end sets an auction's expire to 0 so its round counts as over.
 */
package com.solratra.auction.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solratra.auction.Host;
import com.solratra.auction.R;
import com.solratra.auction.ui.mine.MineCompeteActivity;
import com.solratra.auction.ui.mine.MineCompeteFragment;
import com.solratra.auction.websocket.AbsBaseWebSocketService;
import com.solratra.auction.widget.FragAdapter;
import com.solratra.auction.widget.PassInDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.Predicate;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends Host {
    /**
     * The db's own member records, so the coin balances the backend changes during bidding can be
     * read from them directly.
     */
    private static final JSONObject member1 = backend.findMember("member_id", "1");
    private static final JSONObject member2 = backend.findMember("member_id", "2");

    private static DetailActivity open(Intent intent) {
        DetailActivity detail = launch(intent, DetailActivity.class);
        // The title stays empty until the detail reply has been applied, so a non-empty title
        // means the screen has its data.
        waitFor(() -> text(detail, R.id.title_tv).length() > 0);
        return detail;
    }

    private static DetailActivity open(String id) {
        return open(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", id));
    }

    /** The app with its websocket service connected, as MainActivity starts it. */
    private static void connect() {
        launch(MainActivity.class);
        // Waiting for STATUS_CONNECTED on the running service means pushed price updates can reach
        // every open detail screen before the test bids.
        waitFor(() -> AbsBaseWebSocketService.getRunning().getConnectStatus() == AbsBaseWebSocketService.STATUS_CONNECTED);
    }

    /** Whether the app has opened the screen, wherever from. */
    private static boolean opened(Class<?> screen) {
        // Reads the application's shadow, so it sees a screen started from any activity, such as
        // the login screen opened after a refused token.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent != null && screen.getName().equals(intent.getComponent().getClassName());
    }

    /** The page of 我的竞买 that lists the rounds of type. */
    private static Predicate<Fragment> tab(String type) {
        // MineCompeteFragment pages are told apart by their "type" argument; "" is the tab listing
        // every round.
        return page -> page instanceof MineCompeteFragment && type.equals(page.getArguments().getString("type"));
    }

    /** Ends the auction's round now, as its countdown running out would. */
    private static void end(int auction) {
        synchronized (backend) {
            // Auction ids start at 1, so auction n is at index n - 1; the lock keeps the backend
            // thread from reading the db mid-change.
            backend.db.getJSONArray("auctions").getJSONObject(auction - 1).put("expire", 0);
        }
    }

    /** Puts back what bidding changed in the stand-in: auctions, bids, orders, coins and records. */
    private static void restore(JSONObject saved) {
        synchronized (backend) {
            // Bids, orders and records gain entries while bidding, so each array is emptied and
            // refilled from the copy.
            for (String key : new String[]{"bids", "orders", "records"}) {
                backend.db.getJSONArray(key).clear();
                backend.db.getJSONArray(key).addAll(saved.getJSONArray(key));
            }
            // Auctions and members keep their length, so each object is patched in place; member1
            // and member2 stay the same instances and keep working in later tests.
            for (String key : new String[]{"auctions", "members"}) {
                JSONArray list = saved.getJSONArray(key);
                for (int i = 0; i < list.size(); i++) {
                    backend.db.getJSONArray(key).getJSONObject(i).putAll(list.getJSONObject(i));
                }
            }
        }
    }

    @Test
    public void anAuctionShowsItsRoundItsBiddersAndItsPastRounds() {
        login("13800000001", "123456");
        DetailActivity detail = open("1");
        waitFor(() -> "竞拍达人".equals(text(detail, R.id.phone_tv2)));
        // The fields are joined with spaces so a single comparison checks title, price, market
        // price, step, cost per bid, bid time and bid count.
        assertEquals("蓝牙耳机 ￥12.30 299.00 ￥0.10 1拍币 30秒 1次", text(detail, R.id.title_tv) + " " + text(detail, R.id.price_tv) + " "
                + text(detail, R.id.scj_tv) + " " + text(detail, R.id.jjfd_tv) + " " + text(detail, R.id.dcxh_tv) + " "
                + text(detail, R.id.djs_tv) + " " + text(detail, R.id.cjnum_tv));
        // Seconds left are expire minus the current epoch second; the shown countdown must exceed
        // a minute and be within 3 seconds of that, which allows for the time the reply and
        // polling take.
        long left = backend.db.getJSONArray("auctions").getJSONObject(0).getLongValue("expire") - System.currentTimeMillis() / 1000;
        long shown = Long.parseLong(text(detail, R.id.minute_tv)) * 60 + Long.parseLong(text(detail, R.id.second_tv));
        assertTrue(shown + " for " + left, shown > 60 && Math.abs(shown - left) <= 3);
        assertEquals("出价（1拍币）", text(detail, R.id.chujia_tv));
        assertEquals("小拍 上海 12.30", text(detail, R.id.phone_tv1) + " " + text(detail, R.id.address_tv1) + " " + text(detail, R.id.price_tv1));
        assertEquals("小拍", text(detail, R.id.phone_tv3));
        assertEquals("晒单分享 往期成交 竞买规则", text(detail, R.id.tv_1) + " " + text(detail, R.id.tv_2) + " " + text(detail, R.id.tv_3));

        click(detail, R.id.detail_tv);
        Intent product = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertTrue(product.getStringExtra("content").contains("无线蓝牙耳机"));
        click(detail, R.id.check_order);
        Intent offers = shadowOf(detail).getNextStartedActivity();
        assertEquals(OfferListActivity.class.getName() + " 1 3", offers.getComponent().getClassName() + " "
                + offers.getStringExtra("auction_id") + " " + offers.getStringExtra("period"));

        // The past-rounds page's first row opens that round with "pastTransaction" set and
        // finishes the current screen.
        row(list(detail, page -> page instanceof PastTransactionFragment, 1), 0).performClick();
        Intent past = shadowOf(detail).getNextStartedActivity();
        assertTrue(detail.isFinishing() && past.getBooleanExtra("pastTransaction", false));
        DetailActivity round = open(past);
        waitFor(() -> "竞拍达人".equals(text(round, R.id.phone_tv1)));
        // A past round shows its final price, and its button reads "进入下一期"; tapping it opens
        // auction 1 with no period, that is, its current round.
        assertEquals("￥59.00 进入下一期", text(round, R.id.price_tv) + " " + text(round, R.id.chujia_tv));
        click(round, R.id.chujia_tv);
        Intent next = shadowOf(round).getNextStartedActivity();
        assertEquals("1 null", next.getStringExtra("id") + " " + next.getStringExtra("period"));
    }

    @Test
    public void bidsRaiseThePriceOnEveryScreenAndWrongBidsAreRefused() {
        // Serializing and parsing makes a deep copy, so later edits to the db leave saved
        // unchanged.
        JSONObject saved = JSON.parseObject(backend.db.toJSONString());
        try {
            login("13800000001", "123456");
            connect();
            DetailActivity one = open("1");
            // A second screen on the same auction shows whether a bid from the first reaches it
            // through the websocket.
            DetailActivity two = open("1");
            waitFor(() -> "小拍".equals(text(two, R.id.phone_tv3)));
            click(one, R.id.chujia_tv);
            waitFor(() -> "￥12.40".equals(text(one, R.id.price_tv)) && "￥12.40".equals(text(two, R.id.price_tv)));
            for (DetailActivity detail : new DetailActivity[]{one, two}) {
                // A bid resets the countdown to the 30 seconds the auction's bid time ("30秒")
                // gives.
                assertEquals("00:30", text(detail, R.id.minute_tv) + ":" + text(detail, R.id.second_tv));
                assertEquals("竞拍达人 ￥12.40 小拍 2次", text(detail, R.id.phone_tv1) + " " + text(detail, R.id.price_tv1) + " "
                        + text(detail, R.id.phone_tv2) + " " + text(detail, R.id.cjnum_tv));
            }
            // The bid costs one coin, taken from member 1's balance and leaving 99.
            assertEquals(99, member1.getIntValue("coin"));

            // The logged-in member changes while screen two stays open, so its next bid is member
            // 2's.
            login("13800000002", "654321");
            click(two, R.id.chujia_tv);
            waitFor(() -> "￥12.50".equals(text(one, R.id.price_tv)));
            assertEquals("小拍 竞拍达人 小拍", text(one, R.id.phone_tv1) + " " + text(one, R.id.phone_tv2) + " " + text(one, R.id.phone_tv3));
            // Member 2's bid is charged to free_coin, leaving 4.
            assertEquals(4, member2.getIntValue("free_coin"));

            // Auction 2's round has not started and auction 3's has ended, so the backend refuses
            // both bids with different toasts.
            click(open("2"), R.id.chujia_tv);
            waitFor(() -> "本期竞拍还未开始".equals(toast()));
            click(open("3"), R.id.chujia_tv);
            waitFor(() -> "本期竞拍已结束".equals(toast()));
            // Changing the stored token makes the backend refuse member 2's next bid, and the app
            // answers by opening the login screen.
            member2.put("token", "logged in elsewhere");
            click(two, R.id.chujia_tv);
            waitFor(() -> opened(LoginActivity.class));
        } finally {
            restore(saved);
        }
    }

    @Test
    public void aRoundEndsWithItsWinnerWhoseOrderWaitsForPayment() {
        JSONObject saved = JSON.parseObject(backend.db.toJSONString());
        try {
            login("13800000001", "123456");
            connect();
            DetailActivity earphones = open("1");
            click(earphones, R.id.chujia_tv);
            waitFor(() -> "￥12.40".equals(text(earphones, R.id.price_tv)));
            login("13800000002", "654321");
            DetailActivity band = open("7");
            click(band, R.id.chujia_tv);
            waitFor(() -> "￥5.70".equals(text(band, R.id.price_tv)));

            // Member 2 is logged in and leads round 7, so ending it shows that screen's toastView.
            end(7);
            waitFor(() -> band.toastView.getVisibility() == View.VISIBLE);
            assertEquals("智能手环 进入下一期", text(band, R.id.productn_tv) + " " + text(band, R.id.chujia_tv));
            // Round 1 was won by member 1, who is not logged in, so its screen only toasts the
            // winner and keeps its toastView hidden.
            end(1);
            waitFor(() -> "进入下一期".equals(text(earphones, R.id.chujia_tv)));
            assertEquals("恭喜竞拍达人拍中蓝牙耳机", toast());
            assertEquals(View.GONE, earphones.toastView.getVisibility());
            click(earphones, R.id.chujia_tv);
            DetailActivity next = open(shadowOf(earphones).getNextStartedActivity());
            // The next round of auction 1 opens at "￥0.00" with bidding allowed again.
            waitFor(() -> "￥0.00".equals(text(next, R.id.price_tv)) && text(next, R.id.chujia_tv).startsWith("出价"));
            // Ending this round with no bids brings up PassInDialog; its know button opens auction
            // 1 again.
            end(1);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof PassInDialog);
            ShadowDialog.getLatestDialog().findViewById(R.id.know_tv).performClick();
            assertEquals("1", shadowOf(next).getNextStartedActivity().getStringExtra("id"));
            // One new order for each won round, 1 and 7.
            assertEquals(2, backend.db.getJSONArray("orders").size() - saved.getJSONArray("orders").size());

            login("13800000001", "123456");
            MineCompeteActivity mine = launch(new Intent(RuntimeEnvironment.getApplication(), MineCompeteActivity.class)
                    .putExtra("position", 4), MineCompeteActivity.class);
            RecyclerView nopay = list(mine, tab("nopay"), 1);
            View row = row(nopay, 0);
            assertEquals("蓝牙耳机 ￥12.40 取消订单 待支付", text(row, R.id.name_tv) + " " + text(row, R.id.price_tv) + " "
                    + text(row, R.id.btn_1) + " " + text(row, R.id.btn_2));
            row.findViewById(R.id.btn_2).performClick();
            Intent pay = shadowOf(mine).getNextStartedActivity();
            assertEquals(PayProductActivity.class.getName(), pay.getComponent().getClassName());
            // The order carries the round, the winning price 12.40 and pay_status 0.
            JSONObject order = order(Integer.parseInt(pay.getStringExtra("order_id")));
            assertEquals("auction_order 1 3 12.40 0", order.getString("order_type") + " " + order.getString("auction_id") + " "
                    + order.getString("period") + " " + order.getString("price") + " " + order.getString("pay_status"));
            // Cancelling removes the row from the unpaid list and sets the order's process to -1.
            row.findViewById(R.id.btn_1).performClick();
            waitFor(() -> nopay.getAdapter().getItemCount() == 0);
            assertEquals(-1, order.getIntValue("process"));
        } finally {
            restore(saved);
        }
    }

    @Test
    public void myAuctionsListTheRoundsByStateAndTheHomeTabThoseBeingBidIn() {
        login("13800000001", "123456");
        MineCompeteActivity mine = launch(MineCompeteActivity.class);
        // Waits until the all tab lists 5 rounds, so the other tabs are set up before they are
        // selected.
        list(mine, tab(""), 5);
        TabLayout tabs = mine.findViewById(R.id.tabLayout);
        String[] types = {"", "buying", "buyed", "nobuyed"};
        String[] rows = {"", "进行中 我出价：1次", "￥49.00 我出价：1次", "成交人：小拍 成交价：33.00"};
        for (int i = 1; i < rows.length; i++) {
            int tab = i;
            tabs.getTabAt(tab).select();
            // The bought tab holds 3 rows and the others 1; only the first row of each is checked,
            // each through its own field.
            View row = row(list(mine, tab(types[tab]), tab == 2 ? 3 : 1), 0);
            String shown = tab == 1 ? text(row, R.id.status_tv) : tab == 2 ? text(row, R.id.price_tv) : text(row, R.id.chengj_tv);
            assertEquals(rows[tab], shown + " " + text(row, R.id.num_text) + text(row, R.id.num_tv));
            if (tab == 1) {
                assertEquals("继续竞买", text(row, R.id.btn_2));
                row.findViewById(R.id.btn_2).performClick();
                assertEquals("1", shadowOf(mine).getNextStartedActivity().getStringExtra("id"));
            }
        }

        MainActivity main = launch(MainActivity.class);
        RecyclerView buying = list(main, page -> page instanceof HomeFragment, 6);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> "用户名：13800000002".equals(text(row(buying, 0), R.id.name_tv)));
        click(main, R.id.tv_3);
        // The ViewPager's third page (index 2) is the one tv_3 selects; it lists the rounds member
        // 1 is bidding in, here only auction 1.
        RecyclerView bidding = ((FragAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getItem(2).getView().findViewById(R.id.recycler);
        waitFor(() -> bidding.getAdapter().getItemCount() == 1);
        assertEquals("蓝牙耳机 ￥12.30 我出价：1次", text(row(bidding, 0), R.id.des_tv) + " " + text(row(bidding, 0), R.id.price_tv) + " "
                + text(row(bidding, 0), R.id.name_tv));
        row(bidding, 0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName() + " 1", detail.getComponent().getClassName() + " " + detail.getStringExtra("id"));
    }

    @Test
    public void leavingRightAfterScrollingMyBidsToTheirEndLoadsNoPageIntoTheClosedScreen() throws Exception {
        JSONObject saved = JSON.parseObject(backend.db.toJSONString());
        try {
            synchronized (backend) {
                for (int auction : new int[]{4, 6, 7}) {
                    // Three more bids by member 1 on auctions 4, 6 and 7 give the bidding tab 4
                    // rows, enough to scroll to its end.
                    backend.db.getJSONArray("bids").add(0, JSON.parseObject("{auction_id: " + auction + ", period: '1', member_id: 1, name: '竞拍达人', "
                            + "thumb: '', city: '广州', price: '1.00', click_time: '2026-01-07 10:00:00', create_time: '2026-01-07 10:00:00'}"));
                }
            }
            login("13800000001", "123456");
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            // The categories tab hides its progress a second after its goods arrive: that passes first.
            View categories = home.get().getSupportFragmentManager().getFragments().get(1).getView();
            waitFor(() -> ((RecyclerView) categories.findViewById(R.id.right_recycle)).getAdapter().getItemCount() > 0);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            click(home.get(), R.id.tv_3);
            View page = ((FragAdapter) ((ViewPager) home.get().findViewById(R.id.viewpager)).getAdapter()).getItem(2).getView();
            waitFor(() -> ((RecyclerView) page.findViewById(R.id.recycler)).getAdapter().getItemCount() == 4);
            NestedScrollView scroll = page.findViewById(R.id.nestedScroll);
            // Scrolling to the bottom starts loading the next page, and its progress bar shows.
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
            assertEquals(View.VISIBLE, page.findViewById(R.id.progressBar).getVisibility());
            // The screen is destroyed while that load is still pending.
            home.pause().stop().destroy();
            // Two seconds after the scroll, then time for a reply to any page asked for.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            // 25 rounds of a 20 ms sleep and a main-looper idle give the backend thread about half
            // a second of real time to reply; the test passes as long as nothing throws meanwhile.
            for (int i = 0; i < 25; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            restore(saved);
        }
    }

    @Test
    public void aPullShowsTheEmptyViewOnceMyRoundsHaveGone() {
        // The bids are kept as JSON text, so finally can rebuild the array from it.
        String bids = backend.db.getJSONArray("bids").toJSONString();
        login("13800000001", "123456");
        try {
            MineCompeteActivity mine = launch(MineCompeteActivity.class);
            RecyclerView all = list(mine, tab(""), 5);
            synchronized (backend) {
                // With all of member 1's bids gone, the pulled refresh receives an empty page.
                backend.db.getJSONArray("bids").removeIf(bid -> "1".equals(((JSONObject) bid).getString("member_id")));
            }
            ((SmartRefreshLayout) all.getParent()).autoRefresh();
            // empty_layout sits in the layout two levels above the list.
            View empty = ((View) all.getParent().getParent()).findViewById(R.id.empty_layout);
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(0, all.getAdapter().getItemCount());
        } finally {
            synchronized (backend) {
                backend.db.getJSONArray("bids").clear();
                backend.db.getJSONArray("bids").addAll(JSON.parseArray(bids));
            }
        }
    }

    @Test
    public void aPageOfMyRoundsThatFailsToLoadIsAskedForAgain() {
        int bids = backend.db.getJSONArray("bids").size();
        synchronized (backend) {
            // Six more rounds (periods 91 to 96) give member 1 11 rows, one more than the first
            // page of 10.
            for (int period = 91; period < 97; period++) {
                backend.db.getJSONArray("bids").add(0, JSON.parseObject("{auction_id: 7, period: '" + period + "', member_id: 1, name: '竞拍达人', thumb: '', city: '广州', price: '1.00', click_time: '2026-01-01 10:00:00', create_time: '2026-01-01 10:00:00'}"));
            }
        }
        boolean[] failed = {false};
        // The route in place before is returned and put back in finally; failed[0] records that a
        // failed page was served.
        Backend.Route myAuctions = failPageTwoOnce("api/auction/myauctions", failed);
        login("13800000001", "123456");
        try {
            MineCompeteActivity mine = launch(MineCompeteActivity.class);
            RecyclerView all = list(mine, tab(""), 10);
            SmartRefreshLayout layout = (SmartRefreshLayout) all.getParent();
            // autoLoadMore is called on each poll because the failed page has to be asked for
            // again; the count reaches 11 only once page two succeeds.
            waitFor(() -> {
                layout.autoLoadMore();
                return all.getAdapter().getItemCount() == 11;
            });
            assertTrue(failed[0]);
        } finally {
            backend.route("api/auction/myauctions", myAuctions);
            synchronized (backend) {
                // trim is given the bid count taken before the six rounds were added.
                trim("bids", bids);
            }
        }
    }
}
