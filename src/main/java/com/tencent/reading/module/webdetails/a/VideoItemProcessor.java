/*
 * Prepares a VideoInfo, passed in as data, to be shown in the article template and then registers
 * it with the template builder under its final id. The id is settled first, because mId, the share
 * URL and the final putVideoInfo call all depend on it. Source type "10" gets a generated virtual
 * id, and source type "2" with an available broadcast takes the program id. The display height
 * comes from the screen width in dp and the video's aspect ratio, capped at maxHeight. Lazy
 * loading, the cover HTML, the forbidden-video tip sizing and duration visibility are set
 * afterwards.
 */
package com.tencent.reading.module.webdetails.a;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.OpenApp;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.module.webdetails.pagecontent.ArticleTemplateBuilder;
import com.tencent.reading.system.KingCardManager;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 视频元素数据处理
 */
public class VideoItemProcessor extends BaseDetailProcessor {

    private ArticleTemplateBuilder pageContent;
    private SimpleNewsDetail newsDetail;
    private Item item;
    /**
     * 视频展示的最大高度
     */
    private final int maxHeight = 313;

    public VideoItemProcessor(String action, Object data, ArticleTemplateBuilder pageContent, Item item, SimpleNewsDetail simpleNewsDetail) {
        super(action, data);
        this.pageContent = pageContent;
        this.item = item;
        this.newsDetail = simpleNewsDetail;
        bindData();
    }

    @Override
    protected void bindData() {
        // The same object is cast to VideoValue for putVideoImage, so it must be both types or a
        // ClassCastException follows.
        VideoInfo video_info = (VideoInfo) data;
        String videoSourceType = video_info.getVideoSourceType();
        String vid = video_info.getVid();
        String html = pageContent.getHtml();
        //图片信息
        pageContent.putVideoImage(html, (VideoValue) video_info);
        OpenApp openApp = video_info.getOpenApp();

        if ("1".equals(videoSourceType) || "10".equals(videoSourceType)) {
            String playMode = video_info.getPlayMode();
            //虚拟视频处理
            if ("10".equals(videoSourceType)) {
                //虚拟vid规则: VIRTURAL_VID_+identityHashCode
                int openAppHashCode = System.identityHashCode(openApp);
                // Example: an identity hash of 305419896 gives "VIRTURAL_VID_12345678". Identity
                // hashes are per object but not guaranteed unique.
                vid = "VIRTURAL_VID_" + Integer.toHexString(openAppHashCode);
                video_info.vid = vid;
            }
            //playMode=0时有版权
            video_info.hasCopyRight = "0".equals(playMode);
        } else if ("2".equals(videoSourceType)) {
            // getBroadCast() is dereferenced without a null check. When the broadcast is not
            // available, the original vid is kept.
            if (video_info.getBroadCast().isAvailable()) {
                //直播节目，使用节目id作为vid
                  video_info.isZhibo = true;
                  vid = video_info.getBroadCast().getProgid();
                  video_info.vid = vid;
                  pageContent.setShareUrl(vid);
            }
        }
        video_info.mId = vid;
        //屏幕宽度换算为dp
        int halfWidth = Math.round(((float) MobileUtil.getScreenWidth() / MobileUtil.getDensity()) + 0.5f);
        //减去两侧边距
        if (SkinManager.getInstance().getInteger(MainBaseResources.integer.detail_image_stype) == 1) {
            // margin is removed from both sides only when the skin's detail image style is 1.
            halfWidth -= (2 * margin);
            video_info.isShowWidthMargin = true;
        }
        // Height is width divided by the aspect ratio: 361 dp at 16:9 gives 203, while a 9:16
        // video gives 641 and is capped to 313.
        float ratio = (float) halfWidth / calcAspectRatio(StringFormatUtils.parseIntDouble(video_info.getHeight()), StringFormatUtils.parseIntDouble(video_info.getWidth()), video_info.aspect);
        video_info.showHeight = (int) (Math.min((int) ratio, maxHeight));
        // 是否需要lazyload
        int position = StringFormatUtils.parseIntOrZero(html.substring(ArticleTemplateBuilder.imagePrefix.length()));
        video_info.needLazyLoad = position >= 1;
        String img = video_info.getImg();
        //cover
        video_info.imgSrc = pageContent.buildHtml(html, img);

        video_info.shouldVideoForbidden = newsDetail.shouldVideoForbidden();
        video_info.showVideoForbiddenTips = newsDetail.showVideoForbiddenTips();
        //屏蔽文字高度为图片高度的一半加40
        video_info.forbidMsgHeight = (video_info.showHeight / 2) + 40;
        video_info.showDuration = isNonZeroDuration(video_info.duration);
        video_info.isKingCard = KingCardManager.isKingCard;
        video_info.fix_center = true;
        // The video is registered under vid, which may be the virtual id or the live program id
        // set above.
        pageContent.putVideoInfo(vid, video_info);
    }

    /**
     * Returns false for an empty duration, for "0", and for any all-zero colon-separated form such
     * as "00:00" or "0:00:00". "00:01" returns true.
     */
    private boolean isNonZeroDuration(String duration) {
        if (StringFormatUtils.isEmpty(duration)) {
            return false;
        }
        if ("0".equals(duration)) {
            return false;
        }
        String regex = "^(0+:)*0+$";//匹配  00:00:00 这样的字符串
        Pattern pattern = Pattern.compile(regex);
        Matcher isMatch = pattern.matcher(duration);
        return !isMatch.find();

    }

    /**
     * Real dimensions win when both are positive, e.g. 1280x720 gives about 1.78. Otherwise a
     * positive aspect is kept, and a zero, negative or NaN aspect falls back to 16:9.
     */
    private float calcAspectRatio(int height, int width, float aspect) {
        if (height <= 0 || width <= 0) {
            if (!(aspect > 0)) {
                // 默认宽高比为16：9
                aspect = 16f / 9f;
            }
        } else {
            aspect = 1f * width * 1f / height;
        }
        return aspect;
    }

}
