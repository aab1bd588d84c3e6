/*
 * Displays the user's auction entries in a RecyclerView, one row per CompeteBean, choosing each
 * row's texts, icons and action buttons from the bean's type string. Beans arrive through addData
 * and are held in the adapter's own list, which clear and remove shrink, each change followed by a
 * full refresh. onBindViewHolder writes the row position into both button tags and attaches click
 * handlers that read the tag back at click time, look the bean up again and pass an action code
 * with an auction or order id to the one OnItemClickListener, if set.
 */
package com.solratra.auction.ui.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratra.auction.R;
import com.solratra.auction.bean.CompeteBean;
import com.solratra.auction.utils.Utils;
import com.bumptech.glide.Glide;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的—竞拍
 */

public class MineCompeteAdapter extends RecyclerView.Adapter<MineCompeteAdapter.ViewHolder> {
    /**
     * Used to inflate rows, load images through Glide and read colors.
     */
    private Context context;
    /**
     * Stays null until the first non-empty addData.
     */
    private List<CompeteBean> list;

    public MineCompeteAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null when there are no beans; otherwise position must lie within the list or
     * ArrayList.get throws IndexOutOfBoundsException.
     */
    public CompeteBean getBean(int position) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        return list.get(position);
    }


    /**
     * Refreshes only when something was actually removed.
     */
    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * A full refresh rebinds every visible row, so the position tags on their buttons shift to
     * match the list; e.g. after removing 1, the row that was at 2 is rebound with tag 1.
     */
    public void remove(int position) {
        if (list != null && list.size() > 0) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends data to the adapter's own list, creating it on first use, so later additions to or
     * removals from the caller's list do not alter the rows; null or empty input is ignored
     * without a refresh.
     */
    public void addData(List<CompeteBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving the attaching to it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_minecompete, parent, false));
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list keeps onBindViewHolder, which reads list unguarded, from
        // running before data arrives.
        return list == null ? 0 : list.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CompeteBean bean = list.get(position);
        String type = bean.getType();
        // Tags are rewritten on each bind because the click handlers use them, not a captured
        // index, to find the bean.
        holder.btn1.setTag(position);
        holder.btn2.setTag(position);
        //重置按钮状态
        holder.btn1.setVisibility(View.GONE);
        // The holder may be recycled from a row of another type, so these views are reset first
        // and each type branch then turns on only its own.
        holder.btn2.setVisibility(View.GONE);
        holder.typeImg.setVisibility(View.GONE);
        holder.btnView.setVisibility(View.GONE);
        holder.chengjView.setVisibility(View.GONE);
        holder.priceTv.setVisibility(View.VISIBLE);
        holder.jingmTv.setText("竞买价：");

        // Only the bought branch uses this flag, to decide whether the share button appears.
        int is_sunburn = bean.getIs_sunburn();
        // The default color is restored because the not-bought branch with a nonzero flag turns
        // numTv red for the deal price.
        holder.numTv.setTextColor(context.getResources().getColor(R.color.color_323232));
        if ("buying".equals(type)) {//进行中
            holder.statusTv.setVisibility(View.VISIBLE);
            holder.jiesView.setVisibility(View.GONE);
            holder.statusTv.setText("进行中");

            setBuying(holder.btn1, holder.btn2);
            holder.btnView.setVisibility(View.VISIBLE);
            holder.numText.setText("我出价：");
            holder.numTv.setText(bean.getClick_num() + "次");

        } else if ("buyed".equals(type)) {//已买到
            holder.jiesView.setVisibility(View.VISIBLE);
            holder.statusTv.setVisibility(View.GONE);

            holder.typeImg.setVisibility(View.VISIBLE);
            holder.typeImg.setImageResource(R.drawable.maidao_icon);
            holder.jiesTv.setText(bean.getDiscount() + "%");
            holder.numText.setText("我出价：");
            holder.numTv.setText(bean.getClick_num() + "次");

            holder.btnView.setVisibility(View.VISIBLE);
            setBuyed(holder.btn1, holder.btn2, is_sunburn, bean.getProcess());
        } else if ("nobuyed".equals(type)) {//未买到
            // A flag of 0 shows the refund notice and a next-round button in place of the price;
            // any other value shows the deal price, winner name, discount and returned coins.
            if (bean.getNobyed_flag() == 0) {
                holder.btnView.setVisibility(View.VISIBLE);
                holder.btn2.setVisibility(View.VISIBLE);
                holder.jiesView.setVisibility(View.GONE);

                holder.statusTv.setVisibility(View.GONE);
                holder.priceTv.setVisibility(View.GONE);

                holder.numText.setText("已退款，已送积分");
                holder.numTv.setText("");
                holder.jingmTv.setText("未达到保底价");

                holder.btn2.setText("进入下一期");
                nextAuction(holder.btn2);
            } else {
                holder.statusTv.setText("未买到");
                holder.jiesView.setVisibility(View.VISIBLE);
                holder.statusTv.setVisibility(View.GONE);

                holder.jiesTv.setText(bean.getDiscount() + "%");
                holder.numTv.setTextColor(context.getResources().getColor(R.color.color_f0341f));
                holder.numText.setText("成交价：");
                holder.numTv.setText(bean.getDeal_price());

                holder.chengjView.setVisibility(View.VISIBLE);
                holder.chengjTv.setText("成交人：" + bean.getDeal_name());

                holder.typeImg.setVisibility(View.VISIBLE);
                holder.typeImg.setImageResource(R.drawable.yichengjiao_icon);
                holder.tuihTv.setText(bean.getReturn_free_coin());

            }

        } else if ("nopay".equals(type)) {//未支付
            holder.jiesView.setVisibility(View.VISIBLE);
            holder.statusTv.setVisibility(View.GONE);
            holder.btnView.setVisibility(View.VISIBLE);

            holder.jiesTv.setText(bean.getDiscount() + "%");
            holder.numText.setText("我出价：");
            holder.numTv.setText(bean.getClick_num() + "次");
            setNopay(holder.btn1, holder.btn2);
        }
        // These fields are filled for every type, including a type no branch matches.
        Glide.with(context).load(Utils.getImgUrl(bean.getThumb())).into(holder.imgView);
        holder.nameTv.setText(bean.getTitle());
        holder.priceTv.setText("￥" + bean.getPrice());
        holder.timeTv.setText(bean.getTime());
    }


    /**
     * Codes passed as type: 0 continue bidding and 5 next round, both with the auction id; 1
     * cancel order, 2 pay, 3 view logistics and 4 share, each with the order id.
     */
    public interface OnItemClickListener {
        void OnItemClick(int type, int position, String id);
    }

    /**
     * 进行中按钮：继续竞买
     */
    private void setBuying(TextView btn1, TextView btn2) {
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.VISIBLE);
        btn2.setText("继续竞买");
        // The handler is replaced on every bind and the listener is checked at click time, so a
        // listener set after binding still receives clicks.
        btn2.setOnClickListener((View v) -> {
            if (onItemClickListener != null) {
                int position = (int) v.getTag();
                String auctionId = list.get(position).getAuction_id();
                onItemClickListener.OnItemClick(0, position, auctionId);
            }
        });
    }

    /**
     * 未支付按钮：取消订单、待支付
     */
    private void setNopay(TextView btn1, TextView btn2) {
        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);
        btn1.setText("取消订单");
        btn2.setText("待支付");
        btn1.setOnClickListener((View v) -> {
            if (onItemClickListener != null) {
                int position = (int) v.getTag();
                String orderId = list.get(position).getOrder_id();
                onItemClickListener.OnItemClick(1, position, orderId);
            }
        });
        btn2.setOnClickListener((View v) -> {
            if (onItemClickListener != null) {
                int position = (int) v.getTag();
                String orderId = list.get(position).getOrder_id();
                onItemClickListener.OnItemClick(2, position, orderId);
            }
        });
    }

    /**
     * 已买到按钮：查看物流；未晒单且 process 为 2 时显示晒单
     */
    private void setBuyed(TextView btn1, TextView btn2, int isSunburn, int process) {
        // btn2 shows only when isSunburn is not 1 and process is 2; e.g. isSunburn 0 with process
        // 2 shows it, while isSunburn 1 hides it whatever process is.
        btn1.setVisibility(View.VISIBLE);
        if (1 == isSunburn) {
            btn2.setVisibility(View.GONE);
        } else {
            if (2 == process) {
                btn2.setVisibility(View.VISIBLE);
            } else {
                btn2.setVisibility(View.GONE);
            }
        }
        btn1.setText("查看物流");
        btn2.setText("晒单");
        btn1.setOnClickListener((View v) -> {
            if (onItemClickListener != null) {
                int position = (int) v.getTag();
                String orderId = list.get(position).getOrder_id();
                onItemClickListener.OnItemClick(3, position, orderId);
            }
        });
        btn2.setOnClickListener((View v) -> {
            if (onItemClickListener != null) {
                int position = (int) v.getTag();
                String orderId = list.get(position).getOrder_id();
                onItemClickListener.OnItemClick(4, position, orderId);
            }
        });
    }

    /**
     * 进入下一期
     */
    private void nextAuction(TextView btn) {
        // Only sets the click action; the caller sets the text and visibility of btn beforehand.
        btn.setOnClickListener((View v) -> {
            if (onItemClickListener != null) {
                int position = (int) btn.getTag();
                String auctionId = list.get(position).getAuction_id();
                onItemClickListener.OnItemClick(5, position, auctionId);
            }
        });
    }


    /**
     * The fields are package-private so the binding class in the same package can assign them
     * directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_view)
        ImageView imgView;
        @BindView(R.id.type_img)
        ImageView typeImg;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.jies_tv)
        TextView jiesTv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.num_text)
        TextView numText;
        @BindView(R.id.num_tv)
        TextView numTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.btn_1)
        TextView btn1;
        @BindView(R.id.btn_2)
        TextView btn2;
        @BindView(R.id.btn_view)
        View btnView;
        @BindView(R.id.jies_view)
        View jiesView;
        @BindView(R.id.jingm_tv)
        TextView jingmTv;
        @BindView(R.id.chengj_view)
        View chengjView;
        @BindView(R.id.chengj_tv)
        TextView chengjTv;
        @BindView(R.id.tuih_tv)
        TextView tuihTv;

        public ViewHolder(View v) {
            super(v);
            // Fills the annotated fields from v, throwing if any required id is absent from the
            // inflated layout.
            ButterKnife.bind(this, v);
            AutoUtils.auto(v);
        }
    }

    /**
     * The single receiver for all button actions; while it is null, clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
