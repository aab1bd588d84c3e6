/*
 * Shows reward records held in a JSON array, one row each, with time, name, title and an avatar
 * image. setData swaps in the whole array and redraws every row; each holder binds its views
 * through ButterKnife and scales them with AutoUtils.
 */
package com.solratra.auction.ui.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratra.auction.R;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.zhy.autolayout.utils.AutoUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardListAdapter extends RecyclerView.Adapter<RewardListAdapter.ViewHolder> {

    private Context context;
    /**
     * Stays null until setData, and getItemCount reports zero items while it is null.
     */
    private JSONArray array;

    public RewardListAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces the whole array rather than appending, so every row is rebound.
     */
    public void setData(JSONArray array){
        this.array = array;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_reward, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each element is read as an object; missing keys show up as empty text because optString
        // returns "" for them.
        JSONObject object = array.optJSONObject(position);
        holder.timeTv.setText(object.optString("create_time"));
        holder.phoneTv.setText(object.optString("name"));
        holder.nameTv.setText(object.optString("title"));

        String url = object.optString("url");
        String img = object.optString("thumb");

        // The image address comes from Utils.getImgUrl using the url and thumb fields; if the load
        // fails, Glide shows the default header drawable instead.
        Glide.with(context)
                .load(Utils.getImgUrl(url, img))
                .error(R.drawable.normal_header)
                .into(holder.headerImg);
    }

    @Override
    public int getItemCount() {
        return array == null ? 0 : array.length();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_img)
        CircleImageView headerImg;
        @BindView(R.id.phone_tv)
        TextView phoneTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.name_tv)
        TextView nameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must follow ButterKnife.bind; it rescales the already inflated row views for the
            // screen.
            AutoUtils.autoSize(itemView);
        }
    }
}
