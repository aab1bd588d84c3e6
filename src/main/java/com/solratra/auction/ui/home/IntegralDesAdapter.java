/*
 * Shows each entry of a JSONArray as one line of text in a list of rules. The array is given at
 * construction and can be replaced with setData, which refreshes every row. Rows are inflated from
 * adapter_integral_des and scaled with AutoUtils.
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
import com.zhy.autolayout.utils.AutoUtils;

import org.json.JSONArray;

public class IntegralDesAdapter extends RecyclerView.Adapter<IntegralDesAdapter.ViewHolder>{
    private Context context;
    private JSONArray array;

    /**
     * The array may be null here. getItemCount then reports no rows until setData provides one.
     */
    public IntegralDesAdapter(Context context, JSONArray array) {
        this.context = context;
        this.array = array;
    }

    public void  setData(JSONArray array){
        this.array=array;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.rule_tv)
        TextView ruleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // AutoUtils.autoSize scales the row's dimensions for the current screen.
            AutoUtils.autoSize(itemView);
        }
    }

    @Override
    public IntegralDesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_integral_des,parent,false));
    }

    @Override
    public void onBindViewHolder(IntegralDesAdapter.ViewHolder holder, int position) {
        // optString converts an entry that is not a string to its string form, so numbers in the
        // array also display.
        holder.ruleTv.setText(array.optString(position));
    }

    @Override
    public int getItemCount() {
        // A null array gives zero rows, so binding never reads from a missing array.
        return array==null?0:array.length();
    }
}
