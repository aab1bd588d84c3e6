/*
 * Fragment whose content is only the fragment_detail_shaid layout, with nothing bound or set up
 * once created.
 */
package com.solratra.auction.ui;

import android.view.View;

import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;

public class DetailShaiDFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_shaid;
    }

    @Override
    public void initViews(View view) {

    }

}
