/*
 * Front end for the file-clean animations. The ensure methods start a background download of a
 * zipped animation only when ResourceCache does not already report it, and the play and apply
 * methods hand a resource name and image folder to a Lottie view. Downloads are skipped below API
 * 24. The resource name is also the id looked up in the resource config, so a download only
 * happens when a config entry has that id.
 */
package com.tencent.reading.minetab.gcboost.fileclean.scan;

import android.os.Build;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.anim.LottieAnimHelper;
import com.tencent.reading.minetab.gcboost.fileclean.download.ResourceCache;

// 动画管理器类，只负责播放和下载动画
public class AnimationManager {
    private static volatile AnimationManager instance;

    public static AnimationManager getInstance() {
        if (instance == null) {
            synchronized (AnimationManager.class) {
                if (instance == null) {
                    instance = new AnimationManager();
                }
            }
        }
        return instance;
    }

    private AnimationManager() {
    }

    // 下载动画资源
    private void downloadAnimation(String url, String resName) {
        // The only caller of downloadAnimationChecked passes true, so every download made through
        // this class goes through the API 24 check.
        downloadAnimationChecked(url, resName, true);
    }

    // 下载动画资源"条件满足"时才进行下载，by default:  OS >= 24
    private void downloadAnimationChecked(String url, String resName, boolean withOSCheck) {
        if (withOSCheck && Build.VERSION.SDK_INT < 24) {
            return;
        }

        // The URL is passed as ResourceCache's name argument; the file actually fetched comes from
        // the config entry whose id equals resName.
        ResourceCache.getInstance().download(url, resName);
    }

    // 检查动画资源是否已下载
    public boolean isDownloaded(String resName){
        return ResourceCache.getInstance().isDownloaded(resName);
    }

    public String getDownloadedPath(String resName) {
        return ResourceCache.getInstance().getDownloadedPath(resName);
    }

    // 提前下载过程动画
    public void ensureProcessAnimation(){
        // Once the unpacked directory exists on disk, this returns without downloading, including
        // in later processes.
        if(!isDownloaded("file_clean_process_anim")){
            downloadAnimation("https://static.files.example/anim/file_clean_process_anim.zip",
                    "file_clean_process_anim");
        }
    }

    // 提前下载结束动画
    public void ensureEndAnimation(){
        if(!isDownloaded("file_clean_end_anim")){
            downloadAnimation("https://static.files.example/anim/file_clean_end_anim.zip",
                    "file_clean_end_anim");
        }
    }

    // 下载加速页动画
    public void ensureAcceleratePageAnimation(){
        if(!isDownloaded("file_accelerate_page_anim")){
            downloadAnimation("https://res.files.example/file/accelerate_page_anim.zip",
                    "file_accelerate_page_anim");
        }
    }

    // 应用动画资源
    public void applyAnimation(LottieAnimationView animView, String resName, String cacheFolderPath) {
        LottieAnimHelper.apply(animView, resName, cacheFolderPath);
    }

    public void playAnimation(LottieAnimationView animView, String resName, String cacheFolderPath) {
        // A null view or an empty name returns without touching the view; cacheFolderPath is
        // passed on without any check.
        if (animView == null || TextUtils.isEmpty(resName)) {
            return;
        }

        animView.setImageAssetsFolder(cacheFolderPath);
        animView.setAnimation(resName);
        animView.playAnimation();
    }
}
