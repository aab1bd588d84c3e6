/*
 * 帮助中心, opened from the home tab: the help page of type 1 in a HelpFragment.
 */
package com.solratra.auction.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;

public class HelpActivity extends IBaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }

    @Override
    public void initData() {
        setTitle("帮助中心");
        getSupportFragmentManager().beginTransaction().replace(R.id.help_content, HelpFragment.newInstance(1)).commit();
    }
}
