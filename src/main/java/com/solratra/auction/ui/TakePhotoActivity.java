/*
 * Base of the screens that take a picture (profile avatar, ID card photos, shared-order photos).
 * getTakePhoto() gives the TakePhoto that TakePhotoUtil starts; the camera's or gallery's answer
 * comes back through onActivityResult to it, and the picture to takeSuccess, which subclasses
 * override (calling super).
 */
package com.solratra.auction.ui;

import android.content.Intent;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.utils.CustomToast;

public abstract class TakePhotoActivity extends IBaseActivity implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        CustomToast.showToast(mContext, "获取图片失败");
    }

    @Override
    public void takeCancel() {
    }
}
