/*
 * Stand-in for AutoLayout's AutoLinearLayout (com.zhy.autolayout, not served by any registry): a
 * plain LinearLayout, since this project's layouts give their sizes in dp already.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
