/*
 * Holds what one share action may need as public fields set directly by callers: the item,
 * comment, images, text, links, live or radio entries and video. The class is Serializable, and
 * one method picks which algorithm tag a video share reports.
 */
package com.tencent.reading.share.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.intervideo.nowproxy.BaseCustomziedShare;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rose.data.RoseLiveCommentItem;
import com.tencent.reading.rose.data.RoseRadioCommentSharing;

import java.io.Serializable;

public class ShareData implements Serializable {
    private static final long serialVersionUID = -5347954947277449958L;
    public String algo = "";
    public String channelId;
    public Comment comment;
    public int commentStatus = -1;
    public int doWhat;
    public String hongbaoCallback;
    public String imageUrl;
    public String[] imageWeiBoQZoneUrls;
    public String[] imageWeiXinQQUrls;
    public String mCallerVia;
    public BaseCustomziedShare.ShareData mQAShareData;
    public RoseRadioCommentSharing mRadioCommentSharing;
    public RoseLiveCommentItem mRoseData;
    public String mSchemaFrom;
    public String mShareArea;
    public String mShareClickFrom;
    public String mShareImgPath;
    public String mSinaShareShortUrl;
    public String musicUrl;
    public Item newsItem;
    /**
     * Marked transient, so the bitmap is skipped on serialization and is null in a deserialized
     * copy.
     */
    public transient Bitmap roseListCellBitmap;
    public String specialReportIntro;
    public String specialReportTitle;
    public String text;
    public int shareType = 0;
    public String vid;
    public VideosEntity videosEntity = null;

    /**
     * Prefers algo when it is non-empty, else the video entity's alginfo, else "". For example,
     * algo "" with a null videosEntity gives "".
     */
    public String getVideoAlgo() {
        return !TextUtils.isEmpty(this.algo) ? this.algo : this.videosEntity != null ? this.videosEntity.getAlginfo() : "";
    }
}
