/*
 * Stand-in for TakePhoto's TakePhoto (com.jph.takephoto, not served by any registry): asks the
 * camera or the gallery for a picture, and is handed the activity's results to answer its
 * listener. Cropping and compressing are not rebuilt.
 */
package com.jph.takephoto.app;

import android.content.Intent;

import com.jph.takephoto.model.TResult;

public interface TakePhoto {
    void onPickFromCapture();

    void onPickFromGallery();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
