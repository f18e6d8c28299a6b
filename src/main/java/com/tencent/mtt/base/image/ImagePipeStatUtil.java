/*
 * Static helpers that look up the IImagePipeStat implementation on each call and forward their
 * arguments unchanged, skipping the call when no implementation is returned.
 */
package com.tencent.mtt.base.image;

public class ImagePipeStatUtil {
    /**
     * Arguments map by position, so pathId becomes the interface's logFlag and status becomes its
     * linkId.
     */
    public static void addImagePath(String key, int pathId, int status, String refer) {
        IImagePipeStat statService = IImagePipeStat.PROXY.get();
        if (statService != null) {
            statService.addImagePath(key, pathId, status, refer);
        }
    }

    /**
     * Uses the same positional mapping as addImagePath.
     */
    public static void endImageRecord(String key, int pathId, int status, String refer) {
        IImagePipeStat statService = IImagePipeStat.PROXY.get();
        if (statService != null) {
            statService.endImageRecord(key, pathId, status, refer);
        }
    }

    public static void setCurrentImageUrl(String url) {
        IImagePipeStat statService = IImagePipeStat.PROXY.get();
        if (statService != null) {
            statService.setCurrentImageUrl(url);
        }
    }
}
