/*
 * Shows one order's recipient, address, product, price, payment and shipping details, and lets the
 * user confirm receipt. When initData runs, it reads the "order_id" intent extra and posts it to
 * the order-details endpoint. A reply with code 1 is passed to setInfo, which fills the bound
 * views. The confirm button posts the same id to the confirm endpoint. On success it returns
 * result code 60 with the caller's "position" extra and then finishes. Both requests treat any
 * reply other than code 1 as a failure and show a toast.
 */
package com.solratra.auction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.widget.LoadDialog;
import com.bumptech.glide.Glide;

import java.net.ConnectException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("deprecation")
public class OrderDetailActivity extends IBaseActivity {
	@BindView(R.id.name_tv)
	TextView nameTv;
	@BindView(R.id.phone_tv)
	TextView phoneTv;
	@BindView(R.id.address_tv)
	TextView addressTv;
	@BindView(R.id.order_sn)
	TextView orderSn;
	@BindView(R.id.img_view)
	ImageView imgView;
	@BindView(R.id.product_tv)
	TextView productTv;
	@BindView(R.id.price_tv)
	TextView priceTv;
	@BindView(R.id.num_tv)
	TextView numTv;
	@BindView(R.id.all_price)
	TextView allPrice;
	@BindView(R.id.pay_tv)
	TextView payTv;
	@BindView(R.id.status)
	TextView status;
	@BindView(R.id.kuaid_tv)
	TextView kuaidTv;
	@BindView(R.id.kdnum_tv)
	TextView kdnumTv;
	/**
	 * Set once in initData, then reused by both requests.
	 */
	private String orderId;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		ButterKnife.bind(this);
	}

	@Override
	public void initData() {
		setTitle("订单详情");
		// A missing extra gives null here, and that null is sent as the order_id value.
		orderId = getIntent().getStringExtra("order_id");
		orderDetail();
	}

	private void orderDetail() {
		HashMap<String, String> map = new HashMap<>();
		map.put("order_id", orderId);
		NetHelper.rawPost("api/order/orderDetails", map).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> res) {
				try {
					LoadDialog.dismiss(mContext);
					ResponseBody body = res.body();
					if (null == body) {
						// Falls back to the error body so that a non-2xx reply can still deliver
						// the server's JSON "msg".
						body = res.errorBody();
					}
					if (null != body) {
						JSONObject object = new JSONObject(body.string());
						// optInt reads a missing or non-numeric code as 0, which takes the failure
						// branch.
						if (object.optInt("code") == 1) {
							setInfo(object.optJSONObject("data"));
						} else {
							CustomToast.showToast(mContext, object.optString("msg"));
						}
					} else {
						CustomToast.showToast(mContext, "获取订单详情失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
					CustomToast.showToast(mContext, "获取订单详情失败");
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				LoadDialog.dismiss(mContext);
				// Only a ConnectException gets the network-failure message. Timeouts and other
				// transport errors get the generic one.
				if (t instanceof ConnectException) {
					CustomToast.showToast(mContext, "网络连接失败");
				} else {
					CustomToast.showToast(mContext, "获取订单详情失败");
				}
			}

		});
	}

	private void setInfo(JSONObject object) throws Exception {
		// optString returns an empty string for a missing key, so each view then shows only its
		// label prefix.
		nameTv.setText("收件人：" + object.optString("name"));
		phoneTv.setText(object.optString("phone"));
		addressTv.setText("收货地址：" + object.optString("address_details"));
		orderSn.setText("订单编号：" + object.optString("order_sn"));
		Glide.with(mContext).load(object.optString("thumb")).into(imgView);
		productTv.setText(object.optString("title"));
		priceTv.setText("￥" + object.optString("price"));
		numTv.setText("X" + object.optString("num"));
		allPrice.setText("￥" + object.optString("pay_amount"));
		payTv.setText(object.optString("pay_type"));
		// optInt gives 0 for a missing key, so an order without "process" shows as not shipped. A
		// value of 1 shows as shipped and 2 as completed. Any other value, such as 3 or -1, shows
		// as cancelled.
		int process = object.optInt("process");
		if (process == 0) {
			status.setText("未发货");
		} else if (1 == process) {
			status.setText("已发货");
		} else if (2 == process) {
			status.setText("已完成");
		} else {
			status.setText("已取消");
		}
		kuaidTv.setText("快递公司：" + object.optString("courier_name"));
		kdnumTv.setText("出单编号：" + object.optString("courier_number"));
	}

	@OnClick(R.id.confirm_tv)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.confirm_tv:
				confirmOrder();
				break;
		}
	}

	private void confirmOrder() {
		LoadDialog.show(mContext);
		HashMap<String, String> map = new HashMap<>();
		map.put("order_id", orderId);
		NetHelper.rawPost("api/order/confirmOrder", map).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> res) {
				try {
					// The dialog is dismissed before parsing, so it closes even when parsing
					// throws.
					LoadDialog.dismiss(mContext);
					ResponseBody body = res.body();
					if (null == body) {
						body = res.errorBody();
					}
					if (null != body) {
						JSONObject object = new JSONObject(body.string());
						if (object.optInt("code") == 1) {
							CustomToast.showToast(mContext, "收货成功");
							Intent intent = new Intent();
							// Passes back the list position the caller supplied, or -1 if none was
							// given, so the caller can update that row.
							intent.putExtra("position", getIntent().getIntExtra("position", -1));
							// Result code 60 is the value the caller is expected to check. Failure
							// paths set no result, and the activity stays open.
							setResult(60, intent);
							finish();
						} else {
							CustomToast.showToast(mContext, object.optString("msg"));
						}
					} else {
						CustomToast.showToast(mContext, "收货失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
					CustomToast.showToast(mContext, "收货失败");
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				LoadDialog.dismiss(mContext);
				if (t instanceof ConnectException) {
					CustomToast.showToast(mContext, "网络连接失败");
				} else {
					CustomToast.showToast(mContext, "收货失败");
				}
			}

		});
	}

}
