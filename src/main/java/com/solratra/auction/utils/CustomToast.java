/*
 * Shows a short toast; an empty message shows nothing.
 */
package com.solratra.auction.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class CustomToast {
    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
