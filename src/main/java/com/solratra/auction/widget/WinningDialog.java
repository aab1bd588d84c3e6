/*
 * Shows the prize that a spin of the lottery wheel won; 我知道了 closes it.
 */
package com.solratra.auction.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solratra.auction.R;

public class WinningDialog extends Dialog {

    public WinningDialog(Context context, String title) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_winning);
        ((TextView) findViewById(R.id.title_tv)).setText(title);
        findViewById(R.id.know_tv).setOnClickListener(v -> dismiss());
    }
}
