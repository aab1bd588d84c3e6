/*
 * The countdown of the SMS code buttons: startCount runs it for the given time with a tick each
 * second, reported to the listener. cancelCountTimer stops it without mFinish (the caller resets
 * the button itself); stopCountTimer also lets go of the listener, for onDestroy.
 */
package com.solratra.auction.utils;

import android.os.CountDownTimer;

public class CountTimer {
    private CountTimerListener listener;
    private CountDownTimer timer;

    public void setCountTimerListener(CountTimerListener listener) {
        this.listener = listener;
    }

    public void startCount(long millis) {
        cancelCountTimer();
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.mTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                if (listener != null) {
                    listener.mFinish();
                }
            }
        };
        timer.start();
    }

    public void cancelCountTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void stopCountTimer() {
        cancelCountTimer();
        listener = null;
    }
}
