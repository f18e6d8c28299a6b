/*
 * Holds the parsed result of an episode request: a status code, an error message and a list of
 * VideoDataItem entries built from the response JSON. parseJson unescapes the text through
 * HttpUtils and reads errCode. When errCode is zero, it adds one item for the first entry under
 * result.videoData, then one item per entry in result.recomVideodata. While walking recomVideodata
 * it records in mCurrent the position whose vid matches mRequestVid, so setRequestVid has to run
 * before parseJson for that match to happen. Failures do not escape parseJson; they are reported
 * through mCgiCode and mErrMsg instead.
 */
package com.tencent.qqlive.mediaplayer.episode;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.report.ErrorCodeHelper;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分集信息
 */
public class EpisodeInfo implements Serializable {
    private static final long serialVersionUID = -5118909000182475269L;
    private static final String TAG = "Episode";
    private static final String FILE_NAME = "EpisodeInfo.java";
    /**
     * Items in the order parseJson adds them; getVideoDataItemList returns this same list object,
     * so callers share it and can change it.
     */
    private ArrayList<VideoDataItem> videoDataItemList = new ArrayList<VideoDataItem>();

    /**
     * Zero after a successful parse; otherwise it holds the server's errCode, -10007 for empty
     * input, or a code derived from a caught exception.
     */
    private int mCgiCode;
    private String mErrMsg;
    private String mRequestVid;
    private String mVideoItemType;
    /**
     * Index within recomVideodata of the item whose vid equals mRequestVid; it keeps its previous
     * value (0 for a new object) when no item matches.
     */
    private int mCurrent;// 当前位置

    /**
     * Only stored and returned here; parseJson does not touch it.
     */
    private int mType;

    /**
     * One playable entry. Items from recomVideodata have every field filled; the item built from
     * videoData only gets the bullet-comment key and switch, leaving vid, title and the Integer
     * fields null and index 0.
     */
    public static class VideoDataItem implements Serializable {
        private static final long serialVersionUID = 3158878257110823440L;
        private String vid; 				// 视频的ID
        private String title; 				// 标题
        private Integer skipEnd;				// 片尾跳过时间
        private Integer skipStart; 			// 片头跳过时间
        private boolean isHaveDm; 			// 弹幕开关
        private String dmContentKey; 		// 弹幕内容的Key
        private String circleShareKey; 		// 分享的key
        private Integer payStatus; 			// 支付状态
        private String shareImgUrl; 		// 分享图片URL
        /**
         * Position in recomVideodata, compared with mCurrent by isLastVideo.
         */
        private int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getSkipEnd() {
            return skipEnd;
        }

        public void setSkipEnd(Integer skipEnd) {
            this.skipEnd = skipEnd;
        }

        public Integer getSkipStart() {
            return skipStart;
        }

        public void setSkipStart(Integer skipStart) {
            this.skipStart = skipStart;
        }

        public boolean isHaveDm() {
            return isHaveDm;
        }

        public void setIsHaveDm(boolean isHaveDm) {
            this.isHaveDm = isHaveDm;
        }

        public String getDmContentKey() {
            return dmContentKey;
        }

        public void setDmContentKey(String dmContentKey) {
            this.dmContentKey = dmContentKey;
        }

        public String getCircleShareKey() {
            return circleShareKey;
        }

        public void setCircleShareKey(String circleShareKey) {
            this.circleShareKey = circleShareKey;
        }

        public Integer getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(Integer payStatus) {
            this.payStatus = payStatus;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }

        public static long getSerialVersionUID() {
            return serialVersionUID;
        }
    }

    public EpisodeInfo() {

    }

    /**
     * Parses at once, so mRequestVid is still null at that point, no item can match it, and
     * mCurrent stays 0.
     */
    public EpisodeInfo(String result) {
        parseJson(result);
    }

    /**
     * Appends to the existing list rather than replacing it, so parsing twice on the same object
     * yields both sets of items.
     */
    public void parseJson(String result) {
        // Null or empty input is reported as -10007 without touching the list.
        if (TextUtils.isEmpty(result)) {
            mCgiCode = -10007;
            mErrMsg = "episode, parseJson, argument str is empty";
            return;
        }
        try {
            String str = HttpUtils.escapeQZOutputJson(result);
            JSONObject json = new JSONObject(str);
            // getInt throws if errCode is missing or not numeric; the catch below turns that into
            // an error code.
            final int errCode = json.getInt("errCode");

            // 判断获取数据是否正常
            if (errCode == 0) {
                mCgiCode = errCode;
                // A missing result object or videoItemType key throws here, and the catch then
                // overwrites the 0 just stored in mCgiCode.
                mVideoItemType = json.getJSONObject("result").getString("videoItemType");
                // 得到videoData
                if (json.getJSONObject("result").has("videoData")) {
                    JSONArray videoDataArray = json.getJSONObject("result").getJSONArray("videoData");
                    VideoDataItem videoDataItem = new VideoDataItem();
                    // Only the first element of videoData is read; an empty array makes
                    // getJSONObject(0) throw, which lands in the catch.
                    if (videoDataArray.getJSONObject(0).has("DMContentKey")) {
                        videoDataItem.setDmContentKey(videoDataArray.getJSONObject(0).getString("DMContentKey"));
                    }
                    if (videoDataArray.getJSONObject(0).has("isHaveDM")) {
                        // Any nonzero number counts as on; for example, 2 gives true.
                        int is = videoDataArray.getJSONObject(0).getInt("isHaveDM");
                        if (is != 0) {
                            videoDataItem.setIsHaveDm(true);
                        } else {
                            videoDataItem.setIsHaveDm(false);
                        }
                    }
                    // Added before the recomVideodata items, so it sits at list position 0 and
                    // recom item i sits at position i + 1, while both this item and recom item 0
                    // carry index 0.
                    addVideoDataItem(videoDataItem);
                }
                // 得到recomVideodata
                if (json.getJSONObject("result").has("recomVideodata")) {
                    JSONArray recomVideodataArray = json.getJSONObject("result")
                            .getJSONArray("recomVideodata");
                    if (recomVideodataArray != null) {
                        for (int i = 0; i < recomVideodataArray.length(); i++) {
                            VideoDataItem videoDataItem = new VideoDataItem();

                            // Every key read in this loop is required; one missing key throws, the
                            // items added before it stay in the list, and the catch sets the error
                            // code.
                            videoDataItem.setVid(recomVideodataArray.getJSONObject(i).getString("vid"));
                            videoDataItem.setTitle(recomVideodataArray.getJSONObject(i).getString("title"));
                            videoDataItem.setSkipStart(recomVideodataArray.getJSONObject(i).getInt("skipStart"));
                            videoDataItem.setSkipEnd(recomVideodataArray.getJSONObject(i).getInt("skipEnd"));
                            // Here only the exact string "1" counts as on, unlike the numeric
                            // nonzero check used for videoData.
                            videoDataItem.setIsHaveDm(recomVideodataArray.getJSONObject(i)
                                    .getString("isHaveDM").equals("1")
                                    ? true
                                    : false);
                            videoDataItem.setDmContentKey(recomVideodataArray.getJSONObject(i)
                                    .getString("DMContentKey"));
                            videoDataItem
                                    .setCircleShareKey(recomVideodataArray.getJSONObject(i).getString("circleShareKey"));
                            videoDataItem.setPayStatus(recomVideodataArray.getJSONObject(i).getInt("payStatus"));
                            videoDataItem.setShareImgUrl(recomVideodataArray.getJSONObject(i).getString("shareImgUrl"));
                            videoDataItem.setIndex(i);
                            // If several items share the requested vid, the last one wins.
                            if (videoDataItem.getVid().equals(mRequestVid)) {
                                mCurrent = i;
                            }
                            addVideoDataItem(videoDataItem);
                        }
                    }
                }
            } else {
                // Server-reported failure: the code is kept, the message is empty and no items are
                // added.
                mCgiCode = errCode;
                mErrMsg = "";
            }
        } catch (Exception e) { // catch 所有异常
            // The exception is mapped to a code by ErrorCodeHelper, and its text becomes the
            // message.
            mCgiCode = ErrorCodeHelper.getErrCodeByThrowable(e);
            mErrMsg = e.toString();
        }
    }

    public int getCgiCode() {
        return mCgiCode;
    }

    public void setCgiCode(int cgicode) {
        this.mCgiCode = cgicode;
    }

    public String getErrMsg() {
        return mErrMsg;
    }

    public void setErrMsg(String errMsg) {
        this.mErrMsg = errMsg;
    }

    public String getRequestVid() {
        return mRequestVid;
    }

    public void setRequestVid(String requestVid) {
        this.mRequestVid = requestVid;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public String getmVideoItemType() {
        return mVideoItemType;
    }

    public int getmCurrent() {
        return mCurrent;
    }

    public void setmCurrent(int itemId) {
        this.mCurrent = itemId;
    }

    /**
     * The last list element is the videoData item with index 0 when the response has no
     * recomVideodata, so mCurrent 0 then gives true.
     */
    public boolean isLastVideo(){
        // Example: last item with index 4 and mCurrent 4 gives true. An empty list always gives false.
        return !videoDataItemList.isEmpty()
                && mCurrent == videoDataItemList.get(videoDataItemList.size() - 1).getIndex();
    }
    /**
     * Appends without any duplicate check.
     */
    public void addVideoDataItem(VideoDataItem item) {
        videoDataItemList.add(item);
    }

    public ArrayList<VideoDataItem> getVideoDataItemList() {
        return videoDataItemList;
    }

}
