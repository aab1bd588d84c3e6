/*
 * Runs the daily sign-in screen: a seven-day strip of reward cells, the member's streak and
 * points, and a short fixed list of points rules. On setup it fills the labels from values cached
 * in User. It then starts two requests in parallel, one for each day's reward amount and one for
 * the streak, score and today's state, and a tap on any enabled day cell posts a sign-in. Each
 * successful response updates User and redraws the strip through setSignDay. Every request is kept
 * in callList so onDestroy can cancel whatever is still pending.
 */
package com.solratra.auction.ui.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.IntegralInfoActivity;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.DeviceUtils;
import com.solratra.auction.widget.LoadDialog;
import com.solratra.auction.widget.SignRuleDialog;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInActivity extends IBaseActivity {
	@BindView(R.id.recycler)
	RecyclerView recycler;
	@BindView(R.id.sign_tv)
	TextView signTv;
	@BindView(R.id.sing_num)
	TextView singNum;
	@BindView(R.id.ingegral_tv)
	TextView ingegralTv;
	@BindView(R.id.view_1)
	LinearLayout view1;
	@BindView(R.id.view_2)
	LinearLayout view2;
	@BindView(R.id.view_3)
	LinearLayout view3;
	@BindView(R.id.view_4)
	LinearLayout view4;
	@BindView(R.id.view_5)
	LinearLayout view5;
	@BindView(R.id.view_6)
	LinearLayout view6;
	@BindView(R.id.view_7)
	LinearLayout view7;
	@BindView(R.id.jf1_tv)
	TextView jf1Tv;
	@BindView(R.id.jf2_tv)
	TextView jf2Tv;
	@BindView(R.id.jf3_tv)
	TextView jf3Tv;
	@BindView(R.id.jf4_tv)
	TextView jf4Tv;
	@BindView(R.id.jf5_tv)
	TextView jf5Tv;
	@BindView(R.id.jf6_tv)
	TextView jf6Tv;
	@BindView(R.id.jf7_tv)
	TextView jf7Tv;
	@BindView(R.id.status)
	TextView statusTv;
	@BindView(R.id.toast_view)
	View toastView;
	@BindView(R.id.sign_num)
	TextView signNum;
	@BindView(R.id.hdjf_tv)
	TextView hdjfTv;

	/**
	 * Holds every request this screen starts, including each repeated sign-in attempt, so
	 * onDestroy can cancel them; it is created in initData, which has to run before any request is
	 * made.
	 */
	private List<Call> callList;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isHome = true;
		whiteStatus = false;
		setContentView(R.layout.activity_sign);
	}

	@Override
	public void initData() {
		// Capacity 3 fits the two requests started below plus one sign-in; further sign-in taps
		// simply grow the list.
		callList = new ArrayList<>(3);
		// Sizes the status spacer to the system status bar height on KitKat and later, and
		// collapses it to zero below that.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusTv.getLayoutParams();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			layoutParams.height = DeviceUtils.getStatusBarHeight(this);
		} else {
			layoutParams.height = 0;
		}

		// Shows the cached streak and score at once; signScore overwrites both when the server
		// answers.
		singNum.setText("连续" + User.getNum() + "天");
		ingegralTv.setText("我的积分：" + User.getScore());

		recycler.setNestedScrollingEnabled(false);
		recycler.setLayoutManager(new LinearLayoutManager(mContext));
		JSONArray datas = new JSONArray();
		datas.put("1、积分可用于大市场免费兑换商品。");
		datas.put("2、积分可兑换拼豆继续参与竞买活动。");
		datas.put("3、最终解释权归竞买系统所有，对于恶意扰乱规则用户，我们将有权对其账号进行积分扣除等处理措施!");
		recycler.setAdapter(new IntegralDesAdapter(mContext, datas));

		// Both requests run concurrently and may finish in either order. That order does not
		// matter because setJiFen only sets reward texts, while setSignDay only sets enabled
		// state, backgrounds and text colours.
		signList();
		signScore();
	}

	@OnClick({R.id.back, R.id.jfmx_tv, R.id.rule_view, R.id.view_1, R.id.view_2, R.id.view_3, R.id.view_4, R.id.view_5, R.id.view_6, R.id.view_7
			, R.id.close_img, R.id.toast_view})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				// The back arrow behaves like the system back key: it first hides the success
				// overlay and only finishes the screen when the overlay is already hidden.
				if (toastView.getVisibility() == View.VISIBLE) {
					toastView.setVisibility(View.GONE);
				} else {
					finish();
				}

				break;
			case R.id.rule_view:
				showRule();
				break;
			case R.id.jfmx_tv:
				startActivity(new Intent(mContext, IntegralInfoActivity.class));
				break;
			// All seven day cells send the same sign-in request, whichever one is tapped; cells
			// already marked signed are disabled by setSignDay, so taps on them do not reach this
			// handler.
			case R.id.view_1:
			case R.id.view_2:
			case R.id.view_3:
			case R.id.view_4:
			case R.id.view_5:
			case R.id.view_6:
			case R.id.view_7:
				createSign();
				break;
			case R.id.close_img:
			case R.id.toast_view:
				toastView.setVisibility(View.GONE);
				break;
		}
	}

	private void showRule() {
		new SignRuleDialog(mContext).show();
	}

	/**
	 * 获取用户签到信息
	 */
	private void signScore() {
		// Sends the member id so the reply carries that member's score, streak count and today's
		// sign-in flag.
		HashMap<String, String> map = new HashMap<>();
		map.put("member_id", User.getMemberId());
		Call<ResponseBody> call = NetHelper.rawPost("api/sign/signScore", map);
		callList.add(call);
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					// For a non-2xx reply Retrofit leaves body() null, so the error body is parsed
					// instead, letting the server's own code and msg reach the user.
					ResponseBody body = response.body();
					if (null == body) {
						body = response.errorBody();
					}
					if (body != null) {
						// string() consumes the body, so it is read only once. A missing or
						// non-numeric code becomes 0 through optInt and is handled as a failure
						// that shows msg.
						JSONObject jsonObject = new JSONObject(body.string());
						int code = jsonObject.optInt("code");
						if (code == 1) {
							JSONObject data = jsonObject.optJSONObject("data");

							// If data is absent, data is null; the resulting NullPointerException
							// is caught below and shows the generic failure toast.
							int score = data.optInt("score");
							int num = data.optInt("num");
							int isSign = data.optInt("is_sign");
							User.setScore(score);
							User.setNum(num);

							singNum.setText("连续" + num + "天");
							ingegralTv.setText("我的积分：" + score);

							//判断当天是否签到
							if (isSign == 0) {//已签到
								signTv.setText("已签到");
							} else {//未签到
								signTv.setText("未签到");
							}
							// Redraws the strip from the returned streak; for example, num 3 marks
							// days one to three as signed.
							setSignDay(num);
						} else {
							CustomToast.showToast(mContext, jsonObject.optString("msg"));
						}
					} else {
						CustomToast.showToast(mContext, "获取签到信息失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
					CustomToast.showToast(mContext, "获取签到信息失败");
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				if (t instanceof ConnectException) {
					CustomToast.showToast(mContext, "网络连接失败");
				} else {
					CustomToast.showToast(mContext, "获取签到信息失败");
				}
			}
		});
	}


	/**
	 * 签到积分列表
	 */
	private void signList() {
		// Unlike signScore, this request shows the loading dialog. Both callbacks dismiss it
		// before any parsing, so a parse error cannot leave it on screen.
		LoadDialog.show(mContext);
		HashMap<String, String> map = new HashMap<>();
		// No member id is sent; the request carries an empty map.
		Call<ResponseBody> call = NetHelper.rawPost("api/sign/signList", map);
		callList.add(call);
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					LoadDialog.dismiss(mContext);
					ResponseBody body = response.body();
					if (null == body) {
						body = response.errorBody();
					}
					if (body != null) {
						JSONObject jsonObject = new JSONObject(body.string());
						int code = jsonObject.optInt("code");
						if (code == 1) {
							// data is read as an array of per-day reward values in day order; a
							// missing array becomes null and setJiFen ignores it.
							setJiFen(jsonObject.optJSONArray("data"));
						} else {
							CustomToast.showToast(mContext, jsonObject.optString("msg"));
						}
					} else {
						CustomToast.showToast(mContext, "获取签到信息失败");
					}

				} catch (Exception e) {
					e.printStackTrace();
					CustomToast.showToast(mContext, "获取签到信息失败");
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				LoadDialog.dismiss(mContext);
				if (t instanceof ConnectException) {
					CustomToast.showToast(mContext, "网络连接失败");
				} else {
					CustomToast.showToast(mContext, "获取签到信息失败");
				}
			}
		});
	}

	/**
	 * 签到
	 */
	private void createSign() {
		LoadDialog.show(mContext);
		HashMap<String, String> map = new HashMap<>();
		map.put("member_id", User.getMemberId());
		Call<ResponseBody> call = NetHelper.rawPost("api/sign/createSign", map);
		callList.add(call);
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					LoadDialog.dismiss(mContext);
					ResponseBody body = response.body();
					if (null == body) {
						body = response.errorBody();
					}
					if (body != null) {
						JSONObject jsonObject = new JSONObject(body.string());
						int code = jsonObject.optInt("code");
						if (code == 1) {
							// Reveals the success overlay with the new streak count and the points
							// just earned; close_img, a tap on the overlay, or back hides it
							// again.
							toastView.setVisibility(View.VISIBLE);
							JSONObject data = jsonObject.optJSONObject("data");
							int num = data.optInt("num");
							int score = data.optInt("score");
							// sign_score is read as a string so it is shown exactly as sent, while
							// score is parsed as an int for User.
							String singScore = data.optString("sign_score");
							signNum.setText("已成功签到" + num + "天");
							hdjfTv.setText("已成功获得" + singScore + "积分");
							signTv.setText("已签到");//签到成功

							User.setNum(num);

							singNum.setText("连续" + num + "天");
							User.setScore(score);
							ingegralTv.setText("我的积分：" + score);
							// Re-renders the strip so the newly signed day is disabled and greyed
							// out.
							setSignDay(num);
						} else {
							CustomToast.showToast(mContext, jsonObject.optString("msg"));
						}
					} else {
						CustomToast.showToast(mContext, "签到失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
					CustomToast.showToast(mContext, "签到失败");
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				LoadDialog.dismiss(mContext);
				if (t instanceof ConnectException) {
					CustomToast.showToast(mContext, "网络连接失败");
				} else {
					CustomToast.showToast(mContext, "签到失败");
				}
			}
		});
	}

	private void setJiFen(JSONArray array) {
		// A missing or empty array leaves the current reward texts untouched.
		if (null == array || array.length() <= 0) {
			return;
		}
		// Index i fills day cell i+1. Entries past the seventh are ignored, and a shorter array
		// leaves the later cells unchanged. For example, ["5","10"] sets day one to 积分＋5 and day
		// two to 积分＋10.
		for (int i = 0; i < array.length(); i++) {
			if (i == 0) {
				jf1Tv.setText("积分＋" + array.optString(i));
			} else if (1 == i) {
				jf2Tv.setText("积分＋" + array.optString(i));
			} else if (2 == i) {
				jf3Tv.setText("积分＋" + array.optString(i));
			} else if (3 == i) {
				jf4Tv.setText("积分＋" + array.optString(i));
			} else if (4 == i) {
				jf5Tv.setText("积分＋" + array.optString(i));
			} else if (5 == i) {
				jf6Tv.setText("积分＋" + array.optString(i));
			} else if (6 == i) {
				jf7Tv.setText("积分＋" + array.optString(i));
			}
		}
	}

	private void setSignDay(int signDay) {
		// Resetting all seven cells first makes the result depend only on signDay, so a count
		// lower than before re-enables the later cells.
		setSign();
		// Marks the first min(signDay, 7) cells as signed. For example, 9 marks all seven because
		// indexes above 6 match no branch, and 0 or a negative count marks none.
		for (int i = 0; i < signDay; i++) {
			if (i == 0) {
				view1.setEnabled(false);
				view1.setBackgroundResource(R.drawable.yes_sign_bg);
				jf1Tv.setTextColor(getResources().getColor(R.color.color_999999));
			} else if (1 == i) {
				view2.setEnabled(false);
				view2.setBackgroundResource(R.drawable.yes_sign_bg);
				jf2Tv.setTextColor(getResources().getColor(R.color.color_999999));
			} else if (2 == i) {
				view3.setEnabled(false);
				view3.setBackgroundResource(R.drawable.yes_sign_bg);
				jf3Tv.setTextColor(getResources().getColor(R.color.color_999999));
			} else if (3 == i) {
				view4.setEnabled(false);
				view4.setBackgroundResource(R.drawable.yes_sign_bg);
				jf4Tv.setTextColor(getResources().getColor(R.color.color_999999));
			} else if (4 == i) {
				view5.setEnabled(false);
				view5.setBackgroundResource(R.drawable.yes_sign_bg);
				jf5Tv.setTextColor(getResources().getColor(R.color.color_999999));
			} else if (5 == i) {
				view6.setEnabled(false);
				view6.setBackgroundResource(R.drawable.yes_sign_bg);
				jf6Tv.setTextColor(getResources().getColor(R.color.color_999999));
			} else if (6 == i) {
				view7.setEnabled(false);
				view7.setBackgroundResource(R.drawable.yes_sign_bg);
				jf7Tv.setTextColor(getResources().getColor(R.color.color_999999));
			}
		}
	}

	private void setSign() {
		setStyle(view1, jf1Tv);
		setStyle(view2, jf2Tv);
		setStyle(view3, jf3Tv);
		setStyle(view4, jf4Tv);
		setStyle(view5, jf5Tv);
		setStyle(view6, jf6Tv);
		setStyle(view7, jf7Tv);
	}

	/**
	 * Restores the unsigned look and makes the cell clickable again, so a tap on it can trigger
	 * createSign.
	 */
	private void setStyle(View view, TextView textView) {
		view.setEnabled(true);
		view.setBackgroundResource(R.drawable.no_sign_bg);
		textView.setTextColor(getResources().getColor(R.color.color_323232));
	}

	@Override
	public void onBackPressed() {
		if (toastView.getVisibility() == View.VISIBLE) {
			toastView.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels every request still in flight, so none of them delivers a parsed response after
		// the screen closes.
		for (Call call : callList) {
			if (null != call) {
				call.cancel();
			}
		}
		super.onDestroy();
	}
}
