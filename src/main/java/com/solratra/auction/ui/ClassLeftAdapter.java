/*
 * Shows the left category list as a single-choice column: each row prints a bean's name, and the
 * row whose position equals the selected index is marked selected. A row click moves that index
 * and reports the position to the listener, if one is set, then redraws every row so the highlight
 * follows. Clicks are accepted at most once per second across all rows, and faster ones only show
 * a toast.
 */
package com.solratra.auction.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratra.auction.R;
import com.solratra.auction.bean.ClassLeftBean;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.OnItemClickListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ClassLeftAdapter extends RecyclerView.Adapter<ClassLeftAdapter.ViewHolder> {
    private Context context;
    private List<ClassLeftBean> array;

    public ClassLeftAdapter(Context context, List<ClassLeftBean> array) {
        this.context = context;
        this.array = array;
    }

    private OnItemClickListener onItemClick;

    public void setOnItemClickListener(OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Time of the last accepted click, shared by all rows, so the one-second throttle applies to
     * the list as a whole.
     */
    private long lastClickTime = 0;
    /**
     * Position of the selected row; it starts at 0, so the first row is highlighted before any
     * click.
     */
    private int index = 0;

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_tv)
        TextView itemTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            AutoUtils.auto(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Worked case: a click accepted at 5000 ms blocks clicks at 5600 and 6000, since the
            // gap must exceed 1000, and the next one at 6100 is accepted.
            if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                //记录点击时间
                lastClickTime = System.currentTimeMillis();
                // Without a listener the click time is still recorded, but the selection stays
                // where it was.
                if (onItemClick != null) {
                    index = getLayoutPosition();
                    onItemClick.onItemClick(index);
                    // Rebinding all rows lets onBindViewHolder clear the old highlight and set the
                    // new one.
                    notifyDataSetChanged();
                }
            } else {
                CustomToast.showToast(context, "正在加载数据");
            }
        }
    }

    @Override
    public ClassLeftAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassLeftAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_left_class, parent, false));
    }

    @Override
    public void onBindViewHolder(final ClassLeftAdapter.ViewHolder holder, int position) {
        ClassLeftBean bean = array.get(position);
        String name = bean.getName();
        holder.itemTv.setText(name);
        // The state is set both ways because recycled row views keep the selected state of
        // whatever row they showed before.
        if (index == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return array == null ? 0 : array.size();
    }

}
