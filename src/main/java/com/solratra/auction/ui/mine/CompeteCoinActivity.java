/*
 * The coin balance (拍币, named by User.getVirtual_name) and its records, on the points screen's
 * layout and lists.
 */
package com.solratra.auction.ui.mine;

import com.solratra.auction.bean.User;
import com.solratra.auction.ui.IntegralInfoActivity;

public class CompeteCoinActivity extends IntegralInfoActivity {
    @Override
    public void initData() {
        show(User.getVirtual_name() + "明细", User.getCoin() + "", "api/coin/detail");
    }
}
