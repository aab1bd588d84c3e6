/*
 * Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout, not served by any registry), with the
 * members the app calls. A size in design units, drawn for a 720 x 1280 px screen, becomes pixels
 * of this screen in proportion to its width or height; a positive size stays at least 1 px. This
 * project's layouts give their sizes in dp already, so auto, autoSize and autoTextSize leave a
 * view as it is.
 */
package com.zhy.autolayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

public class AutoUtils {
    private static final int DESIGN_WIDTH = 720;
    private static final int DESIGN_HEIGHT = 1280;

    public static void auto(View view) {
    }

    public static void autoSize(View view) {
    }

    public static void autoTextSize(TextView view) {
    }

    public static int getPercentWidthSize(int value) {
        return scale(value, screen().widthPixels, DESIGN_WIDTH);
    }

    public static int getPercentHeightSize(int value) {
        return scale(value, screen().heightPixels, DESIGN_HEIGHT);
    }

    /** Scales by whichever of the screen's width and height gives the bigger size. */
    public static int getPercentHeightSizeBigger(int value) {
        return Math.max(getPercentWidthSize(value), getPercentHeightSize(value));
    }

    private static int scale(int value, int screenSize, int designSize) {
        int size = (int) ((long) value * screenSize / designSize);
        return value > 0 && size == 0 ? 1 : size;
    }

    private static DisplayMetrics screen() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
