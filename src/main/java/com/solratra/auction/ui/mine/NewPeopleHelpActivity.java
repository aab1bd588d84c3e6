/*
 * 新人帮助, opened from the mine tab: the help page of type 2 in a RecyclerViewFragment.
 */
package com.solratra.auction.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.base.RecyclerViewFragment;

public class NewPeopleHelpActivity extends IBaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout that holds the help_content container the fragment goes into.
        setContentView(R.layout.activity_help);
    }

    @Override
    public void initData() {
        setTitle("新人帮助");
        // replace swaps out whatever fragment help_content already holds, so running initData
        // again does not stack copies of the help list.
        getSupportFragmentManager().beginTransaction().replace(R.id.help_content, RecyclerViewFragment.newInstance(2)).commit();
    }
}
