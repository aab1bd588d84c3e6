/*
 * Shows a vertical list backed by a HelpAdapter, with a band in the background colour above,
 * between and below the rows. An int passed to newInstance is stored in the fragment's arguments
 * and read back into type in onCreate, before initViews builds the list. The RecyclerView field is
 * bound from the recyclerview_layout layout that getLayoutId supplies. The adapter loads the help
 * page of that type.
 */
package com.solratra.auction.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.zhy.autolayout.utils.AutoUtils;

public class HelpFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private int type;
    private HelpAdapter adapter;

    /**
     * Storing the value in the arguments Bundle lets it come back when the system re-creates the
     * fragment, which a constructor parameter would not.
     */
    public static HelpFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is created without newInstance there are no arguments, and type keeps
        // its default of 0.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    public void initViews(View view) {
        adapter = new HelpAdapter(mContext);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the list does not pass scroll events to an enclosing
        // scrolling parent.
        recycler.setNestedScrollingEnabled(false);
        // Thickness is scaled from 10 design units by AutoUtils. With first and last lines
        // visible, there is a band before the first row and after the last.
        recycler.addItemDecoration(new RecyclerViewItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.bg_color))
                .thickness(AutoUtils.getPercentHeightSize(10))
                .firstLineVisible(true)
                .lastLineVisible(true)
                .create());
        recycler.setAdapter(adapter);
        adapter.getHelp(type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview_layout;
    }
}
