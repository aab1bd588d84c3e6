/*
 * Shows a list of DetailShaiDanBean items in a RecyclerView, one adapter_shaidaned row each.
 * setData appends a page and redraws, clear empties the list, onCreateViewHolder inflates a row
 * that ViewHolder binds with ButterKnife, and onBindViewHolder copies the bean's text into the row
 * and loads its images into it with Glide. The list starts empty, so the adapter can be attached
 * before data arrives.
 */
package com.solratra.auction.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratra.auction.R;
import com.solratra.auction.bean.DetailShaiDanBean;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailShaiDanedAdapter extends RecyclerView.Adapter<DetailShaiDanedAdapter.ViewHolder> {

    private List<DetailShaiDanBean> list = new ArrayList<>();
    private Context context;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public DetailShaiDanedAdapter(Context context) {
        this.context = context;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because no finer change is reported.
     */
    public void setData(List<? extends DetailShaiDanBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public DetailShaiDanedAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with false gives the row the parent's layout params while leaving the
        // RecyclerView to attach it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_shaidaned, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(DetailShaiDanedAdapter.ViewHolder viewHolder, int i) {
        // Position i always lies within the list, since getItemCount reports its size and
        // RecyclerView binds only positions below that.
        DetailShaiDanBean bean = list.get(i);
        // Text goes in as the bean gives it: create time, name into phoneTv, and title into
        // nameTv.
        viewHolder.timeTv.setText(bean.getCreate_time());
        viewHolder.phoneTv.setText(bean.getName());
        viewHolder.nameTv.setText(bean.getTitle());
        String img_url = bean.getImg_url();
        String thumb = bean.getThumb();
        // Glide loads the image address built from img_url and thumb, and centerCrop fills img1
        // and crops whatever overflows.
        Glide.with(context).load(Utils.getImgUrl(img_url, thumb)).centerCrop().into(viewHolder.img1);
        viewHolder.contentTv.setText(bean.getRemark());
        // The review's own photos fill img1..img5 in order; slots past them are hidden.
        ImageView[] imgs = {viewHolder.img1, viewHolder.img2, viewHolder.img3, viewHolder.img4, viewHolder.img5};
        List<String> thumbs = bean.getThumbs();
        for (int n = 0; n < imgs.length; n++) {
            boolean has = thumbs != null && n < thumbs.size();
            imgs[n].setVisibility(has ? View.VISIBLE : View.GONE);
            if (has) {
                Glide.with(context).load(Utils.getImgUrl(thumbs.get(n))).centerCrop().into(imgs[n]);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Its view fields stay null until ButterKnife.bind runs in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header_img)
        CircleImageView header;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.phone_tv)
        TextView phoneTv;
        @BindView(R.id.phone_view)
        FrameLayout phoneView;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.img_1)
        ImageView img1;
        @BindView(R.id.img_2)
        ImageView img2;
        @BindView(R.id.img_3)
        ImageView img3;
        @BindView(R.id.img_4)
        ImageView img4;
        @BindView(R.id.img_5)
        ImageView img5;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding comes first so the fields are set before AutoUtils.auto runs and before any
            // bind call uses them.
            ButterKnife.bind(this, itemView);
            AutoUtils.auto(itemView);
        }
    }
}
