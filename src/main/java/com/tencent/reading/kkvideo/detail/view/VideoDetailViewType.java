/*
 * Gives each kind of row in a video detail list a fixed int code and converts between the two.
 * toInt reads the code and valueOf(int) maps it back, so a code kept as a plain int can be turned
 * into its constant again.
 */
package com.tencent.reading.kkvideo.detail.view;

public enum VideoDetailViewType {
    VIDEO_DETAIL_SUBSCRIBE(0),// 订阅view
    VIDEO_DETAIL_COMMON_TITLE(1),// 通用标题view
    VIDEO_DETAIL_RELATIVE_RECOMMEND(2),// 相关视频推荐view
    VIDEO_DETAIL_SPREAD_BUTTON(3),// 展开评论布局view
    VIDEO_DETAIL_BIG_CARD_RECOMMEND(4),// 大卡片推荐view
    VIDEO_DETAIL_GUID_TO_VIDEO_TAB(5), // 去看视频推荐tab的view
    VIDEO_DETAIL_COMMENT_VIEW(6), //展开的评论view
    VIDEO_DETAIL_DEBUG_INFO(9);

    private int value;
    public VideoDetailViewType getViewType(){
        return this;
    }

    private VideoDetailViewType(int value){
        this.value = value;
    }

    public static int toInt(VideoDetailViewType viewType){
        return viewType.value;
    }

    /**
     * Codes 7, 8 and any value not listed return null, so callers must check the result. For
     * example, valueOf(9) is VIDEO_DETAIL_DEBUG_INFO and valueOf(7) is null.
     */
    public static VideoDetailViewType valueOf(int value) {
        switch (value){
            case 0:
                return VIDEO_DETAIL_SUBSCRIBE;

            case 1:
                return VIDEO_DETAIL_COMMON_TITLE;

            case 2:
                return VIDEO_DETAIL_RELATIVE_RECOMMEND;

            case 3:
                return VIDEO_DETAIL_SPREAD_BUTTON;

            case 4:
                return VIDEO_DETAIL_BIG_CARD_RECOMMEND;

            case 5:
                return VIDEO_DETAIL_GUID_TO_VIDEO_TAB;

            case 6:
                return VIDEO_DETAIL_COMMENT_VIEW;

            case 9:
                return VIDEO_DETAIL_DEBUG_INFO;
            default:
                return null;
        }
    }
}
