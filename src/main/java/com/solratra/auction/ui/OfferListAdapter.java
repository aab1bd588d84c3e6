/*
 * Shows a list of offers, one row per OfferListBean, with the flag, name, city and price of each.
 * Callers add rows through setData, which appends, and remove them all through clear. Both methods
 * call notifyDataSetChanged so the RecyclerView rebinds every row. Rows whose flag is one of two
 * listed values are tinted with color_EF283F, and all other rows use color_323232.
 */
package com.solratra.auction.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratra.auction.R;
import com.solratra.auction.bean.OfferListBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class OfferListAdapter extends RecyclerView.Adapter<OfferListAdapter.ViewHolder> {
	/**
	 * Stays null until the first non-empty setData, so getItemCount guards against null.
	 */
	private List<OfferListBean> list;
	private Context context;

	public OfferListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<OfferListBean> list) {
		// A null or empty batch returns early, so no list is created and the view is not
		// refreshed.
		if (null == list || list.size() == 0) {
			return;
		}
		if (null == this.list) {
			this.list = new ArrayList<>();
		}
		// New items are added after the existing ones rather than replacing them. Callers that
		// reload from scratch must call clear first.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		// Refreshes the view only when there was something to remove.
		if (null != list && list.size() > 0) {
			list.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate
				(R.layout.adapter_offer_list, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		OfferListBean bean = list.get(position);
		String flag = bean.getFlag();
		// Both branches set all four colours because a recycled holder would otherwise keep the
		// colour of the row it showed before.
		if ("领先".equals(flag) || "中奖".equals(flag)) {
			holder.phoneTv.setTextColor(context.getResources().getColor(R.color.color_EF283F));
			holder.chujTv.setTextColor(context.getResources().getColor(R.color.color_EF283F));
			holder.addressTv.setTextColor(context.getResources().getColor(R.color.color_EF283F));
			holder.priceTv.setTextColor(context.getResources().getColor(R.color.color_EF283F));
		} else {
			holder.phoneTv.setTextColor(context.getResources().getColor(R.color.color_323232));
			holder.chujTv.setTextColor(context.getResources().getColor(R.color.color_323232));
			holder.addressTv.setTextColor(context.getResources().getColor(R.color.color_323232));
			holder.priceTv.setTextColor(context.getResources().getColor(R.color.color_323232));
		}
		holder.chujTv.setText(flag);
		holder.phoneTv.setText(bean.getName());
		holder.addressTv.setText(bean.getCity().trim());
		holder.priceTv.setText("￥" + bean.getPrice());
	}

	@Override
	public int getItemCount() {
		return null == list ? 0 : list.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.phone_tv)
		TextView phoneTv;
		@BindView(R.id.chuj_tv)
		TextView chujTv;
		@BindView(R.id.address_tv)
		TextView addressTv;
		@BindView(R.id.price_tv)
		TextView priceTv;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Runs AutoUtils on the inflated row so that its sizes follow the library's screen
			// adaptation.
			AutoUtils.auto(itemView);
		}
	}
}
