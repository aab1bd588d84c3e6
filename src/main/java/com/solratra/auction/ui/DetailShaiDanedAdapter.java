/*
 * Shows a list of DetailShaiDanBean items in a RecyclerView, one adapter_shaidaned row each.
 * setData swaps in a new list and redraws, onCreateViewHolder inflates a row that ViewHolder binds
 * with ButterKnife, and onBindViewHolder copies the bean's text into the row and loads images into
 * it with Glide. Until setData is called the list is null and the adapter reports no items, so it
 * can be attached before data arrives.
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
import java.util.List;

public class DetailShaiDanedAdapter extends RecyclerView.Adapter<DetailShaiDanedAdapter.ViewHolder> {

    /**
     * Held by reference; later changes made to this list elsewhere appear only after another
     * notify call.
     */
    private List<DetailShaiDanBean> list;
    private Context context;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public DetailShaiDanedAdapter(Context context) {
        this.context = context;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because no finer change is reported.
     */
    public void setData(List<DetailShaiDanBean> list) {
        this.list = list;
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
        // Fixed sample images; the one for img1 replaces the item image loaded above
        Glide.with(context).load("http://t2.hddhhn.com/uploads/tu/201703/327/16.png").centerCrop().into(viewHolder.img1);
        Glide.with(context).load("http://t2.hddhhn.com/uploads/tu/201804/9999/36026bf62c.jpg").centerCrop().into(viewHolder.img2);
        Glide.with(context).load("https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1528377787&di=c290087df0f8f1be8ac3030169d0aa49&src=http://pic1.16pic.com/00/07/66/16pic_766152_b.jpg").centerCrop().into(viewHolder.img3);
        Glide.with(context).load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1528387700892&di=4e9f8184a84f85f6449699ca104d3a3b&imgtype=0&src=http%3A%2F%2Fpic21.photophoto.cn%2F20111106%2F0020032891433708_b.jpg").centerCrop().into(viewHolder.img4);
        Glide.with(context).load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1528387700892&di=7ac6f1b6173954e54e5e013d34ec0993&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fpic%2F3%2F8a%2F1efa1227108.jpg").centerCrop().into(viewHolder.img5);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never calls onBindViewHolder before
        // setData.
        return list == null ? 0 : list.size();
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
