/*
 * Fills one WeiboMultiMessage with text and, optionally, an image, from an article detail, a radio
 * comment share or plain share data. Each build method returns the builder, and a null item leaves
 * the message unchanged. Several build calls on one builder overwrite textObject and can leave an
 * imageObject from an earlier call.
 */
package com.tencent.reading.share.content;

import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.rose.data.RoseRadioCommentSharing;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.share.ShareData;

public class WeiboMessageBuilder {

    private WeiboMultiMessage message = new WeiboMultiMessage();

    public WeiboMessageBuilder buildWithDetail(Item item, SimpleNewsDetail simpleNewsDetail, ShareData shareData) {
        if (null == item) {
            return this;
        }
        TextObject textObject = new TextObject();
        // Video items get their play URL appended after a space instead of an image, so this call
        // sets no imageObject for them.
        textObject.text = ShareTextBuilder.buildShareText(item, shareData, simpleNewsDetail);
        // 如果是视频，就将视频链接添加到文本中；否则使用图片分享。
        if (ShareTextBuilder.hasVideo(item)) {
            String url = ShareTextBuilder.getVideoPlayUrl(item.getVideo_channel().getVideo().getVid());
            textObject.text = textObject.text + " " + url;
        } else {
            this.message.imageObject = buildImageObject(item, simpleNewsDetail);
        }
        this.message.textObject = textObject;
        return this;
    }

    public WeiboMessageBuilder buildWithRadio(Item item, ShareData shareData) {
        if (null == item) {
            return this;
        }
        TextObject textObject = new TextObject();
        textObject.text = ShareTextBuilder.buildWeiboShareText(item, shareData);
        // The cast requires the radio comment object to be a RoseRadioCommentSharing. When one is
        // present, its radio page link is appended to the text instead of attaching an image.
        RoseRadioCommentSharing radioComment = (RoseRadioCommentSharing) shareData.getRadioCommentSharing();
        if (radioComment != null) {
            String url = radioComment.getRadioHtml();
            textObject.text = textObject.text + " " + url;
        } else {
            this.message.imageObject = buildDataImageObject(item, shareData);
        }
        this.message.textObject = textObject;
        return this;
    }

    public WeiboMessageBuilder buildWithImage(Item item, ShareData shareData) {
        if (null == item) {
            return this;
        }
        TextObject textObject = new TextObject();
        textObject.text = ShareTextBuilder.buildShareText(item, shareData, null);
        this.message.textObject = textObject;
        this.message.imageObject = buildDataImageObject(item, shareData);
        return this;
    }

    public WeiboMultiMessage getMessage() {
        return this.message;
    }

    private ImageObject buildImageObject(Item item, SimpleNewsDetail simpleNewsDetail) {
        // 图片或者视频封面对象
        if (null == item && null == simpleNewsDetail) {
            return null;
        }

        // Returns null when no image URL is found or the bitmap cannot become JPEG bytes, leaving
        // the message text-only.
        String imageUrl = ShareTextBuilder.getShareImage(item, simpleNewsDetail);
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        ImageObject imageObject = new ImageObject();
        imageObject.imageData = MobileUtil.bitmapToJpegBytes(ShareTextBuilder.getImageBitmap(imageUrl, 0, 2 * 1024 * 1024L));
        if (imageObject.imageData == null) {
            return null;
        }
        return imageObject;
    }

    private ImageObject buildDataImageObject(Item item, ShareData shareData) {
        // 图片或者视频封面对象
        if (null == item && null == shareData) {
            return null;
        }

        // A non-empty mShareImgPath overrides imageUrl. The chosen string is set as imagePath,
        // whereas buildImageObject embeds bytes.
        String imageUrl = shareData.imageUrl;

        if (!StringFormatUtils.isEmpty(shareData.mShareImgPath)) {
            imageUrl = shareData.mShareImgPath;
        }
        if (StringFormatUtils.isEmpty(imageUrl)) {
            return null;
        }
        ImageObject imageObject = new ImageObject();
        imageObject.imagePath = imageUrl;
        return imageObject;
    }
}
