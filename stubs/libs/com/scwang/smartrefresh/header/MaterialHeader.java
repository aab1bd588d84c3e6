/*
 * Stand-in for SmartRefreshLayout's MaterialHeader (com.scwang.smartrefresh, not served by any
 * registry): holds the spinner colours; SmartRefreshLayout hands them to the support library's
 * SwipeRefreshLayout, which draws the material spinner itself.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;

public class MaterialHeader {
    private int[] colors;

    public MaterialHeader(Context context) {
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        this.colors = colors;
        return this;
    }

    public int[] getColorSchemeColors() {
        return colors;
    }
}
