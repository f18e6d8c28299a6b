/*
 * Forwards image pipeline events (current URL, path steps, record end) to the IImagePipeStat
 * instance from its proxy; each call is dropped when the proxy yields no instance.
 */
package com.tencent.mtt.base.image;

public class ImagePipeStats {
    public static void setCurrentImageUrl(String catUrl) {
        // The instance is looked up on every call, so these methods do nothing until an
        // implementation is registered.
        IImagePipeStat instance = IImagePipeStat.PROXY.getInstance();
        if (instance != null) {
            instance.setCurrentImageUrl(catUrl);
        }
    }

    public static void addImagePath(String catUrl, int logFlag, int linkId, String path) {
        IImagePipeStat instance = IImagePipeStat.PROXY.getInstance();
        if (instance != null) {
            instance.addImagePath(catUrl, logFlag, linkId, path);
        }
    }

    public static void endImageRecord(String url, int logFlag, int linkId, String extra) {
        IImagePipeStat instance = IImagePipeStat.PROXY.getInstance();
        if (instance != null) {
            instance.endImageRecord(url, logFlag, linkId, extra);
        }
    }
}
