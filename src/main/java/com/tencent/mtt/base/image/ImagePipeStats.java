package com.tencent.mtt.base.image;

/**
 * Static forwarders to the IImagePipeStat proxy. Each call is dropped without error when the proxy
 * has no instance, so callers need no null checks.
 */
public class ImagePipeStats {
    public static void setCurrentImageUrl(String str) {
        IImagePipeStat instance = IImagePipeStat.PROXY.getInstance();
        if (instance != null) {
            instance.setCurrentImageUrl(str);
        }
    }

    public static void addImagePath(String str, int i, int i2, String str2) {
        IImagePipeStat instance = IImagePipeStat.PROXY.getInstance();
        if (instance != null) {
            instance.addImagePath(str, i, i2, str2);
        }
    }

    public static void endImageRecord(String str, int i, int i2, String str2) {
        IImagePipeStat instance = IImagePipeStat.PROXY.getInstance();
        if (instance != null) {
            instance.endImageRecord(str, i, i2, str2);
        }
    }
}
