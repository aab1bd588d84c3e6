/*
 * Displays rule text given as HTML. newInstance stores it in the fragment arguments, onCreate
 * reads it back into rule, and initViews renders it into content_tv through Html.fromHtml.
 */
package com.solratra.auction.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;

public class RuleFragment extends BaseFragment {
    @BindView(R.id.content_tv)
    TextView contentTv;

    private String rule;

    /**
     * Passing the text through arguments rather than a constructor lets it survive the system
     * recreating the fragment.
     */
    public static RuleFragment newInstance(String rule) {
        Bundle args = new Bundle();
        args.putString("rule", rule);
        RuleFragment fragment = new RuleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, rule stays null.
        if (bundle != null) {
            rule = bundle.getString("rule");
        }
    }

    @Override
    public void initViews(View view) {
        contentTv.setText(Html.fromHtml(rule));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_rule;
    }
}
