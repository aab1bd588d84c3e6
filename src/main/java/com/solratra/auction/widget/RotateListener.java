/*
 * Callbacks around a rotation: the image before it turns, the ValueAnimator while it runs, and an
 * index with a prize string at the end.
 */
package com.solratra.auction.widget;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface RotateListener {

    void rotating(ValueAnimator valueAnimator);

    void rotateBefore(ImageView imgView);

    void rotateEnd(int index, String prize);
}
