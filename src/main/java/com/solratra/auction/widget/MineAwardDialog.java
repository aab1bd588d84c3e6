/*
 * Lists the member's prizes (rows of RewardListAdapter), or 暂无奖品 when there are none.
 */
package com.solratra.auction.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solratra.auction.R;
import com.solratra.auction.ui.shop.RewardListAdapter;

import org.json.JSONArray;

public class MineAwardDialog extends Dialog {

    /**
     * awards must not be null; the same array feeds the adapter, and its length alone decides
     * whether the empty label shows.
     */
    public MineAwardDialog(Context context, JSONArray awards) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_mine_award);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        RewardListAdapter adapter = new RewardListAdapter(context);
        adapter.setData(awards);
        recycler.setAdapter(adapter);
        // Shown only for an empty array; the recycler is never hidden and simply has no rows then.
        findViewById(R.id.empty_view).setVisibility(awards.length() == 0 ? View.VISIBLE : View.GONE);
        // Only the close mark is wired to dismiss here; other ways out follow the dialog's own
        // cancel settings.
        findViewById(R.id.close_img).setOnClickListener(v -> dismiss());
    }
}
