/*
 * RecyclerView adapter for a list of TeamBean members, showing each one's avatar, name and
 * creation time in the adapter_team row layout. The list is created on the first non-empty setData
 * call and only grows by appending, so loading a fresh first page needs clear to be called first.
 * Avatars load through Glide from Utils.getImgUrl, with normal_header shown when a load fails.
 */
package com.solratra.auction.ui.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratra.auction.R;
import com.solratra.auction.bean.TeamBean;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.ViewHolder>{

    private Context context;
    /**
     * Null until the first non-empty setData call; getItemCount treats null as zero rows.
     */
    private List<TeamBean> list;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public TeamAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TeamBean> data) {
        // Null or empty input is ignored without a notify, so an empty later page leaves the shown
        // rows unchanged.
        if (null == data || data.size() == 0) return;
        if (null == list) list = new ArrayList<>();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        // Skips the notify when there is nothing to remove.
        if (null != list && list.size() > 0) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_team, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // list is non-null here, because getItemCount returns 0 while list is null, so no row gets
        // bound.
        TeamBean teamBean = list.get(position);
        viewHolder.timeTv.setText(teamBean.getCreate_time());
        String url = teamBean.getUrl();
        String thumb = teamBean.getThumb();
        // The image address comes from url and thumb through Utils.getImgUrl; any load error falls
        // back to the normal_header drawable.
        Glide.with(context).load(Utils.getImgUrl(url,thumb)).error(R.drawable.normal_header).into(viewHolder.imgView);
        // The member's name goes into the view bound as phone_tv.
        viewHolder.phoneTv.setText(teamBean.getName());
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_view)
        CircleImageView imgView;
        @BindView(R.id.phone_tv)
        TextView phoneTv;
        @BindView(R.id.time_tv)
        TextView timeTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the three row views, then AutoUtils.auto rescales the row's layout sizes to
            // the screen.
            ButterKnife.bind(this,itemView);
            AutoUtils.auto(itemView);
        }
    }
}
