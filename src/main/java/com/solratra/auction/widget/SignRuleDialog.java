/*
 * The daily sign-in rules, one RuleListAdapter row each; the close mark closes it.
 */
package com.solratra.auction.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solratra.auction.R;
import com.solratra.auction.ui.shop.RuleListAdapter;

import org.json.JSONArray;

public class SignRuleDialog extends Dialog {

    public SignRuleDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_sign_rule);
        // The rules are fixed text built here, one row each, in order: one sign-in a day; day n of
        // a streak earns day n's points, and from day seven on every day earns day seven's points;
        // a break restarts the count at day one.
        JSONArray rules = new JSONArray();
        rules.put("1、每天可签到一次，签到即获得当天的积分。");
        rules.put("2、连续签到第几天，获得第几天的积分；第七天起每天获得第七天的积分。");
        rules.put("3、中断签到后，连续天数从第一天重新计算。");
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(new RuleListAdapter(context, rules));
        // Only the close mark is wired to dismiss here.
        findViewById(R.id.close_img).setOnClickListener(v -> dismiss());
    }
}
