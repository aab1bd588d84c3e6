/*
 * Shows the screen reached after a successful payment and offers two ways out: one tap opens
 * MainActivity, the other opens MineOrderActivity. Both launches add the clear-top and single-top
 * flags, so an instance already in the back stack is reused and every activity above it, this one
 * included, is closed.
 */
package com.solratra.auction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.ui.mine.MineOrderActivity;

public class PaySuccActivity extends IBaseActivity {

    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_succ);
    }

    @Override
    public void initData() {
        setTitle("支付成功");
        // Read from the launching intent; it stays null when the caller sent no "order_id" extra.
        orderId = getIntent().getStringExtra("order_id");

    }

    @OnClick({R.id.fhsy_tv, R.id.ckdd_tv})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.fhsy_tv:
                // 返回首页
                intent = new Intent(mContext, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.ckdd_tv:
                // 查看订单
                intent = new Intent(mContext, MineOrderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }



}
