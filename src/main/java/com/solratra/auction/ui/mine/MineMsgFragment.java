/*
 * Fragment form of the message list. newInstance stores a type argument, and onCreate reads it
 * back. initViews builds the same RecyclerView, decorations and toast-on-click adapter as
 * MineMsgActivity, on a white background.
 */
package com.solratra.auction.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.utils.CustomToast;
import com.zhy.autolayout.utils.AutoUtils;

public class MineMsgFragment extends BaseFragment {
	@BindView(R.id.recycler)
	RecyclerView recycler;
	private int type;
	private MineMsgAdapter adapter;

	/**
	 * Putting type in the arguments Bundle lets it survive when the system recreates the fragment.
	 */
	public static MineMsgFragment newInstance(int type) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		MineMsgFragment fragment = new MineMsgFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments, for example when the fragment is created with new, type stays at 0.
		if (bundle != null) {
			type = bundle.getInt("type");
		}
	}

	@Override
	public void initViews(View view) {
		// Paints the fragment's root view white behind the list and its dividers.
		view.setBackgroundResource(R.color.white);
		adapter = new MineMsgAdapter(mContext);
		recycler.setLayoutManager(new LinearLayoutManager(mContext));
		recycler.addItemDecoration(new RecyclerViewItemDecoration.Builder(mContext)
				.color(getResources().getColor(R.color.bg_color))
				.thickness(AutoUtils.getPercentHeightSize(1))
				.firstLineVisible(true)
				.lastLineVisible(true)
				.create());
		adapter.setOnItemClickListener(i -> {
			CustomToast.showToast(mContext, "p" + i);
		});
		recycler.setAdapter(adapter);
	}

	@Override
	public int getLayoutId() {
		// The layout must contain R.id.recycler, because the recycler field is bound from it.
		return R.layout.recyclerview_layout;
	}
}
