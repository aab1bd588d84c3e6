/*
 * The free-coin balance (赠币, named by User.getVirtual_coin_name) and its records, on the
 * points screen's layout and lists.
 */
package com.solratra.auction.ui.mine;

import com.solratra.auction.bean.User;
import com.solratra.auction.ui.IntegralInfoActivity;

public class IncreaseCoinActivity extends IntegralInfoActivity {
    @Override
    public void initData() {
        show(User.getVirtual_coin_name() + "明细", User.getFreeCoin() + "", "api/free_coin/detail");
    }
}
