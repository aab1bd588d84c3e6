/*
 * A sheet of buttons at the bottom of the screen: the other contents in order, then the cancel
 * button. A tap on another content calls onOtherButtonClick with its index; every way out ends in
 * onDismiss, with isCancel false only after such a tap.
 */
package com.solratra.auction.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratra.auction.R;

public class ActionSheet extends DialogFragment {
    private String cancelContent;
    private String[] otherContents;
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;
    /**
     * Starts true, so leaving through the cancel button, a tap outside or Back reports true; only
     * a tap on another content clears it, and nothing sets it back.
     */
    private boolean isCancel = true;

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    /**
     * The context is not used; the sheet is shown through the FragmentManager alone.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built from the fields the Builder filled in, so otherContents must be set before show,
        // or the loop below fails, and listener must be set, or onDismiss fails.
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        LinearLayout sheet = new LinearLayout(getActivity());
        sheet.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < otherContents.length; i++) {
            sheet.addView(button(otherContents[i], i));
        }
        // Index -1 marks the cancel button: it gets the primary colour, and its tap only
        // dismisses.
        sheet.addView(button(cancelContent, -1));
        dialog.setContentView(sheet);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        // Bottom gravity with full width and wrap-content height lays the sheet along the bottom
        // edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private TextView button(String text, int index) {
        TextView button = new TextView(getActivity());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(R.color.white);
        button.setTextColor(getResources().getColor(index < 0 ? R.color.colorPrimary : R.color.color_323232));
        // Each row is 48 dp, converted by the screen density, e.g. 144 px at density 3; the 1 px
        // top margin leaves a gap between the rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density));
        params.topMargin = 1;
        button.setLayoutParams(params);
        button.setOnClickListener(v -> {
            if (index >= 0) {
                // Cleared before the listener runs and before dismiss, so the onDismiss that
                // follows reports false.
                isCancel = false;
                listener.onOtherButtonClick(this, index);
            }
            dismiss();
        });
        return button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called on every way out, including the dismiss that the buttons call.
        super.onDismiss(dialog);
        listener.onDismiss(this, isCancel);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        /**
         * The Builder writes straight into this sheet's private fields, which Java allows because
         * Builder is nested in ActionSheet.
         */
        private final ActionSheet sheet = new ActionSheet();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelContent(String cancelContent) {
            sheet.cancelContent = cancelContent;
            return this;
        }

        public Builder setOtherContents(String... otherContents) {
            sheet.otherContents = otherContents;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            sheet.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        public ActionSheet show() {
            // DialogFragment.show commits a fragment transaction, so the dialog appears after this
            // returns, not during the call.
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
