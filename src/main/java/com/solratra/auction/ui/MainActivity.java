/*
 * Hosts five tab fragments under a bottom navigation bar, passes web-socket JSON messages on to
 * the home and class tabs, and runs a free-coin popup (zengbi_view). initData calls init, which
 * starts an async fetch of display names into User, builds the fragment list, queries claimable
 * coins when a member id is stored, and registers a local receiver for the "notifity" action.
 * coinNum fills and shows the popup, and a btn_view click either claims the coin through
 * receiveCoin or, once isReceive is true, closes the popup and toasts. The receiver registered in
 * init is unregistered in onDestroy, so init must have run before the activity is destroyed.
 */
package com.solratra.auction.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.base.AbsBaseWebSocketActivity;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.websocket.AbsBaseWebSocketService;
import com.solratra.auction.websocket.WebSocketService;
import com.solratra.auction.websocket.event.WebSocketSendDataErrorEvent;
import com.solratra.auction.widget.BottomNavigation;
import com.solratra.auction.widget.LoadDialog;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AbsBaseWebSocketActivity {

    @BindView(R.id.bottom_view)
    BottomNavigation bottomView;
    @BindView(R.id.zengbi_view)
    View zengbiView;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.btn_view)
    Button btnView;
    /**
     * Order of insertion in init is the tab index used by setCurrentItem: 0 home, 1 class, 2
     * shopping, 3 transaction, 4 mine.
     */
    private ArrayList<Fragment> list;
    private HomeFragment homeFragment;
    private ClassFragment classFragment;
    private ShoppingFragment shopFragment;
    private TransactionFragment tranFragment;
    private MineFragment mineFragment;
    private FragmentManager manager;
    /**
     * Re-read from User before each coin request; reads and the claim request send it as
     * "member_id".
     */
    private String memberId;
    /**
     * Amount string from the last successful coinNum response, shown in numTv and reused in the
     * success toast.
     */
    private String free_coin;
    /**
     * True after a successful claim, so the next btn_view click closes the popup instead of
     * posting again; coinNum resets it to false.
     */
    private boolean isReceive;

    private LocalBroadcastManager localBroadcastManager;
    private MyBroadcastReceiver broadcastReceiver;
    /**
     * Holds the latest "msg" extra and is assigned before the fragments' setNotification calls.
     */
    public String notifityMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHome = true;
        whiteStatus = false;
        setContentView(R.layout.activity_main);
    }

    @Override
    protected Class<? extends AbsBaseWebSocketService> getWebSocketClass() {
        // Tells the base activity which web-socket service class to use.
        return WebSocketService.class;
    }

    @Override
    protected void onCommonResponse(JSONObject jsonObject) {
        // Each fragment gets the message only while added and not detached, so a message arriving
        // before init or after removal is dropped for that fragment.
        if (classFragment != null && classFragment.isAdded() && !classFragment.isDetached()){
            classFragment.putMap(jsonObject);
        }
        if (homeFragment != null && homeFragment.isAdded() && !homeFragment.isDetached()){
            homeFragment.putMap(jsonObject);
        }
    }

    /**
     * Send errors are ignored here.
     */
    @Override
    protected void onErrorResponse(WebSocketSendDataErrorEvent errorEvent) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Resets the mine tab's data and then switches to index 4, the mine tab.
        if (mineFragment != null && mineFragment.isAdded() && !mineFragment.isDetached()){
            mineFragment.exitResetData();
        }
        setCurrentItem(4);
    }

    @Override
    public void initData() {
        init();
    }

    /**
     * getText is asynchronous, so it runs in parallel with the fragment setup below and its result
     * lands in User later.
     */
    private void init() {
        getText();
        list = new ArrayList<>();
        homeFragment = new HomeFragment();
        classFragment = new ClassFragment();
        shopFragment = new ShoppingFragment();
        tranFragment = new TransactionFragment();
        mineFragment = new MineFragment();
        manager = getSupportFragmentManager();
        list.add(homeFragment);
        list.add(classFragment);
        list.add(shopFragment);
        list.add(tranFragment);
        list.add(mineFragment);
        // The navigation gets the fragment manager before the fragment list.
        bottomView.setManager(manager);
        bottomView.setFragments(list);

        memberId = User.getMemberId();
        // TextUtils.isEmpty covers both null and "", so no coin query is made without a stored
        // member id.
        if (!TextUtils.isEmpty(memberId)) {
            coinNum();
        }

        // LocalBroadcastManager delivers only broadcasts sent inside this app process; this
        // registration is paired with the unregister in onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // 实例化广播接收服务对象
        broadcastReceiver = new MyBroadcastReceiver();
        // 实例化意图过滤器对象
        IntentFilter intentFilter = new IntentFilter("notifity");
        // 注册广播接收服务对象
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Non-static inner class, so it reads and writes the activity's fields and fragments directly.
     */
    class MyBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("notifity".equals(intent.getAction())) {
                if (intent != null) {
                    notifityMsg = intent.getStringExtra("msg");
                    // The fragments are created in init before the receiver is registered, so they
                    // are non-null here; only attached ones are told.
                    if (homeFragment.isAdded() && !homeFragment.isDetached()) {
                        homeFragment.setNotification();
                    }
                    if (tranFragment.isAdded() && !tranFragment.isDetached()) {
                        tranFragment.setNotification();
                    }
                }
            }
        }
    }

    /**
     * Shows the popup only when the response has code 1 and data with disabled 0 and status 1; for
     * example {"code":1,"data":{"disabled":0,"status":1,"free_coin":"5"}} sets numTv to "5" and
     * makes the popup visible, while disabled 1 or status 0 leaves it as it was.
     */
    private void coinNum() {
        HashMap<String, String> map = new HashMap<>();
        memberId = User.getMemberId();
        map.put("member_id", memberId);
        NetHelper.rawPost("api/freecoin/newFreeCoinNum", map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            LoadDialog.dismiss(mContext);
                            ResponseBody body = response.body();
                            // Falls back to the error body so a non-2xx reply's JSON is still
                            // parsed; any code other than 1 shows nothing.
                            if (body == null) {
                                body = response.errorBody();
                            }
                            if (body != null) {
                                JSONObject jsonObj = new JSONObject(body.string());
                                int code = jsonObj.optInt("code");
                                if (code == 1) {
                                    JSONObject data = jsonObj.optJSONObject("data");
                                    // A missing data object throws a NullPointerException that the
                                    // catch below swallows, leaving the popup hidden.
                                    int disabled = data.optInt("disabled");
                                    int status = data.optInt("status");
                                    if (disabled == 0 && 1 == status){
                                        free_coin = data.optString("free_coin");
                                        // A coin claimable again is claimed by btn_view, not
                                        // only toasted.
                                        isReceive = false;
                                        // Clears the success icon a previous claim may have set,
                                        // so the popup shows the number rather than a stale
                                        // result.
                                        imgView.setImageDrawable(null);
                                        numTv.setText(free_coin);
                                        zengbiView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Network failure is ignored and the popup stays hidden.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Posts the claim; imgView was disabled by onClick and is enabled again on every outcome
     * below. Code 1 marks the coin claimed, clears the number and shows the success icon; another
     * code toasts the server's "msg".
     */
    private void receiveCoin() {
        LoadDialog.show(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", memberId);
        NetHelper.rawPost("api/freecoin/receiveFreeCoin", map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            LoadDialog.dismiss(mContext);
                            ResponseBody body = response.body();
                            if (body == null) {
                                body = response.errorBody();
                            }
                            if (body != null) {
                                // body.string() reads the stream once; parse errors reach the
                                // catch and give the generic failure toast.
                                JSONObject jsonObj = new JSONObject(body.string());
                                int code = jsonObj.optInt("code");
                                if (code == 1) {
                                    isReceive = true;
                                    numTv.setText("");
                                    imgView.setImageResource(R.drawable.lqcg_icon);
                                } else {
                                    CustomToast.showToast(mContext, jsonObj.optString("msg"));
                                }
                            } else {
                                CustomToast.showToast(mContext, "领取增币失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomToast.showToast(mContext, "领取增币失败");
                        }
                        // Runs after success, error code and exception alike, so the user can
                        // retry.
                        imgView.setEnabled(true);

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LoadDialog.dismiss(mContext);
                        imgView.setEnabled(true);
                        // A ConnectException gets a distinct toast from other failures.
                        if (t instanceof ConnectException) {
                            CustomToast.showToast(mContext, "网络连接失败");
                        } else {
                            CustomToast.showToast(mContext, "获取详情失败");
                        }
                    }
                });
    }

    /**
     * Posts an empty map; on code 1 stores three display names in User. Any failure leaves User's
     * previous values in place.
     */
    private void getText() {
        HashMap<String, String> map = new HashMap<>();
        NetHelper.rawPost("api/config/text", map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            LoadDialog.dismiss(mContext);
                            ResponseBody body = response.body();
                            if (body == null) {
                                body = response.errorBody();
                            }
                            if (body != null) {
                                JSONObject jsonObj = new JSONObject(body.string());
                                int code = jsonObj.optInt("code");
                                if (code == 1) {
                                    // A null data object throws inside the try and is only logged.
                                    JSONObject joData = jsonObj.optJSONObject("data");
                                    String virtual_name = joData.optString("virtual_name"); // 虚拟货币名称
                                    String virtual_coin_name = joData.optString("virtual_coin_name"); // 虚拟货币简称
                                    String score_exchange_name = joData.optString("score_exchange_name"); // 积分兑换币名称

                                    User.setVirtual_name(virtual_name);
                                    User.setVirtual_coin_name(virtual_coin_name);
                                    User.setScore_exchange_name(score_exchange_name);

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * A click on zengbi_view itself falls to default and does nothing.
     */
    @OnClick({R.id.zengbi_view, R.id.close_img, R.id.btn_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_img:
                // close_img only hides the popup; isReceive and free_coin are kept.
                if (zengbiView.getVisibility() != View.GONE){
                    zengbiView.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_view:
                // After a successful claim the button only closes and toasts, e.g. "您已成功领取" + "5"
                // + "赠币" when free_coin is "5".
                if (isReceive){
                    zengbiView.setVisibility(View.GONE);
                    CustomToast.showToast(mContext, "您已成功领取" + free_coin + "赠币");
                }else {
                    // imgView is disabled before the request and enabled again in receiveCoin's
                    // callbacks.
                    imgView.setEnabled(false);
                    receiveCoin();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the popup is visible, back hides it and stops; a second back reaches the default
        // handling.
        if (zengbiView.getVisibility() != View.GONE) {
            zengbiView.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * i indexes the list built in init, 0 to 4.
     */
    public void setCurrentItem(int i) {
        bottomView.setCurrentItem(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 50 refreshes: the mine tab reloads its info, and if a member id is now
        // stored the coin query reruns and the home tab (index 0) is selected.
        if (50 == resultCode) {
            if (mineFragment != null && mineFragment.isAdded() && !mineFragment.isDetached()) {
                mineFragment.setInfo();
            }
            if (!TextUtils.isEmpty(User.getMemberId())) {
                coinNum();
                setCurrentItem(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in init; init must have run, since localBroadcastManager
        // is otherwise null.
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }
}
