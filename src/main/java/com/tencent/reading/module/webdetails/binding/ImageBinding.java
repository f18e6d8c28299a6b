/*
 * Prepares an article image for its template. It registers the image with the shared
 * ContentTemplate, picks which source URL to load, assigns an id and scheme URL, and computes a
 * display size and layout flags from the image width relative to the container. The image index is
 * read before nextId is called, and every image after index 0 is lazy-loaded. Both values come
 * from state shared across bindings, so the order in which bindings are built decides them.
 */
package com.tencent.reading.module.webdetails.binding;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.model.pojo.Image;
import com.tencent.reading.module.webdetails.pagecontent.ContentTemplate;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

public class ImageBinding extends TemplateBinding {
    private String gifFlag;
    private boolean reduceWidth;
    private ContentTemplate urlResolver;
    private String wifiFlag;

    public ImageBinding(String templateSource, Object data, boolean reduceWidth, String wifiFlag, String gifFlag, ContentTemplate urlResolver) {
        super(templateSource, data);
        this.reduceWidth = reduceWidth;
        this.wifiFlag = wifiFlag;
        this.gifFlag = gifFlag;
        this.urlResolver = urlResolver;
        onBind();
    }

    @Override
    protected void onBind() {
        Image image = (Image) this.data;
        this.urlResolver.addImage(image);
        String imgUrl = image.getUrl();
        // The original URL is used only when the device is connected, the original URL is
        // non-empty, and there is no GIF URL. Otherwise a non-empty compressed URL is used, and
        // failing that the plain URL is kept.
        if (NetStatusChecker.isConnected() && image.getOrigUrl() != null && image.getOrigUrl().length() > 0 && (image.getGifUrl() == null || image.getGifUrl().length() <= 0)) {
            imgUrl = image.getOrigUrl();
        } else if (image.getCompressUrl() != null && image.getCompressUrl().length() > 0) {
            imgUrl = image.getCompressUrl();
        }
        int index = this.urlResolver.getImageIndex();
        String imageId = this.urlResolver.nextId();
        // The image is stored under the same id that is written to imgid and embedded in imgSrc.
        this.urlResolver.putImage(imageId, image);
        image.imgid = imageId;
        image.imgSrc = this.urlResolver.buildSchemeUrl(imageId, imgUrl);
        // isWifi is true only for the exact flag "1"; null or any other text gives false.
        image.isWifi = "1".equals(this.wifiFlag);
        String imgHeight = image.getHeight();
        String imgWidth = image.getWidth();
        int finalWidth = 0;
        int finalHeight = 0;
        int defaultContainerWidth = Math.round((((float) DeviceUtils2.getScreenShortSide()) / DeviceUtils2.getDensity()) + 0.5f);
        if (this.reduceWidth) {
            defaultContainerWidth -= 18;
        }
        if (SkinManager.getInstance().getSkinType(2131427338) == 1) {
            defaultContainerWidth -= pageMargin * 2;
            image.isShowWidthMargin = true;
        }
        // This limit is 61% of the container, truncated, so a 361 container gives 220.
        int smallImgLimit = (int) (((float) defaultContainerWidth) * 0.61f);
        // Images 80 wide or narrower span the container width with their own height, and are
        // marked small and centred.
        if (StringUtils2.toIntTruncated(imgWidth) <= 80) {
            finalWidth = defaultContainerWidth;
            finalHeight = StringUtils2.toIntSafe(imgHeight);
            image.isSmallImg = true;
            image.fix_center = true;
        } else if (StringUtils2.toIntTruncated(imgWidth) > 80 && StringUtils2.toIntTruncated(imgWidth) < smallImgLimit) {
            // Images wider than 80 but below smallImgLimit are shown at smallImgLimit width with
            // their given height. For example, a 150-wide image in a 361 container shows 220 wide.
            finalWidth = Math.min(smallImgLimit, defaultContainerWidth);
            finalHeight = StringUtils2.toIntTruncated(imgHeight);
            image.isMediaImg = true;
            image.fix_center = true;
        } else if (StringUtils2.toIntTruncated(imgWidth) < smallImgLimit) {
            finalWidth = 0;
            finalHeight = 0;
        } else if (StringUtils2.toIntTruncated(imgWidth) >= defaultContainerWidth) {
            // Images at or above the container width are scaled to fit with their ratio kept. A
            // 1080 by 720 image in a 361 container gets a height of 240.
            finalWidth = defaultContainerWidth;
            finalHeight = (int) (((float) StringUtils2.toIntTruncated(imgHeight)) * (((float) defaultContainerWidth) / Float.parseFloat(imgWidth)));
            image.fix_center = true;
        } else {
            // Widths from smallImgLimit up to just below the container width use the full
            // container width and keep the original height.
            finalWidth = defaultContainerWidth;
            finalHeight = StringUtils2.toIntTruncated(imgHeight);
            image.fix_center = true;
        }
        image.imgIndex = index;
        image.showWidth = finalWidth;
        image.showHeight = finalHeight;
        // Only the image at index 0 loads eagerly; every later one is lazy-loaded.
        image.needLazyLoad = index >= 1;
        // isGif must be exactly "1" to mark a GIF, and an empty description is stored as null.
        image.isGifPic = "1".equals(image.isGif);
        image.picDesc = StringUtils2.isEmpty(image.desc) ? null : image.desc;
    }
}
