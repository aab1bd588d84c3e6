/*
 * Coupon screen that sets the title and puts a square QR bitmap into qr_img; the three bound text
 * views are not filled here.
 */
package com.solratra.auction.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.utils.EncodingUtils;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 我的商家券
 */
public class UseCouponActivity extends IBaseActivity {

    @BindView(R.id.token_tv)
    TextView tokenTv;
    @BindView(R.id.manj_tv)
    TextView manjTv;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.qr_img)
    ImageView qrImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the base class already sees false while its own
        // onCreate runs.
        whiteStatus = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_coupon);
    }

    @Override
    public void initData() {
        setTitle("我的商家券");
        // Side of the square QR in pixels, scaled by AutoUtils from the design width value 275.
        int size = AutoUtils.getPercentWidthSize(275);
        qrImg.setImageBitmap(EncodingUtils.createQRCode("a", size, size, null));
    }
}
