/*
 * Starts a TakePhoto from the camera (source 0) or the gallery (any other source). The crop size
 * and flag are what the screens ask for; the TakePhoto stand-in neither crops nor compresses.
 */
package com.solratra.auction.utils;

import com.jph.takephoto.app.TakePhoto;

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
