/*
 * Robolectric tests that drive MainActivity through its five bottom tabs against the shared
 * backend inherited from Host, checking what each tab shows and which screen each tap starts.
 * Tests log in where they need a member, launch the activity as the launcher would, wait for data
 * that arrives asynchronously, and push websocket messages through backend.broadcast to check live
 * prices and notices. Where a test changes shared backend data (coins, claims, start times,
 * routes), it restores that data in a finally block, because backend and member are static and
 * every test sees them. Several tests advance the main looper by a second, since row prices and
 * countdowns only start a second after the rows.
 */
package com.solratra.auction.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solratra.auction.Host;
import com.solratra.auction.R;
import com.solratra.auction.bean.User;
import com.solratra.auction.ui.home.HelpActivity;
import com.solratra.auction.ui.home.IntegralShopActivity;
import com.solratra.auction.ui.home.SignInActivity;
import com.solratra.auction.ui.mine.*;
import com.solratra.auction.ui.shop.TurntableActivity;
import com.solratra.auction.websocket.AbsBaseWebSocketService;
import com.solratra.auction.widget.FragAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends Host {
    /**
     * Read once for the class; aMemberClaimsTheFreeCoinsOnce expects backend writes to show up in
     * this object when it reads free_coin after a claim.
     */
    private static final JSONObject member = backend.findMember("member_id", "1");

    /** MainActivity as the launcher starts it. */
    private static MainActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        // The package's launch intent is used, so the test also depends on the manifest's launcher
        // entry resolving to MainActivity.
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), MainActivity.class);
    }

    private static Fragment tab(MainActivity main, int i) {
        // Index i is taken as the bottom bar's position i, so the five tab fragments must be the
        // first ones in the manager, in bar order.
        return main.getSupportFragmentManager().getFragments().get(i);
    }

    /** Taps the bottom bar's label of tab i. */
    private static void tapTab(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(i).performClick();
        // The click only posts the fragment transaction; idling runs it before the caller asserts
        // visibility.
        ShadowLooper.idleMainLooper();
    }

    private static void assertShown(MainActivity main, int shown) {
        // Exactly one tab may be visible: the shown index must be unhidden and each of the other
        // four hidden.
        for (int i = 0; i < 5; i++) {
            assertEquals(i != shown, tab(main, i).isHidden());
        }
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String started(MainActivity main) {
        // Each call takes the next intent off the shadow's queue, so successive calls see
        // successive launches.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** Pushes a message over the socket once the app's websocket is connected. */
    private static void push(String json) {
        // A message broadcast before the running service reports connected would never reach the
        // app.
        waitFor(() -> AbsBaseWebSocketService.getRunning().getConnectStatus() == AbsBaseWebSocketService.STATUS_CONNECTED);
        backend.broadcast(JSON.parseObject(json));
    }

    @Test
    public void theAppStartsWithItsFiveTabsAndBackClosesThePopupFirst() {
        login("13800000001", "123456");
        MainActivity main = start();
        Class<?>[] tabs = {HomeFragment.class, ClassFragment.class, ShoppingFragment.class, TransactionFragment.class, MineFragment.class};
        String[] labels = {"首页", "分类", "购物", "成交", "我的"};
        assertShown(main, 0);
        // Walking from the last tab down makes every tap change the shown tab and leaves home
        // shown at the end.
        for (int i = 4; i >= 0; i--) {
            assertEquals(tabs[i], tab(main, i).getClass());
            assertEquals(labels[i], ((TextView) ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(i)).getText().toString());
            tapTab(main, i);
            assertShown(main, i);
        }
        // The free-coin popup (zengbiView) appears after login; back must close it rather than
        // finish the activity.
        waitFor(() -> main.zengbiView.getVisibility() == View.VISIBLE);
        main.onBackPressed();
        assertEquals(View.GONE, main.zengbiView.getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aMemberClaimsTheFreeCoinsOnce() {
        // Baselines for the finally block: the coin balance and the list of members who have
        // already claimed.
        int freeCoin = member.getIntValue("free_coin");
        JSONArray claimed = backend.db.getJSONObject("free_coin_gift").getJSONArray("claimed");
        login("13800000001", "123456");
        try {
            // Closing the popup on the first launch must not count as a claim, so a second launch
            // shows it again.
            MainActivity first = start();
            waitFor(() -> first.zengbiView.getVisibility() == View.VISIBLE);
            assertEquals("10", first.numTv.getText().toString());
            click(first, R.id.close_img);
            assertEquals(View.GONE, first.zengbiView.getVisibility());

            MainActivity main = start();
            waitFor(() -> main.zengbiView.getVisibility() == View.VISIBLE);
            click(main, R.id.btn_view);
            // An enabled imgView with an empty numTv is the popup's state once the claim has been
            // answered.
            waitFor(() -> main.imgView.isEnabled() && main.numTv.getText().length() == 0);
            assertEquals(freeCoin + 10, member.getIntValue("free_coin"));
            click(main, R.id.btn_view);
            assertEquals(View.GONE, main.zengbiView.getVisibility());
            assertEquals("您已成功领取10赠币", toast());
        } finally {
            // Member 1 is removed from claimed, so later tests see the popup again.
            claimed.remove(member.get("member_id"));
            // Only a successful claim changes the balance and adds a record, which is assumed to
            // be at index 0 of records.
            if (member.getIntValue("free_coin") != freeCoin) {
                member.put("free_coin", freeCoin);
                backend.db.getJSONArray("records").remove(0);
            }
        }
    }

    @Test
    public void homeShowsTheAuctionsWithTheirPushesAndOpensTheShortcuts() {
        // No login here, so tapping a row after the bid push starts LoginActivity instead of the
        // detail.
        MainActivity main = start();
        View home = tab(main, 0).getView();
        // The banner widget's first child is its ViewPager; the seeded data gives it two pages.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> "竞拍商城".equals(text(home, R.id.action_title)) && banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());
        FragAdapter pages = (FragAdapter) ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter();
        RecyclerView buying = pages.getItem(0).getView().findViewById(R.id.recycler);
        RecyclerView newbie = pages.getItem(1).getView().findViewById(R.id.recycler);
        // The seeded auctions give six rows on the buying page and two on the newbie page.
        waitFor(() -> buying.getAdapter().getItemCount() == 6 && newbie.getAdapter().getItemCount() == 2);
        // The rows' prices and countdowns start a second after the rows.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> text(row(buying, 0), R.id.price_tv).equals("当前价：￥12.30"));
        assertEquals("蓝牙耳机", text(row(buying, 0), R.id.des_tv));
        assertTrue(text(row(buying, 0), R.id.time_tv).matches("\\d\\d:\\d\\d:\\d\\d"));
        // The newbie rows tick on their own thread.
        waitFor(() -> "即将开始".equals(text(row(newbie, 0), R.id.name_tv)));

        // A code 1 push (a bid) carries the new current_price for auction 1, which is buying row
        // 0.
        push("{code: 1, msg: '出价成功', data: {auction: {auction_id: 1, current_price: '12.40', per_countdown: 10}, member: {member_id: 2, phone: '13800000002'}}}");
        waitFor(() -> text(row(buying, 0), R.id.price_tv).equals("当前价：￥12.40"));
        row(buying, 0).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));

        // A code 3 push is shown in the notice flipper, and tapping the notice switches to the
        // transactions tab (index 3).
        push("{code: 3, msg: '恭喜小拍拍中蓝牙耳机', data: {auction: {auction_id: 1}, member: {member_id: 2, name: '小拍'}}}");
        waitFor(() -> home.findViewById(R.id.notify_view).getVisibility() == View.VISIBLE);
        assertEquals("恭喜小拍拍中蓝牙耳机", ((TextView) ((ViewFlipper) home.findViewById(R.id.notify_tv)).getChildAt(0)).getText().toString());
        tap(home, R.id.notify_view);
        assertShown(main, 3);

        // Once logged in, a row tap opens DetailActivity with the auction id as a string: row 1
        // carries id "2".
        login("13800000001", "123456");
        row(buying, 1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
        tap(home, R.id.gouquan_view);
        assertShown(main, 2);
        int[] shortcuts = {R.id.dzp_view, R.id.qiand_view, R.id.jfsc_view, R.id.bangz_view};
        Class<?>[] screens = {TurntableActivity.class, SignInActivity.class, IntegralShopActivity.class, HelpActivity.class};
        // shortcuts and screens are matched by index, so both arrays must keep the same order.
        for (int i = 0; i < shortcuts.length; i++) {
            tap(home, shortcuts[i]);
            assertEquals(screens[i].getName(), started(main));
        }
    }

    /** Throws e unchecked, out of a route: the stand-in then drops the connection. */
    @SuppressWarnings("unchecked")
    private static <E extends Exception> RuntimeException dropped(Exception e) throws E {
        // The cast to E is erased at runtime, so a checked exception escapes a lambda that cannot
        // declare it; the RuntimeException return type only lets callers write "throw
        // dropped(...)", since the method never returns.
        throw (E) e;
    }

    @Test
    public void aRoundOpeningMoreThanADayAheadCountsDownItsWholeHours() {
        // Auction 1 in the seeded list is buying row 1 on the home tab.
        JSONObject waiting = backend.db.getJSONArray("auctions").getJSONObject(1);
        long opens = waiting.getLongValue("active_time");
        // The write holds backend's monitor, the same lock its routes hold while answering.
        synchronized (backend) {
            // Opens 25 h 30 s from now; a second of looper time later the countdown reads 25:00:29
            // or so, so hours above 24 are not folded into days.
            waiting.put("active_time", System.currentTimeMillis() / 1000 + 25 * 3600 + 30);
        }
        try {
            RecyclerView buying = list(start(), page -> page instanceof HomeFragment, 6);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> text(row(buying, 1), R.id.time_tv).startsWith("25:00:"));
        } finally {
            synchronized (backend) {
                waiting.put("active_time", opens);
            }
        }
    }

    @Test
    public void categoriesListTheirGoodsPageByPage() throws InterruptedException {
        MainActivity main = start();
        tapTab(main, 1);
        View view = tab(main, 1).getView();
        RecyclerView left = view.findViewById(R.id.left_recycle);
        RecyclerView right = view.findViewById(R.id.right_recycle);
        // Four categories on the left, and the six goods of the first one (全部) on the right.
        waitFor(() -> left.getAdapter() != null && left.getAdapter().getItemCount() == 4 && right.getAdapter().getItemCount() == 6);
        assertEquals("全部", text(row(left, 0), R.id.item_tv));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> "￥12.30".equals(text(row(right, 0), R.id.price_tv)));
        // The same bid push also updates the price in the category list, from ￥12.30 to ￥12.50.
        push("{code: 1, msg: '出价成功', data: {auction: {auction_id: 1, current_price: '12.50', per_countdown: 10}, member: {member_id: 2}}}");
        waitFor(() -> "￥12.50".equals(text(row(right, 0), R.id.price_tv)));

        // A load-more whose connection drops is asked for again by the next.
        String goodsList = "api/auctionList/goodsList";
        SmartRefreshLayout refresh = view.findViewById(R.id.refreshLayout);
        // The load-more footer is the refresh layout's last child; it goes back to GONE when a
        // load finishes.
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        Backend.Route goods = backend.route(goodsList);
        // Every goods request now fails with an IOException, so the next load-more fails.
        backend.route(goodsList, req -> {
            throw dropped(new IOException("dropped"));
        });
        JSONObject fan = backend.db.getJSONArray("auctions").getJSONObject(4);
        Object start = fan.get("active_time");
        try {
            refresh.autoLoadMore();
            waitFor(() -> {
                // The looper is advanced 200 ms per poll so the footer's finishing animation can
                // run and hide it.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
                return footer.getVisibility() == View.GONE;
            });
            // The original route is put back; the second load-more must fetch the failed page
            // again, raising the count from 6 to 7.
            backend.route(goodsList, goods);
            refresh.autoLoadMore();
            waitFor(() -> right.getAdapter().getItemCount() == 7);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("家电", text(row(left, 2), R.id.item_tv));
            // 电风扇 starts in 49 hours and 10 minutes.
            fan.put("active_time", System.currentTimeMillis() / 1000 + 49 * 3600 + 600);
            row(left, 2).performClick();
            waitFor(() -> right.getAdapter().getItemCount() == 2 && "电饭煲".equals(text(row(right, 0), R.id.name_tv)));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> text(row(right, 1), R.id.time_tv).startsWith("49:"));

            // 生活's goods, slow to come, are not shown once 数码 was tapped.
            AtomicBoolean release = new AtomicBoolean(), answered = new AtomicBoolean();
            // Requests for category 3 are held until release is set, while requests for other
            // categories are answered at once.
            backend.route(goodsList, req -> {
                while ("3".equals(req.param("cid")) && !release.get()) {
                    try {
                        // wait is only legal while holding backend's monitor, so this handler runs
                        // under that lock; waiting releases it.
                        backend.wait(50);  // lets the stand-in answer others meanwhile
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                // answered becomes true only for a request answered after release, that is, the
                // held category 3 request.
                answered.compareAndSet(false, release.get());
                return goods.handle(req);
            });
            Thread.sleep(1100);  // the categories take one tap a second
            // Category 3 is tapped first and its answer is held; category 1 is then tapped and
            // answered at once.
            row(left, 3).performClick();
            Thread.sleep(1100);
            row(left, 1).performClick();
            waitFor(() -> right.getAdapter().getItemCount() == 3 && "蓝牙耳机".equals(text(row(right, 0), R.id.name_tv)));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            release.set(true);
            // After the held answer arrives, a further 300 ms gives a late list time to replace
            // the shown one.
            long shown = System.currentTimeMillis() + 300;
            waitFor(() -> answered.get() && System.currentTimeMillis() > shown);
            // Name and count are joined so that a single failure message shows both.
            assertEquals("蓝牙耳机 3", text(row(right, 0), R.id.name_tv) + " " + right.getAdapter().getItemCount());
        } finally {
            backend.route(goodsList, goods);
            fan.put("active_time", start);
        }
    }

    @Test
    public void leavingTheCategoriesAsTheirGoodsComeIsNoCrash() {
        // Built directly with setup(), which runs create, start and resume, so the controller can
        // later drive the rest of the lifecycle.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tapTab(main.get(), 1);
        RecyclerView right = tab(main.get(), 1).getView().findViewById(R.id.right_recycle);
        waitFor(() -> right.getAdapter() != null && right.getAdapter().getItemCount() == 6);
        // The activity is destroyed while the category goods are showing; the two idle seconds run
        // timers posted before that, and the test passes if nothing throws.
        main.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void transactionsShowTheFinishedRoundsAndTheNotices() {
        MainActivity main = start();
        tapTab(main, 3);
        View view = tab(main, 3).getView();
        RecyclerView rounds = view.findViewById(R.id.recycler);
        waitFor(() -> rounds.getAdapter() != null && rounds.getAdapter().getItemCount() == 4);
        assertEquals("成交人：竞拍达人", text(row(rounds, 0), R.id.name_tv));
        assertEquals("￥49.00", text(row(rounds, 0), R.id.price_tv));
        // Row 0 is the latest finished round: its winner, price and percentage come from the
        // seeded data.
        assertEquals("62%", text(row(rounds, 0), R.id.jies_tv));
        row(rounds, 0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("3", detail.getStringExtra("id"));
        assertEquals("1", detail.getStringExtra("period"));
        // The detail intent carries the auction id, the period, and pastTransaction and isActive
        // both set.
        assertTrue(detail.getBooleanExtra("pastTransaction", false) && detail.getBooleanExtra("isActive", false));

        // A code 2 push is shown in the transactions tab's notice line.
        push("{code: 2, msg: '恭喜竞拍达人拍中雨伞', data: {auction: {auction_id: 6}, member: {member_id: 1}}}");
        waitFor(() -> "恭喜竞拍达人拍中雨伞".equals(text(view, R.id.notice_tv)));
    }

    @Test
    public void mineShowsTheMemberAfterTheLoginAndOpensEachEntry() {
        // Logged out: the mine tab shows the login and register labels instead of the member.
        MainActivity main = start();
        tapTab(main, 4);
        View mine = tab(main, 4).getView();
        assertEquals("登录/注册", text(mine, R.id.login_tv) + text(mine, R.id.register_tv));
        tap(mine, R.id.login_tv);
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        tap(mine, R.id.register_tv);
        assertEquals(RegisterActivity.class.getName(), started(main));
        login("13800000001", "123456");
        shadowOf(main).receiveResult(login, 50, null);
        waitFor(() -> "100".equals(text(mine, R.id.paibi_tv)));
        assertEquals("竞拍达人 20 300 未认证", text(mine, R.id.register_tv) + " " + text(mine, R.id.zengbi_tv)
                + " " + text(mine, R.id.jifen_tv) + " " + text(mine, R.id.real_tv));
        // After the login result, home is the shown tab again.
        assertShown(main, 0);

        // entries and screens are matched by index; all_view and pay_view both open
        // MineCompeteActivity.
        int[] entries = {R.id.adress_tv, R.id.share_tv, R.id.shaidan_tv, R.id.msg, R.id.paibi_view, R.id.zengbi_view,
                R.id.jifen_view, R.id.order_tv, R.id.renzheng_tv, R.id.team_tv, R.id.info_tv, R.id.header_img, R.id.help_tv,
                R.id.set, R.id.center_tv, R.id.sjq_tv, R.id.address_tv, R.id.qiandao_tv, R.id.all_view, R.id.pay_view};
        Class<?>[] screens = {MineAddressActivity.class, ShareActivity.class, MineShaiDanActivity.class, MineMsgActivity.class,
                CompeteCoinActivity.class, IncreaseCoinActivity.class, IntegralInfoActivity.class, MineOrderActivity.class,
                NameAuthenticationActivity.class, MineTeamActivity.class, CommissionInfoActivity.class, MineInfoActivity.class,
                NewPeopleHelpActivity.class, SetActivity.class, ServiceCenterActivity.class, MineCouponActivity.class,
                RegisterActivity.class, SignInActivity.class, MineCompeteActivity.class, MineCompeteActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(mine, entries[i]);
            assertEquals(screens[i].getName(), started(main));
        }
        // gouquan_tv switches to the shopping tab instead of starting an activity.
        tap(mine, R.id.gouquan_tv);
        assertShown(main, 2);
    }

    @Test
    public void settingsShowTheVersionAndCacheClearItAndLogOut() throws Exception {
        login("13800000001", "123456");
        MainActivity main = start();
        waitFor(() -> "未认证".equals(text(main, R.id.real_tv)));
        tap(tab(main, 4).getView(), R.id.set);
        Intent set = shadowOf(main).getNextStartedActivity();
        // A 4096-byte file makes the cache at least 4.00K, which the pattern below accepts as one
        // digit from 4 to 9, or two or more digits, with two decimals.
        File junk = new File(main.getCacheDir(), "junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        SetActivity settings = launch(set, SetActivity.class);
        assertEquals("V1.0", text(settings, R.id.version_tv));
        waitFor(() -> text(settings, R.id.cache_tv).matches("([4-9]|\\d\\d+)\\.\\d\\dK"));
        click(settings, R.id.qlhc_view);
        waitFor(() -> !junk.exists() && "0K".equals(text(settings, R.id.cache_tv)));

        // Logging out restarts MainActivity with CLEAR_TOP and SINGLE_TOP; the test hands that
        // intent to onNewIntent itself and idles the looper.
        click(settings, R.id.exit_tv);
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        assertFalse(User.isLogin());
        assertEquals("", User.getMemberId());
        main.onNewIntent(back);
        ShadowLooper.idleMainLooper();
        // After logout the mine tab is shown with the logged-out labels, a zero coin count and
        // certification disabled.
        assertShown(main, 4);
        assertEquals("登录/注册 0", text(main, R.id.login_tv) + text(main, R.id.register_tv) + " " + text(main, R.id.paibi_tv));
        assertEquals("", text(main, R.id.real_tv));
        assertFalse(main.findViewById(R.id.renzheng_tv).isEnabled());
    }
}
