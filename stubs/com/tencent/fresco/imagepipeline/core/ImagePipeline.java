/*
 * Stand-in for the image library fork the app was built with (a drawee view, its hierarchy and
 * controller, and the image pipeline; outside code, not served in this form). Views show their
 * placeholder, then the image that the controller loads and decodes from the request's uri.
 */
package com.tencent.fresco.imagepipeline.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * The disk cache of fetched images: one file per image url in the app's cache folder.
 */
public class ImagePipeline {
    private final File cacheDir;

    ImagePipeline(Context context) {
        this.cacheDir = new File(context.getCacheDir(), "image_pipeline");
    }

    /**
     * The file that holds (or will hold) the image of this url; the second argument names a
     * variant of the image and is appended to the key when not empty.
     */
    public String getImageFilePath(String url, String variant) {
        String key = variant == null || variant.length() == 0 ? url : url + "#" + variant;
        return new File(cacheDir, md5(key == null ? "" : key)).getAbsolutePath();
    }

    public void put(String url, byte[] data) throws IOException {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("no cache folder " + cacheDir);
        }
        FileOutputStream out = new FileOutputStream(getImageFilePath(url, ""));
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    public void evictAll() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
