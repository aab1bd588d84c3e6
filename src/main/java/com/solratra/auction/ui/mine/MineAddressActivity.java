/*
 * Shows the member's delivery addresses and lets the user edit, delete or make one the default;
 * when started with the boolean extra "flag" set, tapping a row returns that address to the caller
 * instead. Every change funnels back through getAddress, which posts member_id, hands the returned
 * array to sortArray to put default rows first, and then calls showToast to switch the empty-state
 * view. The shared address_id field is written by the item click listener before any edit, delete
 * or default call reads it. Only a result code of 50 from AddAddressActivity triggers a reload.
 */
package com.solratra.auction.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.widget.LoadDialog;
import com.zhy.autolayout.utils.AutoUtils;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MineAddressActivity extends IBaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.toast_view)
    View toastView;
    private AddressAdapter adapter;
    /**
     * True when the caller opened this screen to pick an address; it enables returning the tapped
     * row and changes how the add button starts AddAddressActivity.
     */
    private boolean flag;
    /**
     * Written by the item click listener for every click type, so delAddress (after the dialog)
     * and editDefault always see the row that was clicked last.
     */
    private String address_id;
    /**
     * Holds only the most recent list request, which onDestroy cancels.
     */
    private Call call;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
    }

    @Override
    public void initData() {
        setTitle("管理收货地址");
        flag = getIntent().getBooleanExtra("flag", false);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Draws bg_color separators 10 percent-scaled units high, including one above the first
        // row and one below the last.
        recycler.addItemDecoration(new RecyclerViewItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.bg_color))
                .thickness(AutoUtils.getPercentHeightSize(10))
                .firstLineVisible(true)
                .lastLineVisible(true)
                .create());
        adapter = new AddressAdapter(mContext);
        recycler.setAdapter(adapter);
        // Click type codes: 2 opens the edit page, 1 asks to delete, -1 is a plain row tap that
        // only acts in picking mode, and any other value sets the default. address_id is stored
        // before branching so every branch and later callback uses this row.
        adapter.setOnItemClickListener((position, type) -> {
            JSONObject obj = adapter.getObj(position);
            address_id = obj.optString("address_id");
            if (2 == type) {
                Intent intent = new Intent(mContext, AddAddressActivity.class);
                intent.putExtra("address_id", address_id);
                // Request code 100 is not checked in onActivityResult; only a result code of 50
                // causes a reload.
                startActivityForResult(intent, 100);
            } else if (1 == type) {
                showDialog();
            } else if (-1 == type) {
                if (flag) {
                    Intent intent = new Intent();
                    intent.putExtra("address", obj.toString());
                    // Result code 50 carries the whole address JSON as a string under "address".
                    setResult(50, intent);
                    finish();
                }
            } else {
                editDefault();
            }
        });
        // getAddress does not show the loading dialog itself, so callers show it first and its
        // callbacks dismiss it.
        LoadDialog.show(mContext);
        getAddress();
    }

    /**
     * Sends member_id and, on code 1, passes the "data" array to sortArray; any other code shows
     * the server's msg. The error body is used when there is no body, so a server error message
     * can still be parsed and shown.
     */
    private void getAddress() {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", User.getMemberId());
        call = NetHelper.rawPost("api/address/getAddressList", map);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        responseBody = response.errorBody();
                    }
                    if (responseBody != null) {
                        // The body can be read only once; a body that is not valid JSON throws and
                        // is handled by the catch below.
                        JSONObject object = new JSONObject(responseBody.string());
                        if (object.optInt("code") == 1) {
                            JSONArray array = object.optJSONArray("data");
                            // A missing "data" array yields null, which sortArray ignores, leaving
                            // the old list on screen.
                            sortArray(array);
                        } else {
                            CustomToast.showToast(mContext, object.optString("msg"));
                        }
                    } else {
                        CustomToast.showToast(mContext, "获取收货地址失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "获取收货地址失败");
                }
                // Runs after every response, success or not, so the empty view always matches the
                // adapter's current contents.
                showToast();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                showToast();
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "获取收货地址失败");
                }
            }
        });
    }

    /**
     * On success the loading dialog is left open and getAddress is called to reload, and that call
     * dismisses it; every failure path dismisses the dialog here instead.
     */
    private void editDefault() {
        LoadDialog.show(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", User.getMemberId());
        map.put("address_id", address_id);
        Call call = NetHelper.rawPost("api/address/editDefault", map);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        responseBody = response.errorBody();
                    }
                    if (responseBody != null) {
                        JSONObject object = new JSONObject(responseBody.string());
                        if (object.optInt("code") == 1) {
                            CustomToast.showToast(mContext, "设置成功");
                            getAddress();
                        } else {
                            LoadDialog.dismiss(mContext);
                            CustomToast.showToast(mContext, object.optString("msg"));
                        }
                    } else {
                        LoadDialog.dismiss(mContext);
                        CustomToast.showToast(mContext, "设置失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadDialog.dismiss(mContext);
                    CustomToast.showToast(mContext, "设置失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "设置失败");
                }
            }
        });
    }

    /**
     * Rows whose "default" is 1 are inserted at index 0 and all others appended, so [A,
     * B(default), C] becomes [B, A, C]. With several defaults the later one ends up first: [D1, X,
     * D2] becomes [D2, D1, X].
     */
    private void sortArray(JSONArray array) {
        if (array != null) {
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                int isDef = obj.optInt("default");
                if (1 == isDef) {
                    list.add(0, obj);
                } else {
                    list.add(obj);
                }
            }
            adapter.setData(list);
        }
    }

    /**
     * Sends only address_id. The server's msg is shown whether deletion succeeded or not, and on
     * success the list is reloaded, which also dismisses the dialog.
     */
    private void delAddress() {
        LoadDialog.show(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("address_id", address_id);
        Call call = NetHelper.rawPost("api/address/delAddress", map);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        responseBody = response.errorBody();
                    }
                    if (responseBody != null) {
                        JSONObject object = new JSONObject(responseBody.string());
                        if (object.optInt("code") == 1) {
                            getAddress();
                        } else {
                            LoadDialog.dismiss(mContext);
                        }
                        CustomToast.showToast(mContext, object.optString("msg"));
                    } else {
                        LoadDialog.dismiss(mContext);
                        CustomToast.showToast(mContext, "删除收货地址失败");
                    }
                } catch (Exception e) {
                    LoadDialog.dismiss(mContext);
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "删除收货地址失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "删除收货地址失败");
                }
            }
        });
    }

    /**
     * delAddress runs only from the positive button, so nothing is deleted without confirmation.
     */
    private void showDialog() {
        new AlertDialog.Builder(this)
                .setTitle("删除提醒")
                .setMessage("确定要删除此收货地址吗")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    delAddress();
                }).create().show();
    }

    /**
     * In picking mode the add page is started without awaiting a result and receives flag and the
     * caller's "className" extra; otherwise it uses request code 100 so a result of 50 reloads the
     * list.
     */
    @OnClick(R.id.add_tv)
    public void onClick(View view) {
        if (flag) {
            Intent intent = new Intent(mContext, AddAddressActivity.class);
            intent.putExtra("flag", flag);
            intent.putExtra("className", getIntent().getStringExtra("className"));
            startActivity(intent);
        } else {
            startActivityForResult(new Intent(mContext, AddAddressActivity.class), 100);
        }
    }

    /**
     * Handler for reload_tv, told apart from the private overload by its View parameter; it shows
     * the loading dialog that getAddress expects.
     */
    @OnClick(R.id.reload_tv)
    public void getAddress(View view) {
        LoadDialog.show(mContext);
        getAddress();
    }

    /**
     * The empty-state view is visible only when the adapter has no items; any exception while
     * doing this is ignored.
     */
    private void showToast() {
        try {
            if (adapter.getItemCount() == 0) {
                toastView.setVisibility(View.VISIBLE);
            } else {
                toastView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of 50 reloads the list, whatever the request code.
        if (50 == resultCode) {
            LoadDialog.show(mContext);
            getAddress();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the list request is held in the field, so only that request is cancelled here.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
