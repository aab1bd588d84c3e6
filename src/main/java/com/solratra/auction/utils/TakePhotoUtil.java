package com.solratra.auction.utils;

import com.jph.takephoto.app.TakePhoto;

/**
 * Asks TakePhoto for a picture from source 0 (the camera) or 1 (the album). The width, height and
 * crop wishes are not passed on: the TakePhoto stand-in neither crops nor compresses.
 */
public class TakePhotoUtil {
    private static final TakePhotoUtil instance = new TakePhotoUtil();

    public static TakePhotoUtil getInstance() {
        return instance;
    }

    public void onClick(int source, TakePhoto takePhoto, int width, int height, boolean crop) {
        if (source == 0) {
            takePhoto.onPickFromCapture();
        } else {
            takePhoto.onPickFromGallery();
        }
    }
}
