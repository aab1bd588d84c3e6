/*
 * RecyclerView adapter over a JSONArray of points records. Each row shows the record's create_time
 * and its type followed by its amount. The array is swapped in whole through setData.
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
import com.zhy.autolayout.utils.AutoUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralInfoAdapter extends RecyclerView.Adapter<IntegralInfoAdapter.ViewHolder> {
    private Context context;
    private JSONArray array;

    public IntegralInfoAdapter(Context context) {
        this.context = context;

    }

    /**
     * Replaces the array reference and redraws every row. Passing null empties the list.
     */
    public void setData(JSONArray ary) {
        array = ary;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_integral_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject jsonObject = array.optJSONObject(position);

        holder.item2.setText(jsonObject.optString("create_time"));
        // Type and amount are joined with no separator; for example, "a" and "5" display as "a5".
        // A missing key contributes "" because optString returns an empty string.
        String type=jsonObject.optString("type");
        String amount=jsonObject.optString("amount");
        holder.item1.setText(type+amount);

    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows, so the list is empty until setData is first called.
        return array == null ? 0 : array.length();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_1)
        TextView item1;
        @BindView(R.id.item_2)
        TextView item2;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // AutoUtils rescales the row's inflated sizes once per holder, not on every bind.
            AutoUtils.auto(itemView);
        }
    }
}
