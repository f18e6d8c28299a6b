/*
 * Prepares a video block. It registers the cover under a new image id, settles which id the player
 * uses based on the source type, sizes the cover from the container width and the video's aspect
 * ratio, and copies playback flags from the detail. Type "10" gets a synthetic vid; type "2" with
 * an available broadcast uses the programme id and also writes it to the renderer's articleUrl.
 * The video is finally stored in the renderer under the settled id.
 */
package com.tencent.reading.module.webdetails.binding;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.OpenApp;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.module.webdetails.pagecontent.ArticleContentRenderer;
import com.tencent.reading.system.NetTipHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

import java.util.regex.Pattern;

public class VideoBinding extends TemplateBinding {
    private Item item;
    private final int maxHeight = 313;
    private SimpleNewsDetail detail;
    private ArticleContentRenderer urlResolver;

    public VideoBinding(String source, Object data, ArticleContentRenderer urlResolver, Item item, SimpleNewsDetail detail) {
        super(source, data);
        this.urlResolver = urlResolver;
        this.item = item;
        this.detail = detail;
        onBind();
    }

    /**
     * The ratio is width over height. If either is 0 or less, a positive defaultRatio is used
     * instead, and otherwise 16:9. For example, 1280 by 720 gives 1.778.
     */
    private float computeAspectRatio(int height, int width, float defaultRatio) {
        float ratio;
        if (height <= 0 || ((float) width) <= 0.0f) {
            ratio = 16.0f / 9.0f;
            if (defaultRatio > 0.0f) {
                ratio = defaultRatio;
            }
        } else {
            ratio = (((float) width) * 1.0f) / ((float) height);
        }
        return ratio * 1.0f;
    }

    private boolean hasDuration(String duration) {
        if (StringUtils2.isEmpty(duration)) {
            return false;
        }
        // durations made only of zeros ("0", "00:00", ...) count as none
        return ("0".equals(duration) || Pattern.compile("^(0+:)*0+$").matcher(duration).find()) ? false : true;
    }

    @Override
    protected void onBind() {
        VideoInfo video = (VideoInfo) this.data;
        // vid holds the source type, while vid2 starts as the video id and may be replaced below.
        String vid = video.getVideoSourceType();
        String vid2 = video.getVid();
        String imageId = this.urlResolver.nextId();
        this.urlResolver.putVideoImage(imageId, video);
        OpenApp openApp = video.getOpenApp();
        if ("1".equals(vid) || "10".equals(vid)) {
            String playMode = video.getPlayMode();
            String url = vid2;
            if ("10".equals(vid)) {
                // The synthetic id is the OpenApp object's identity hash in hex, so it changes
                // from run to run.
                url = "VIRTURAL_VID_" + Integer.toHexString(System.identityHashCode(openApp));
                video.vid = url;
            }
            vid2 = url;
            video.hasCopyRight = "0".equals(playMode);
        } else if ("2".equals(vid) && video.getBroadCast().isAvailable()) {
            video.isZhibo = true;
            vid2 = video.getBroadCast().getProgid();
            video.vid = vid2;
            this.urlResolver.articleUrl = vid2;
        }
        video.mId = vid2;
        int containerWidth = Math.round((((float) DeviceUtils2.getScreenShortSide()) / DeviceUtils2.getDensity()) + 0.5f);
        if (SkinManager.getInstance().getSkinType(2131427338) == 1) {
            containerWidth -= pageMargin * 2;
            video.isShowWidthMargin = true;
        }
        // The height is the container width divided by the aspect ratio, capped at 313. A 361
        // container at 16:9 gives 203, while a 9:16 portrait video would give 641 and is cut to
        // 313.
        video.showHeight = Math.min((int) (((float) containerWidth) / computeAspectRatio(StringUtils2.toIntTruncated(video.getHeight()), StringUtils2.toIntTruncated(video.getWidth()), video.aspect)), 313);
        // Lazy loading depends on the number after imagePrefix in the image id: the id numbered 0
        // loads eagerly and later ones lazily. This relies on nextId returning ids that start with
        // imagePrefix.
        video.needLazyLoad = StringUtils2.toIntSafe(imageId.substring(ArticleContentRenderer.imagePrefix.length())) >= 1;
        video.imgSrc = this.urlResolver.buildSchemeUrl(imageId, video.getImg());
        video.shouldVideoForbidden = this.detail.shouldVideoForbidden();
        video.showVideoForbiddenTips = this.detail.showVideoForbiddenTips();
        // Half the cover height plus 40; for example, a height of 203 gives 141.
        video.forbidMsgHeight = (video.showHeight / 2) + 40;
        video.showDuration = hasDuration(video.duration);
        video.isKingCard = NetTipHelper.isNetworkAvailable();
        video.fix_center = true;
        // The video is stored under the same settled id that was written to mId.
        this.urlResolver.putVideoInfo(vid2, video);
    }
}
