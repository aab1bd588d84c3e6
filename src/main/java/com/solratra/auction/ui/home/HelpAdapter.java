/*
 * The rows of a help page: each entry's title above its content. getHelp(type) asks
 * api/help/help for the page of that type (a list of {title, content}) and shows it.
 */
package com.solratra.auction.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratra.auction.R;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.CustomToast;

import java.net.ConnectException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ViewHolder> {
    private Context context;
    /**
     * The help entries as returned; null until a load succeeds, which getItemCount reads as zero
     * rows.
     */
    private JSONArray array;

    public HelpAdapter(Context context) {
        this.context = context;
    }

    public void getHelp(int type) {
        HashMap<String, String> map = new HashMap<>();
        // type is sent as a string, so HelpActivity's 1 becomes "1".
        map.put("type", String.valueOf(type));
        NetHelper.rawPost("api/help/help", map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Falls back to the error body; with neither body, body.string() throws and
                    // the catch shows the fetch-failed toast.
                    ResponseBody body = response.body() == null ? response.errorBody() : response.body();
                    JSONObject object = new JSONObject(body.string());
                    if (object.optInt("code") == 1) {
                        // A successful load replaces the whole array and redraws every row; a data
                        // field that is missing or not an array gives null, and so zero rows.
                        array = object.optJSONArray("data");
                        notifyDataSetChanged();
                    } else {
                        // Any other code shows the server's msg and keeps the rows already shown.
                        CustomToast.showToast(context, object.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(context, "获取帮助失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A connection failure and any other failure get different messages.
                CustomToast.showToast(context, t instanceof ConnectException ? "网络连接失败" : "获取帮助失败");
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated against the RecyclerView parent without being attached to it, as
        // RecyclerView requires.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_help, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // optString gives an empty string for a missing title or content.
        JSONObject entry = array.optJSONObject(position);
        holder.titleTv.setText(entry.optString("title"));
        holder.contentTv.setText(entry.optString("content"));
    }

    @Override
    public int getItemCount() {
        return array == null ? 0 : array.length();
    }

    /**
     * Non-static, so each holder refers to its adapter; its fields are filled by
     * HelpAdapter$ViewHolder_ViewBinding through ButterKnife.bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.content_tv)
        TextView contentTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
