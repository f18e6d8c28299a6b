/*
 * Plays a Lottie animation from a JSON file on disk and loads its images from a resource
 * directory. When both paths exist, an image-asset delegate decodes each image from that
 * directory, and a runnable posted to a Handler parses and plays the composition. Otherwise any
 * stream already opened is closed and an error is logged.
 */
package com.tencent.reading.anim;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LottieAnimHelper {

    /**
     * 使用lottie播放本地的动画图片
     * @param animView lottie控件
     * @param animPath 文件路径
     * @param resPath  图片资源路径
     */
    public static void playLocalLottieAnim(final LottieAnimationView animView, String animPath, String resPath) {
        // A null view or an empty path does nothing.
        if (animView == null || TextUtils.isEmpty(animPath) || TextUtils.isEmpty(resPath)) {
            return;
        }

        FileInputStream stream;
        File animFile = new File(animPath);
        File resFile = new File(resPath);
        stream = null;
        // The stream stays null when the animation file is missing or cannot be opened.
        if (animFile.exists()) {
            try {
                stream = new FileInputStream(animFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (stream != null && resFile.exists()) {
            final String finalResPath = resFile.getAbsolutePath();
            animView.setImageAssetDelegate(new ImageAssetDelegate() {
                @Override
                public Bitmap fetchBitmap(LottieImageAsset asset) {
                    Bitmap bitmap = null;
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inScaled = true;
                        // Each asset resolves to resPath/fileName, so asset file names must be
                        // relative to the resource directory.
                        bitmap = BitmapFactory.decodeFile(finalResPath + File.separator + asset.getFileName(), options);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // A decoding error yields a null bitmap; an OutOfMemoryError is also
                        // reported as an event that carries the current thread.
                        if (e instanceof OutOfMemoryError) {
                            EventMessage rqdEvent = new EventMessage("com.tencent.mtt.external.rqd.RQDManager.handleCatchException", Thread.currentThread(),
                                    new OutOfMemoryError("OutOfMemoryError"), "LottieAnimHelper_playLocalLottieAnim_OOM");
                            EventEmiter.getDefault().emit(rqdEvent);
                        }
                    }
                    return bitmap;
                }
            });

            final FileInputStream finalStream = stream;
            // new Handler() binds to the calling thread's Looper, so the caller's thread must have
            // one. Parsing then runs on that thread after the current message finishes.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    LottieComposition composition = LottieComposition.Factory.fromInputStreamSync(finalStream);
                    // If parsing yields no composition, nothing plays.
                    if (composition != null) {
                        animView.setComposition(composition);
                        animView.playAnimation();
                    }
                }
            });

        } else {
            LogUtils.e("JunkCoverBase", "anim res not found");
            // This closes a stream opened for an existing animation file when the resource path is
            // missing.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
