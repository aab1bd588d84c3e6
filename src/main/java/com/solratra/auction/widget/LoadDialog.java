/*
 * The one loading dialog of the app. A second show while it is up changes nothing, and one
 * dismiss closes it; a dismiss with nothing shown, or after its screen has gone, does nothing.
 */
package com.solratra.auction.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solratra.auction.R;

public class LoadDialog extends Dialog {
    private static LoadDialog loadDialog;

    private LoadDialog(Context context, String msg, boolean cancelable) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_load);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        TextView msgView = findViewById(R.id.load_msg);
        msgView.setText(msg);
        msgView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    public static void show(Context context) {
        show(context, "", true);
    }

    public static void show(Context context, String msg, boolean cancelable) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            return;
        }
        loadDialog = new LoadDialog(context, msg, cancelable);
        loadDialog.show();
    }

    public static void dismiss(Context context) {
        try {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadDialog = null;
    }
}
