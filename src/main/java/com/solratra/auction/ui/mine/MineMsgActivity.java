/*
 * Shows the message-center list: a vertical RecyclerView with MineMsgAdapter and one-unit
 * dividers. Tapping an item shows a toast with its position.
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
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.utils.CustomToast;
import com.zhy.autolayout.utils.AutoUtils;

public class MineMsgActivity extends IBaseActivity {
	@BindView(R.id.recycler)
	RecyclerView recycler;
	private int type;
	private MineMsgAdapter adapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		whiteStatus = false;
		setContentView(R.layout.recyclerview_layout);
	}

	@Override
	public void initData() {
		setTitle("消息中心");
		// The list starts hidden, and nothing in this class makes it visible again.
		recycler.setVisibility(View.GONE);
		adapter = new MineMsgAdapter(mContext);
		recycler.setLayoutManager(new LinearLayoutManager(mContext));
		// The divider is 1 percent-height unit thick and is also drawn above the first row and
		// below the last.
		recycler.addItemDecoration(new RecyclerViewItemDecoration.Builder(mContext)
				.color(getResources().getColor(R.color.bg_color))
				.thickness(AutoUtils.getPercentHeightSize(1))
				.firstLineVisible(true)
				.lastLineVisible(true)
				.create());
		// The toast shows the tapped index with a "p" prefix, for example "p3" for the fourth row.
		adapter.setOnItemClickListener(i -> {
			CustomToast.showToast(mContext, "p" + i);
		});
		recycler.setAdapter(adapter);
	}
}
