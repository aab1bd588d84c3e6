/*
 * newInstance stores an int under the "type" argument key, onCreate copies it into a field, and
 * initViews builds a vertical list with spaced dividers, attaches a new HelpAdapter and asks it
 * for that type's content.
 */
package com.solratra.auction.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.solratra.auction.R;
import com.solratra.auction.ui.home.HelpAdapter;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Shows a list backed by HelpAdapter, which loads the help page of the type passed to newInstance;
 * the type is kept in the fragment arguments.
 */
public class RecyclerViewFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private int type;
    private HelpAdapter adapter;

    /**
     * Passing the value through arguments instead of a constructor keeps it when Android
     * re-creates the fragment, because the system restores the arguments on the new instance.
     */
    public static RecyclerViewFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        RecyclerViewFragment fragment = new RecyclerViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, type keeps its default of 0, and initViews passes that 0 to the
        // adapter.
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    @Override
    public void initViews(View view) {
        adapter = new HelpAdapter(mContext);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setNestedScrollingEnabled(false);
        // AutoUtils scales the divider thickness from 10 to the screen height, and the bg_color
        // lines are drawn above the first item and below the last item as well.
        RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration.Builder(mContext).color(getResources().getColor(R.color.bg_color)).thickness(AutoUtils.getPercentHeightSize(10)).firstLineVisible(true).lastLineVisible(true).create();
        recycler.addItemDecoration(decoration);
        recycler.setAdapter(adapter);
        adapter.getHelp(type);
    }
}
