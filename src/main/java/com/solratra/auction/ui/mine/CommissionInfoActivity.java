/*
 * The commission earned today and in all (佣金) and its records, on the points screen's layout
 * and lists.
 */
package com.solratra.auction.ui.mine;

import com.solratra.auction.bean.User;
import com.solratra.auction.ui.IntegralInfoActivity;

public class CommissionInfoActivity extends IntegralInfoActivity {
    @Override
    public void initData() {
        show("佣金详情", "今日佣金 " + User.getToday_reward() + "  累计佣金 " + User.getHistory_reward(), "api/reward/detail");
    }
}
