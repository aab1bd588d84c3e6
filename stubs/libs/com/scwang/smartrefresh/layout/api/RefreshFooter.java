/*
 * Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh, not served by any
 * registry): a view that SmartRefreshLayout shows at the bottom while it loads more.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
}
