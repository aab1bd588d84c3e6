/*
 * Lets the member view and edit their profile: nickname, sex and avatar. initData loads the
 * current values from the server, and the avatar is picked by camera or gallery, turned into
 * base64 on a background thread and uploaded. The upload's returned image URL is kept in path.
 * Leaving the screen, by either back route, runs update(), which sends only the fields that
 * changed and then finishes. Every request is kept in callList so that onDestroy can cancel
 * whatever is still pending.
 */
package com.solratra.auction.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.TakePhotoActivity;
import com.solratra.auction.ui.UpdatePassActivity;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.TakePhotoUtil;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.ActionSheet;
import com.solratra.auction.widget.CircleImageView;
import com.solratra.auction.widget.LoadDialog;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TResult;
import com.zhy.autolayout.utils.AutoUtils;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineInfoActivity extends TakePhotoActivity {

	@BindView(R.id.header_img)
	CircleImageView headerImg;
	@BindView(R.id.nick_edit)
	EditText nickEdit;
	@BindView(R.id.sex_tv)
	TextView sexTv;
	@BindView(R.id.bind_tv)
	TextView bindTv;
	/**
	 * Created in initData before the first request. Every enqueued call is added here so that
	 * onDestroy can cancel it.
	 */
	private List<Call> callList;
	/**
	 * Holds the name and sex as last loaded by getInfo. update() compares the edited text against
	 * them to decide what to send. If loading failed they stay null, so equals is false and the
	 * current text is always sent.
	 */
	private String name;
	private String sex;
	/**
	 * The server's img_url of the uploaded avatar. upload() clears it and sets it on success, so
	 * update() sends thumb only after a successful upload.
	 */
	private String path;
	private String imgBase64;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mineinfo);
	}

	@Override
	public void initData() {
		setTitle("我的信息");

		callList = new ArrayList<>();
		// Must run after callList is created, because getInfo adds its call to that list.
		getInfo();
	}

	// 获取个人信息
	private void getInfo() {
		LoadDialog.show(mContext);
		Map<String, String> map = new HashMap<>();
		map.put("member_id", User.getMemberId());
		map.put("token", User.getToken());
		Call<ResponseBody> call = NetHelper.rawPost("api/member/info", map);
		callList.add(call);
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					LoadDialog.dismiss(mContext);
					ResponseBody body = response.body();
					// On a non-2xx response the server's JSON is read from the error body instead,
					// so its code field is still checked.
					if (body == null) {
						body = response.errorBody();
					}
					if (body == null) {
						CustomToast.showToast(mContext, "获取我的信息失败");
					} else {
						JSONObject object = new JSONObject(body.string());
						int code = object.optInt("code");
						// A code of 1 marks success. Any other value, or a missing code, which
						// optInt reads as 0, shows the failure toast.
						if (code == 1) {
							JSONObject dataObj = object.optJSONObject("data");
							name = dataObj.optString("name");
							sex = dataObj.optString("sex");
							String header = dataObj.optString("thumb");
							if (Utils.noEmpty(name)) {
								nickEdit.setText(name);
								// Places the cursor after the loaded nickname, for example at
								// index 4 for a four-character name.
								nickEdit.setSelection(name.length());
							}
							if (Utils.noEmpty(sex)) {
								sexTv.setText(sex);
							}
							if (Utils.noEmpty(header)) {
								Glide.with(mContext).load(Utils.getImgUrl(header)).error(R.drawable.normal_header).into(headerImg);
							}
						} else {
							CustomToast.showToast(mContext, "获取我的信息失败");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					CustomToast.showToast(mContext, "获取我的信息失败");
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				LoadDialog.dismiss(mContext);
				// Only a connection failure gets the network message; timeouts and other errors
				// show the generic failure text.
				if (t instanceof ConnectException) {
					CustomToast.showToast(mContext, "网络连接失败");
				} else {
					CustomToast.showToast(mContext, "获取我的信息失败");
				}
			}
		});
	}

	@OnClick({R.id.header_view, R.id.sex_view, R.id.bind_view, R.id.pass_view})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.header_view:
				showActionSheet();
				break;
			case R.id.sex_view:
				showSexAction();
				break;
			case R.id.bind_view:
				//绑定手机号
				startActivityForResult(new Intent(mContext, BindPhoneActivity.class), 10);
				break;
			case R.id.pass_view:
				//重置密码
				Intent intent = new Intent(mContext, UpdatePassActivity.class);
				intent.putExtra("isResetPass", true);
				startActivityForResult(intent, 10);
				break;
		}
	}

	@Override
	public void takeSuccess(TResult result) {
		super.takeSuccess(result);
		// The dialog cannot be cancelled, and only upload()'s callbacks or a failed encoding
		// dismiss it, so it covers the whole encode-and-upload sequence.
		LoadDialog.show(mContext, "", false);
		String file = result.getImage().getCompressPath();
		// Base64 encoding of the image file runs off the main thread. The handler then brings
		// control back to the main thread for the network call.
		new Thread(() -> {
			try {
				imgBase64 = Utils.bitmapToBase64(file);
				handler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
				runOnUiThread(() -> {
					LoadDialog.dismiss(mContext);
					CustomToast.showToast(mContext, "上传图片失败");
				});
			}
		}).start();
	}

	/**
	 * Any message triggers upload(), whatever its what value. The Handler is created while the
	 * activity is constructed, so handleMessage runs on that thread's looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			upload();
		}
	};

	private void showActionSheet() {
		ActionSheet.createBuilder(mContext, getSupportFragmentManager()).setCancelContent("取消").
				setOtherContents("相机", "相册")
				.setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
			@Override
			public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
			}

			@Override
			public void onOtherButtonClick(ActionSheet actionSheet, int index) {
				// Both sources use the same crop size: 110 percent-width units in each direction.
				// Index 0 is the camera, and any other index is the gallery.
				int windowSize = AutoUtils.getPercentWidthSize(110);
				if (index == 0) {
					TakePhotoUtil.getInstance().onClick(0, getTakePhoto(), windowSize, windowSize, true);
				} else {
					TakePhotoUtil.getInstance().onClick(1, getTakePhoto(), windowSize, windowSize, true);
				}
			}
		}).show();
	}

	//修改性别
	private void showSexAction() {
		ActionSheet.createBuilder(mContext, getSupportFragmentManager()).setCancelContent("取消").
				setOtherContents("男", "女")
				.setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
			@Override
			public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
			}

			@Override
			public void onOtherButtonClick(ActionSheet actionSheet, int index) {
				// Only the label changes here. The choice is sent to the server when the screen is
				// left, through update().
				if (index == 0) {
					sexTv.setText("男");
				} else {
					sexTv.setText("女");
				}
			}
		}).show();
	}

	/**
	 * The title-bar back and the system back both go through update(), which always calls finish
	 * itself, either at once or after its request ends.
	 */
	@Override
	public void backListener() {
		update();
	}

	@Override
	public void onBackPressed() {
		update();
	}

	private void update() {
		Map map = new HashMap<>();
		String nickNew = nickEdit.getText().toString().trim();
		String sexNew = sexTv.getText().toString().trim();
		if (!nickNew.equals(name)) {
			map.put("name", nickNew);
		}
		if (!sexNew.equals(sex)) {
			map.put("sex", sexNew);
		}
		if (Utils.noEmpty(path)) {
			map.put("thumb", path);
		}
		// If nothing differs and no avatar was uploaded, the screen closes without a request.
		if (map.size() == 0) {
			finish();
			return;
		}
		map.put("member_id", User.getMemberId());
		// The sex text is mapped to 1 or 2 whenever it is non-empty, even if only the name
		// changed. For example, an unchanged "男" with a new nickname still sends sex=1. The raw
		// Map type is what allows the Integer value.
		if (Utils.noEmpty(sexNew)) {//性别，1男，2女
			if ("男".equals(sexNew)) {
				map.put("sex", 1);
			} else {
				map.put("sex", 2);
			}
		}
		LoadDialog.show(mContext);
		Call<ResponseBody> call = NetHelper.rawPost("api/member/updateMemberInfo", map);
		callList.add(call);
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					LoadDialog.dismiss(mContext);
					ResponseBody body = response.body();
					if (body == null) {
						body = response.errorBody();
					}
					if (body != null) {
						JSONObject object = new JSONObject(body.string());
						int code = object.optInt("code");
						// On success a newly uploaded avatar's path is stored into User as the thumb.
						if (code == 1 && Utils.noEmpty(path)) {
							User.setThumb(path);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The screen finishes whatever the outcome: success, error code or a parse
				// exception.
				finish();
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				LoadDialog.dismiss(mContext);
				finish();
			}
		});
	}

	//图片上传
	private void upload() {
		// Cleared first so that a failed upload leaves nothing for update() to send as thumb.
		path = "";
		Map<String, String> map = new HashMap<>();
		map.put("img", imgBase64);
		Call<ResponseBody> call = NetHelper.rawPost("api/upload/index", map);
		callList.add(call);
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					LoadDialog.dismiss(mContext);
					ResponseBody body = response.body();
					if (body == null) {
						body = response.errorBody();
					}
					if (body == null) {
						CustomToast.showToast(mContext, "上传图片失败");
					} else {
						JSONObject object = new JSONObject(body.string());
						int code = object.optInt("code");
						JSONObject dataObj = object.optJSONObject("data");
						if (code == 1) {
							// The server's relative img_url is kept for update(); getImgUrl turns
							// it into a loadable address only for display.
							path = dataObj.optString("img_url");
							Glide.with(mContext).load(Utils.getImgUrl(path)).into(headerImg);
						} else {//失败了
							CustomToast.showToast(mContext, object.optString("msg"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					CustomToast.showToast(mContext, "上传图片失败");
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				LoadDialog.dismiss(mContext);
				if (t instanceof ConnectException) {
					CustomToast.showToast(mContext, "网络连接失败");
				} else {
					CustomToast.showToast(mContext, "上传图片失败");
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cancelling the pending calls, and an encoded avatar's message that has not started its
		// upload, keeps them from touching views and dialogs after the activity is gone.
		for (Call call : callList) {
			if (call != null) {
				call.cancel();
			}
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
