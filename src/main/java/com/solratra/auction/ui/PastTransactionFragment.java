/*
 * Pages through earlier auction rounds for one auction id, requesting page after page as the user
 * scrolls to the bottom. The id comes from the arguments that newInstance sets. initViews sets up
 * the list and the scroll listener, then loads page 1. Each reply is passed to the adapter, and a
 * short or failed page sets loadComplete, which stops further scroll-triggered loads and shows the
 * end text. The progress bar's visibility works as a busy flag for loads started by scrolling. The
 * retry button resets the page and the flag and loads again.
 */
package com.solratra.auction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.PrevionAuction;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.OnItemClickListener;
import com.solratra.auction.widget.LoadDialog;
import com.zhy.autolayout.utils.AutoUtils;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 往期成交
 */
@SuppressWarnings("ConstantConditions")
public class PastTransactionFragment extends BaseFragment {
	@BindView(R.id.recycler)
	RecyclerView recycler;
	@BindView(R.id.nestedScroll)
	NestedScrollView nestedScroll;
	@BindView(R.id.toast_view)
	View toastView;
	@BindView(R.id.progressBar)
	ProgressBar progressBar;
	@BindView(R.id.tvTheEnd)
	TextView tvTheEnd;
	private PrevionAuctionAdapter adapter;
	/**
	 * Holds the most recent request so that onDestroyView can cancel it.
	 */
	private Call call;
	private List<PrevionAuction> list;
	/**
	 * Page numbers start at 1 and are increased before each scroll-triggered load.
	 */
	private int page = 1;
	private String id;
	/**
	 * Once true, scroll-triggered loads stop until the retry button resets it.
	 */
	private boolean loadComplete;

	public static PastTransactionFragment newInstance(String id) {
		Bundle arg = new Bundle();
		arg.putString("id", id);
		PastTransactionFragment fragment = new PastTransactionFragment();
		fragment.setArguments(arg);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (null != arguments) {
			id = arguments.getString("id");
		}
	}

	@Override
	public void initViews(View view) {
		adapter = new PrevionAuctionAdapter(mContext);
		recycler.setLayoutManager(new LinearLayoutManager(mContext));
		recycler.addItemDecoration(new RecyclerViewItemDecoration
				.Builder(mContext)
				.color(getResources().getColor(R.color.bg_color)).thickness(AutoUtils.getPercentHeightSize(10))
				.firstLineVisible(true)
				.lastLineVisible(true)
				.create());
		// Hands scrolling to the outer NestedScrollView, so the bottom check below sees every
		// scroll.
		recycler.setNestedScrollingEnabled(false);
		recycler.setAdapter(adapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				PrevionAuction bean = adapter.getBean(position);
				int status = bean.getStatus();
				Intent intent = new Intent(mContext, DetailActivity.class);
				// Only status 0 opens the detail screen in active mode. Every other status opens
				// it as inactive.
				if (status == 0) {
					intent.putExtra("isActive", true);
				} else {
					intent.putExtra("isActive", false);
				}
				intent.putExtra("period", bean.getPeriod());
				intent.putExtra("id", bean.getAuction_id());
				intent.putExtra("pastTransaction", true);
				startActivity(intent);
				// Finishes the host activity, so the detail screen replaces it instead of stacking
				// on top.
				getActivity().finish();
			}
		});

		nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				if (loadComplete)
					return;
				//如果等于滑动的view的可滚动高度
				if (scrollY == scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()) {
					//显示progressbar
					if (progressBar.getVisibility() == View.VISIBLE)
						return;
					// Increasing the page before the request means a failed page is not requested
					// again by scrolling, since any failure also sets loadComplete.
					page++;
					tvTheEnd.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					// loadData
					previousAuction();
				}
			}

		});
		previousAuction();
	}

	private void previousAuction() {
		// A raw map, because it holds both the string id and the int page.
		HashMap map = new HashMap();
		map.put("auction_id", id);
		map.put("page", page);
		call = NetHelper.rawPost("api/auction/previousAuction", map);
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> res) {
				try {
					LoadDialog.dismiss(mContext);
					ResponseBody body = res.body();
					if (null == body) {
						body = res.errorBody();
					}
					if (null != body) {
						JSONObject object = new JSONObject(body.string());
						if (object.optInt("code") == 1) {
							list = JSON.parseArray(object.optString("data"), PrevionAuction.class);
							if (null != list && list.size() != 0) {
								// A page shorter than 10 is taken as the last one. If page 1
								// returns 10 items, more pages may follow. If page 2 then returns
								// 4, those 4 are still added, and loading stops.
								if (list.size() < 10) {
									loadComplete = true;
									tvTheEnd.setVisibility(View.VISIBLE);
								}
								adapter.setData(list);
							} else {
								// An empty page, a non-1 code, a missing body and a parse error
								// all end paging in the same way.
								loadComplete = true;
								tvTheEnd.setVisibility(View.VISIBLE);
							}
						} else {
							loadComplete = true;
							tvTheEnd.setVisibility(View.VISIBLE);
						}
					} else {
						loadComplete = true;
						tvTheEnd.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					loadComplete = true;
					tvTheEnd.setVisibility(View.VISIBLE);
					e.printStackTrace();
				}
				// Hiding the bar after every reply allows the next scroll-triggered load to pass
				// its guard.
				progressBar.setVisibility(View.GONE);
				showToastView();
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				try {
					LoadDialog.dismiss(mContext);
					// A cancelled call comes from onDestroyView, so it returns before touching any
					// views.
					if (call.isCanceled())
						return;
					loadComplete = true;
					tvTheEnd.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					showToastView();
					if (t instanceof ConnectException) {
					} else {
					}
				} catch (Exception e) {

				}
			}

		});
	}

	/**
	 * Shows the empty-state view only when the adapter holds no rows after a load.
	 */
	private void showToastView() {
		if (adapter.getItemCount() == 0) {
			toastView.setVisibility(View.VISIBLE);
		} else {
			toastView.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.retry_btn)
	public void onClick(View view) {
		// Only retry loads show the dialog. Every reply dismisses it, whatever the outcome.
		LoadDialog.show(mContext);
		// Resetting both values restarts paging from the first page and re-enables scroll loading.
		page = 1;
		loadComplete = false;
		previousAuction();
	}

	@Override
	public void onDestroyView() {
		// Cancelling here sends the pending callback to onFailure, which returns early because the
		// call was cancelled.
		if (null != call) {
			call.cancel();
		}
		super.onDestroyView();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_pasttran;
	}

}
