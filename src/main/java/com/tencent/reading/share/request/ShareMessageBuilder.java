/*
 * Fills a public WeiboMultiMessage through chained with* calls. Each call returns this and leaves
 * the message untouched for a null item. Text comes from ShareTextHelper, and the image comes from
 * one of two buildImageObject overloads chosen by the static type of the second argument. The
 * SimpleNewsDetail overload loads a bitmap and encodes it as JPEG bytes; the ShareData overload
 * only records a path. A later with* call overwrites the textObject, and on the paths that assign
 * it, the imageObject too.
 */
package com.tencent.reading.share.request;

import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.reading.share.content.ShareTextBuilder;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.rose.data.RoseRadioCommentSharing;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.share.ShareData;

public class ShareMessageBuilder {
    public WeiboMultiMessage message = new WeiboMultiMessage();

    public ShareMessageBuilder withShareData(Item item, ShareData shareData) {
        if (item == null) {
            return this;
        }
        TextObject textObject = new TextObject();
        textObject.text = ShareTextHelper.buildShareTextWithDetail(item, shareData, null);
        this.message.textObject = textObject;
        this.message.imageObject = buildImageObject(item, shareData);
        return this;
    }

    public ShareMessageBuilder withDetail(Item item, SimpleNewsDetail simpleNewsDetail, ShareData shareData) {
        if (item == null) {
            return this;
        }
        TextObject textObject = new TextObject();
        textObject.text = ShareTextHelper.buildShareTextWithDetail(item, shareData, simpleNewsDetail);
        // Video items get no image. Instead their text gains a space and the play URL for the
        // video's vid, which requires getVideo_channel() and its video to be non-null.
        if (!ShareTextHelper.hasVideo(item)) {
            this.message.imageObject = buildImageObject(item, simpleNewsDetail);
        } else {
            textObject.text += " " + ShareTextHelper.getVideoPlayUrl(item.getVideo_channel().getVideo().getVid());
        }
        this.message.textObject = textObject;
        return this;
    }

    public ShareMessageBuilder withRadioComment(Item item, ShareData shareData) {
        if (item == null) {
            return this;
        }
        TextObject textObject = new TextObject();
        textObject.text = ShareTextHelper.buildShareText(item, shareData);
        // When radio comment sharing is present, its HTML is appended to the text and no image is
        // set; otherwise the image comes from the ShareData path.
        RoseRadioCommentSharing sharing = (RoseRadioCommentSharing) shareData.getRadioCommentSharing();
        if (sharing != null) {
            textObject.text += " " + sharing.getRadioHtml();
        } else {
            this.message.imageObject = buildImageObject(item, shareData);
        }
        this.message.textObject = textObject;
        return this;
    }

    private ImageObject buildImageObject(Item item, SimpleNewsDetail detail) {
        if (item == null && detail == null) {
            return null;
        }
        String imageUrl = ShareTextHelper.getShareImage(item, detail);
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        ImageObject imageObject = new ImageObject();
        // If the JPEG conversion returns null bytes, the whole image object becomes null, so the
        // message carries text only.
        imageObject.imageData = DeviceUtils2.bitmapToJpegBytes(ShareTextBuilder.getImageBitmap(imageUrl, 0, 2097152L));
        if (imageObject.imageData == null) {
            return null;
        }
        return imageObject;
    }

    private ImageObject buildImageObject(Item item, ShareData shareData) {
        if (shareData == null) {
            return null;
        }
        String imageUrl = shareData.imageUrl;
        // A non-empty local share image path overrides imageUrl. The image is referenced by path
        // only, and no bytes are loaded here.
        if (!StringUtils2.isEmpty(shareData.mShareImgPath)) {
            imageUrl = shareData.mShareImgPath;
        }
        if (StringUtils2.isEmpty(imageUrl)) {
            return null;
        }
        ImageObject imageObject = new ImageObject();
        imageObject.imagePath = imageUrl;
        return imageObject;
    }
}
