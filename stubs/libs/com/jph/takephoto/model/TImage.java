/*
 * Stand-in for TakePhoto's TImage (com.jph.takephoto, not served by any registry): the file of a
 * taken or picked picture. Nothing is compressed here, so the compressed path is the file's path.
 */
package com.jph.takephoto.model;

public class TImage {
    private final String compressPath;

    private TImage(String path) {
        compressPath = path;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getCompressPath() {
        return compressPath;
    }
}
