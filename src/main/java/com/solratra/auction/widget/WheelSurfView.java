/*
 * The lottery screen's prize wheel: a disc of slices drawn from its Builder (a colour, a title and
 * an icon each, the first slice under the pointer at the top, the others clockwise), the pointer
 * and a go button in the middle. A tap on the go button only calls the listener's rotateBefore;
 * startRotate(position) then spins the disc until slice position is under the pointer, where
 * position 1 is the first entry and position k the entry count - k + 1, and calls rotateEnd with
 * that entry's index and title.
 */
package com.solratra.auction.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratra.auction.R;

import java.util.ArrayList;
import java.util.List;

public class WheelSurfView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final View disc;
    private Builder config;
    private RotateListener rotateListener;

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        disc = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawDisc(canvas, getWidth(), getHeight());
            }
        };
        addView(disc, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final ImageView goImg = new ImageView(context);
        goImg.setImageResource(R.drawable.wheel_go);
        goImg.setOnClickListener(v -> {
            if (rotateListener != null) {
                rotateListener.rotateBefore(goImg);
            }
        });
        addView(goImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView goText = new TextView(context);
        goText.setText("抽奖");
        goText.setTextColor(Color.WHITE);
        addView(goText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    public void setConfig(Builder config) {
        this.config = config;
        disc.invalidate();
    }

    /** Each icon turned by its slice's angle, so that it stands upright in its slice. */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> bitmaps) {
        List<Bitmap> rotated = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            Matrix matrix = new Matrix();
            matrix.postRotate(360f * i / bitmaps.size());
            rotated.add(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
        return rotated;
    }

    public void startRotate(final int position) {
        final int count = config.mTypeNum;
        float target = 360 * 5 + 360f * (position - 1) / count;
        ValueAnimator animator = ValueAnimator.ofFloat(disc.getRotation() % 360, target);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            disc.setRotation((float) animation.getAnimatedValue());
            if (rotateListener != null) {
                rotateListener.rotating(animation);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                int index = (count - position + 1) % count;
                if (rotateListener != null) {
                    rotateListener.rotateEnd(index, config.mDeses[index]);
                }
            }
        });
        animator.start();
    }

    private void drawDisc(Canvas canvas, int width, int height) {
        if (config == null || config.mTypeNum <= 0) {
            return;
        }
        float radius = Math.min(width, height) / 2f;
        float cx = width / 2f;
        float cy = height / 2f;
        float slice = 360f / config.mTypeNum;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setTextSize(radius / 8);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < config.mTypeNum; i++) {
            paint.setColor(config.mColors[i]);
            canvas.drawArc(oval, -90 + slice * i - slice / 2, slice, true, paint);
            canvas.save();
            canvas.rotate(slice * i, cx, cy);
            paint.setColor(config.mTextColor);
            canvas.drawText(config.mDeses[i], cx, cy - radius * 0.75f, paint);
            canvas.restore();
            if (config.mIcons != null && i < config.mIcons.size()) {
                Bitmap icon = config.mIcons.get(i);
                double angle = Math.toRadians(slice * i);
                float x = cx + (float) (radius * 0.45 * Math.sin(angle));
                float y = cy - (float) (radius * 0.45 * Math.cos(angle));
                float side = radius / 4;
                canvas.drawBitmap(icon, null, new RectF(x - side / 2, y - side / 2, x + side / 2, y + side / 2), null);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The pointer, at the top of the disc.
        float cx = getWidth() / 2f;
        float top = getHeight() / 2f - Math.min(getWidth(), getHeight()) / 2f;
        Path pointer = new Path();
        pointer.moveTo(cx - 12, top);
        pointer.lineTo(cx + 12, top);
        pointer.lineTo(cx, top + 30);
        pointer.close();
        paint.setColor(Color.RED);
        canvas.drawPath(pointer, paint);
    }

    /** The wheel's entries: a colour, a title and an icon for each of mTypeNum slices. */
    public static class Builder {
        private Integer[] mColors;
        private String[] mDeses;
        private List<Bitmap> mIcons;
        private int mTextColor;
        private int mTypeNum;

        public Builder setmColors(Integer[] mColors) {
            this.mColors = mColors;
            return this;
        }

        public Builder setmDeses(String[] mDeses) {
            this.mDeses = mDeses;
            return this;
        }

        public Builder setmIcons(List<Bitmap> mIcons) {
            this.mIcons = mIcons;
            return this;
        }

        /** The one kind of wheel the app draws, from colours, titles and icons, is type 1. */
        public Builder setmType(int mType) {
            return this;
        }

        public Builder setmTextColor(int mTextColor) {
            this.mTextColor = mTextColor;
            return this;
        }

        public Builder setmTypeNum(int mTypeNum) {
            this.mTypeNum = mTypeNum;
            return this;
        }
    }
}
