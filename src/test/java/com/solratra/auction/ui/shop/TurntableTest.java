/*
 * Robolectric tests of TurntableActivity, the prize wheel, run against the draw counts and wins
 * kept under wheelsurf in backend.db, with member 1 logged in. The first test draws once and
 * checks the shown count, the prize dialog, the wheel's final angle and the winners list, then
 * shows that a member with no draws left is refused. The second shows that a draw the backend
 * refuses leaves the wheel usable. Both reset member 1's count to 3 and drop the new wins in
 * finally, since the db is shared between tests.
 */
package com.solratra.auction.ui.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solratra.auction.Host;
import com.solratra.auction.R;
import com.solratra.auction.widget.WheelSurfView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TurntableTest extends Host {
    @Test
    public void aDrawSpinsToTheDrawnPrizeAndSpendsADrawUntilNoneAreLeft() {
        login("13800000001", "123456");
        JSONObject wheelsurf = backend.db.getJSONObject("wheelsurf");
        JSONArray prizes = wheelsurf.getJSONArray("prizes");
        // The number of wins before the draw. The list is expected to grow by one, and finally
        // trims back to this size.
        int wins = wheelsurf.getJSONArray("wins").size();
        try {
            TurntableActivity activity = launch(TurntableActivity.class);
            waitFor(() -> activity.findViewById(R.id.wheel_view).getVisibility() == View.VISIBLE
                    && activity.findViewById(R.id.name_view).getVisibility() == View.VISIBLE);
            assertEquals("3次", text(activity, R.id.num_tv));
            assertTrue(text(activity, R.id.rule_tv).contains("每次抽奖消耗一次抽奖机会"));
            assertEquals(1, ((RecyclerView) activity.findViewById(R.id.name_list)).getAdapter().getItemCount());

            WheelSurfView wheel = activity.findViewById(R.id.wheelSurfView);
            // Child 1 of the WheelSurfView is the part tapped to draw.
            wheel.getChildAt(1).performClick();
            waitFor(() -> "2次".equals(text(activity, R.id.num_tv)));
            // Idling the main looper for four seconds lets the spin run its course so that its
            // prize dialog is shown.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
            // The newest win is read from index 0, and finally also removes wins from the front.
            JSONObject win = wheelsurf.getJSONArray("wins").getJSONObject(0);
            assertEquals(win.getString("title"), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title_tv));
            int index = 0;
            while (!prizes.getJSONObject(index).getString("title").equals(win.getString("title"))) {
                index++;
            }
            // There are six prizes 60 degrees apart, so the prize at index i should leave the
            // wheel turned (6 - i) % 6 * 60 degrees, within 0.01. For example, index 0 ends at 0
            // and index 2 at 240.
            assertEquals((6 - index) % 6 * 60f, wheel.getChildAt(0).getRotation() % 360, 0.01f);
            waitFor(() -> ((RecyclerView) activity.findViewById(R.id.name_list)).getAdapter().getItemCount() == wins + 1);

            // With member 1's count at 0, a freshly launched screen shows 0次.
            wheelsurf.getJSONObject("counts").put("1", 0);
            TurntableActivity none = launch(TurntableActivity.class);
            waitFor(() -> "0次".equals(text(none, R.id.num_tv)));
            ((WheelSurfView) none.findViewById(R.id.wheelSurfView)).getChildAt(1).performClick();
            // This is asserted right after the click with no wait, so the toast must be shown
            // during the click itself.
            assertEquals("没有抽奖次数", toast());
        } finally {
            wheelsurf.getJSONObject("counts").put("1", 3);
            while (wheelsurf.getJSONArray("wins").size() > wins) {
                wheelsurf.getJSONArray("wins").remove(0);
            }
        }
    }

    @Test
    public void aRefusedDrawLeavesTheWheelToBeTappedAgain() {
        login("13800000001", "123456");
        JSONObject wheelsurf = backend.db.getJSONObject("wheelsurf");
        int wins = wheelsurf.getJSONArray("wins").size();
        try {
            TurntableActivity activity = launch(TurntableActivity.class);
            waitFor(() -> activity.findViewById(R.id.wheel_view).getVisibility() == View.VISIBLE && "3次".equals(text(activity, R.id.num_tv)));
            // The draws were spent elsewhere meanwhile.
            wheelsurf.getJSONObject("counts").put("1", 0);
            WheelSurfView wheel = activity.findViewById(R.id.wheelSurfView);
            wheel.getChildAt(1).performClick();
            // The page still shows 3次, so the tap reaches the backend, and its refusal comes back
            // as this toast.
            waitFor(() -> "抽奖失败，请稍后重试".equals(toast()));

            wheelsurf.getJSONObject("counts").put("1", 1);
            wheel.getChildAt(1).performClick();
            // 2次 follows from the 3 the page showed less one, not from the backend's count of 1,
            // so the refused tap spent no draw on the page.
            waitFor(() -> "2次".equals(text(activity, R.id.num_tv)));
        } finally {
            wheelsurf.getJSONObject("counts").put("1", 3);
            while (wheelsurf.getJSONArray("wins").size() > wins) {
                wheelsurf.getJSONArray("wins").remove(0);
            }
        }
    }
}
