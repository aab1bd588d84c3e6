/*
 * Base of the screens that take a picture (camera or album): getTakePhoto() hands out a TakePhoto
 * that answers this activity's takeSuccess, takeFail and takeCancel; the activity's results are
 * passed on to it. Subclasses override takeSuccess and call super.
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
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        CustomToast.showToast(mContext, "获取图片失败");
    }

    @Override
    public void takeCancel() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
