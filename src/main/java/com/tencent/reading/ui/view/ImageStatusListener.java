package com.tencent.reading.ui.view;

import android.graphics.Bitmap;

import com.tencent.reading.model.pojo.ImageType;

/**
 * Told how a picture loading into a {@link SelfDownloadImageView} gets on: its decode progress,
 * its download progress (total and what is left), and the bitmap once it is there.
 */
public interface ImageStatusListener {

    void onImageLoaded(SelfDownloadImageView imageView, ImageType imageType, Object drawable, Bitmap bmp, String url);

    void onImageProgress(SelfDownloadImageView imageView, ImageType imageType, Object drawable, int progress);

    void onImageDownloadProgress(SelfDownloadImageView imageView, ImageType imageType, Object drawable, int total, int residue);
}
