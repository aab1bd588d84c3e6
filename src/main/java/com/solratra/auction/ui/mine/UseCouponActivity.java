/*
 * Coupon screen: shows the coupon's title, condition and code that CouponFragment hands on, and
 * the code as a square QR bitmap in qr_img.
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
        String code = getIntent().getStringExtra("code");
        tokenTv.setText(getIntent().getStringExtra("title"));
        manjTv.setText(getIntent().getStringExtra("condition"));
        codeTv.setText(code);
        // Side of the square QR in pixels, scaled by AutoUtils from the design width value 275.
        int size = AutoUtils.getPercentWidthSize(275);
        qrImg.setImageBitmap(EncodingUtils.createQRCode(code, size, size, null));
    }
}
