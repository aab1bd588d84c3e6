/*
 * Dialog styled with R.style.MyDialog that shows the dialog_passin layout at three quarters of the
 * screen width. Its close image dismisses it, while its know_tv view hands control to the CallBack
 * set by setCallBack and leaves the dialog open.
 */
package com.solratra.auction.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.utils.DeviceUtils;

public class PassInDialog extends Dialog {

    private CallBack callBack;
    /**
     * Kept to read the screen width in onCreate.
     */
    private Context context;

    public PassInDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_passin);
        ButterKnife.bind(this);

        // The width is set after setContentView; for example, a 1080 px screen gives 810 px.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (DeviceUtils.getScreenWidth(context) * 0.75);
        getWindow().setAttributes(lp);
    }

    @OnClick({R.id.know_tv, R.id.close_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_img: {
                dismiss();
                break;
            }

            // Does not dismiss; the callback decides what follows, and with no callback set the
            // tap does nothing.
            case R.id.know_tv: {
                if (callBack != null)
                    callBack.toNext();
                break;
            }
        }
    }

    /**
     * Implemented by the caller to continue after know_tv is tapped.
     */
    public interface CallBack {
        void toNext();
    }
}
