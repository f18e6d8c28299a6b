/*
 * Builds the rows of a video detail list: a single shared factory turns an integer view type into
 * a new Android view, and ItemHolder pairs a row's view type with its data.
 */
package com.tencent.reading.kkvideo.detail.view;

import android.content.Context;
import android.view.View;

import com.tencent.reading.kkvideo.detail.RdmDebugInfoView;

import java.io.Serializable;

public class VideoDetailListViewFactory {
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static VideoDetailListViewFactory instance = null;

    public static VideoDetailListViewFactory getInstance() {
        if (instance == null) {
            instance = new VideoDetailListViewFactory();
        }
        return instance;
    }

    /**
     * Unknown or unmatched types get an empty plain View so the list still has a row, but any
     * exception is printed and yields null, so callers must handle null.
     */
    public View createView(int viewType, Context context) {
        try {
            VideoDetailViewType videoDetailViewType = VideoDetailViewType.valueOf(viewType);
            if (videoDetailViewType == null) {
                return new View(context);
            }
            switch (videoDetailViewType) {
                case VIDEO_DETAIL_SUBSCRIBE:
                    return new VideoDetailSubscribeView(context);
                case VIDEO_DETAIL_COMMON_TITLE:
                    return new VideoDetailCommonTitleView(context);
                case VIDEO_DETAIL_RELATIVE_RECOMMEND:
                    return new VideoDetailRecommendItem(context);
                case VIDEO_DETAIL_GUID_TO_VIDEO_TAB:
                    return new VideoDetailChangeVideoTabBar(context);
                case VIDEO_DETAIL_DEBUG_INFO:
                    return new RdmDebugInfoView(context);
                default:
                    return new View(context);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Serializable row record; data keeps the varargs exactly as passed, and is an empty array
     * when no data arguments are given.
     */
    public static class ItemHolder implements Serializable {
        private static final long serialVersionUID = 1;
        public Object[] data;
        public VideoDetailViewType viewType;

        public ItemHolder(VideoDetailViewType type, Object... data) {
            this.viewType = type;
            this.data = data;
        }
    }
}
