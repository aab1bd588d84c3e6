/*
 * An EditText with a clear mark at its right end while it holds text; a tap on the mark empties
 * it. It needs no focus listener of its own, so callers may set theirs.
 */
package com.solratra.auction.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ClearEditText extends AppCompatEditText {
    /**
     * Kept even while it is hidden, so onTouchEvent can still measure its width.
     */
    private Drawable clear;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // Bounds are set by hand because setCompoundDrawables draws a drawable at its own bounds;
        // 1.2 times a 40 px text size gives a 48 px mark.
        int size = (int) (getTextSize() * 1.2f);
        clear.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText("") of a clear tap, which hides the
                // mark again.
                showClear(s.length() > 0);
            }
        });
        // Covers text set from XML before the watcher was attached.
        showClear(length() > 0);
    }

    private void showClear(boolean show) {
        // Keeps any left, top and bottom drawables already set and swaps only the right one, at
        // index 2.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? clear : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only on release, only while the mark shows, and only when x falls between
        // the mark's left edge and the right padding, e.g. x ≥ 232 in a 300 px field with 20 px
        // padding and a 48 px mark; returning true keeps that release from the EditText's own
        // handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
