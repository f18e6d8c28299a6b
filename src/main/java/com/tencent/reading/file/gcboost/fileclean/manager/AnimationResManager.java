/*
 * Front end for the cleaning-page animations. Each ensure method asks FileCacheManager whether its
 * named folder is present and starts a download if not, while getLocalPath and isDownloaded only
 * forward to FileCacheManager. setupAnimation and playLottie start a Lottie animation on a given
 * view.
 */
package com.tencent.reading.file.gcboost.fileclean.manager;

import android.os.Build;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.file.gcboost.fileclean.download.FileCacheManager;
import com.tencent.reading.anim.LottieAnimHelper;

public class AnimationResManager {

    private AnimationResManager() {}
    private static volatile AnimationResManager INSTANCE;
    public static AnimationResManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AnimationResManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AnimationResManager();
                }
            }
        }
        return INSTANCE;
    }


    private void download(String resKey, String fileName) {
        download(resKey, fileName, true);
    }

    /**
     * When checkSystemVersion is true, devices below API 24 get no download. The two-argument
     * overload always passes true, so every ensure method skips those devices.
     */
    private void download(String resKey, String fileName, boolean checkSystemVersion) {
        if (checkSystemVersion)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        FileCacheManager.getInstance().download(resKey, fileName);
    }


    public String getLocalPath(String fileName) {
        return FileCacheManager.getInstance().getLocalPath(fileName);
    }

    public void ensureProcessAnim() {
        String fileName = "file_clean_process_anim";
        // The fixed URL goes in as resKey, and fileName also becomes the id that
        // ResourceDownloader uses to pick the config entry. isDownloaded stays false while a
        // download runs, so a second call before it finishes starts another one.
        if (!isDownloaded(fileName)) {
            download("https://static.cdn.example/anim/file_clean_process_anim.zip",fileName);
        }
    }

    public void ensureEndAnim() {
        String fileName = "file_clean_end_anim";
        if (!isDownloaded(fileName)) {
            download("https://static.cdn.example/anim/file_clean_end_anim.zip",fileName);
        }
    }

    public void ensureAccelerateAnim() {
        String fileName = "file_accelerate_page_anim";
        if (!isDownloaded(fileName)) {
            download("https://files.cdn.example/res/file/accelerate_page_anim.zip",fileName);
        }
    }

    public boolean isDownloaded(String fileName) {
        return FileCacheManager.getInstance().isDownloaded(fileName);
    }

    /**
     * Does nothing for a null view or an empty name. The image folder is set before the animation
     * so its images can be found when it plays.
     */
    public void setupAnimation(LottieAnimationView lottieView, String animName, String imagePath) {
        if (lottieView != null && !TextUtils.isEmpty(animName)) {
            lottieView.setImageAssetsFolder(imagePath);
            lottieView.setAnimation(animName);
            lottieView.playAnimation();
        }
    }

    /**
     * Forwards to LottieAnimHelper without the null and empty checks that setupAnimation makes.
     */
    public void playLottie(LottieAnimationView lottieView, String animName, String imagePath) {
        LottieAnimHelper.playLocalLottieAnim(lottieView, animName, imagePath);
    }


}
