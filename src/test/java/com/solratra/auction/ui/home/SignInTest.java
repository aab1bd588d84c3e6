/*
 * Checks daily sign-in against streak state planted in the backend. A sign yesterday with a streak
 * of three makes today day four: it can be claimed once, adds its points to the member's score and
 * writes a record. The test then checks that a second tap is refused, that a new screen shows the
 * signed state, and that the rule dialog and the points-history link open. The finally block puts
 * back the score, the streak entry and the added record, even when an assertion fails first.
 */
package com.solratra.auction.ui.home;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.solratra.auction.Host;
import com.solratra.auction.R;
import com.solratra.auction.ui.IntegralInfoActivity;
import com.solratra.auction.widget.SignRuleDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends Host {
    @Test
    public void signingInAddsTheDaysPointsOnceAndKeepsTheStreak() {
        login("13800000001", "123456");
        JSONObject member = backend.findMember("member_id", "1");
        JSONObject signs = backend.db.getJSONObject("sign").getJSONObject("members");
        // Read before signing, so the +20 can be checked and then undone in finally.
        int score = member.getIntValue("score");
        try {
            // Member "1" last signed yesterday with num 3, so today continues the streak as day 4
            // instead of starting over.
            JSONObject state = new JSONObject();
            state.put("last", LocalDate.now().minusDays(1).toString());
            state.put("num", 3);
            signs.put("1", state);
            SignInActivity activity = launch(SignInActivity.class);
            // The rewards and the streak count load asynchronously, so this waits for both.
            waitFor(() -> "积分＋50".equals(text(activity, R.id.jf7_tv)) && "连续3天".equals(text(activity, R.id.sing_num)));
            assertEquals("积分＋5", text(activity, R.id.jf1_tv));
            assertEquals("未签到", text(activity, R.id.sign_tv));
            // Day 3 is already past, so its cell is disabled; day 4 is today's and still enabled.
            assertFalse(activity.findViewById(R.id.view_3).isEnabled());
            assertTrue(activity.findViewById(R.id.view_4).isEnabled());

            click(activity, R.id.view_4);
            waitFor(() -> activity.findViewById(R.id.toast_view).getVisibility() == View.VISIBLE);
            assertEquals("已成功签到4天", text(activity, R.id.sign_num));
            // Day 4 is worth 20 points: the shown total, the backend score and the new record all
            // reflect exactly +20.
            assertEquals("已成功获得20积分", text(activity, R.id.hdjf_tv));
            assertEquals("我的积分：" + (score + 20), text(activity, R.id.ingegral_tv));
            assertFalse(activity.findViewById(R.id.view_4).isEnabled());
            assertEquals(score + 20, member.getIntValue("score"));
            // The newest record sits at index 0.
            assertEquals("签到", backend.records(member, "score").getJSONObject(0).getString("type"));

            click(activity, R.id.close_img);
            click(activity, R.id.view_5);
            // A second sign on the same day is refused, and the score stays at +20.
            waitFor(() -> "今天已经签到过了".equals(toast()));
            assertEquals(score + 20, member.getIntValue("score"));

            SignInActivity again = launch(SignInActivity.class);
            waitFor(() -> "已签到".equals(text(again, R.id.sign_tv)));
            assertEquals("连续4天", text(again, R.id.sing_num));
            click(again, R.id.rule_view);
            assertTrue(ShadowDialog.getLatestDialog() instanceof SignRuleDialog);
            click(again, R.id.jfmx_tv);
            assertEquals(IntegralInfoActivity.class.getName(),
                    shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        } finally {
            member.put("score", score);
            signs.remove("1");
            // Removes the head record only if it is a sign record, so a run that failed before
            // signing leaves the seeded records alone.
            if ("签到".equals(backend.db.getJSONArray("records").getJSONObject(0).getString("type"))) {
                backend.db.getJSONArray("records").remove(0);
            }
        }
    }
}
