/*
 * Picks the list tag for a news Item by running a fixed chain of handlers and returning the first
 * result that is not TagData.mEmptyTag. The singleton and its handlers are built on the first
 * createTagData call. Each call then stores the focus list and keyword on the focus handler before
 * running the chain. Returned tags come from the TagData pool with only an image id or URL set;
 * sizing happens later through setAttribute and measureWidth.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.utils.IconResMapper;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据 Item 生成列表标签，依次尝试各个处理器，返回第一个非空标签
 **/
public class TagModeUtil {
    private static TagModeUtil sharedInstance;
    private DayImageHandler dayImageHandler;
    private FocusTagHandler focusTagHandler;
    private FlagIconHandler flagIconHandler;
    private ArrayList<TagHandler> tagHandlers;

    public interface onImageTagDownloadListener {
        /**
         * Called by TagData after a URL image has arrived and the tag has been resized.
         */
        void onImageTagResponse(TagData tagData);
    }

    interface TagHandler {
        TagData getTagData(Item item);
    }

    /**
     * 根据 flag 生成图标标签
     */
    private static class FlagIconHandler implements TagHandler {
        private FlagIconHandler() {
        }

        @Override
        public TagData getTagData(Item item) {
            TagData tagData = TagData.mEmptyTag;
            // Flags "0" and "3" give no tag.
            if (item.getFlag().equals("0") || item.getFlag().equals("3")) {
                return tagData;
            }
            TagData obtainTagData = TagData.obtainTagData();
            String flag = item.getFlag();
            // Flag "6" together with article type "0" uses the key "list_icon_video_live_flag";
            // any other flag is passed to IconResMapper as the key itself.
            obtainTagData.mImageSrcId = IconResMapper.getIconResId(("6".equals(item.getFlag()) && "0".equals(item.getArticletype()))?"list_icon_video_live_flag":flag);
            return obtainTagData;
        }
    }

    /**
     * 日夜间图片标签
     */
    private static class DayImageHandler implements TagHandler {
        private DayImageHandler() {
        }

        @Override
        public TagData getTagData(Item item) {
            TagData tagData = TagData.mEmptyTag;
            // Both the day and the night URL must be present, but only the day URL is loaded.
            if (StringUtils2.isEmpty(item.getDay()) || StringUtils2.isEmpty(item.getNight())) {
                return tagData;
            }
            String day = item.getDay();
            TagData obtainTagData = TagData.obtainTagData();
            obtainTagData.mImageUrl = day;
            return obtainTagData;
        }
    }

    /**
     * 关注标签，当前总是返回空标签
     */
    private static class FocusTagHandler implements TagHandler {
        public String keyword;
        public List<FocusTag> focusTags;
        public boolean hasKeyword;

        private FocusTagHandler() {
        }

        @Override
        public TagData getTagData(Item item) {
            return TagData.mEmptyTag;
        }
    }

    private TagModeUtil() {
    }

    /**
     * The singleton is created lazily on the first call; the focus settings from this call stay on
     * it until the next call.
     */
    public static TagData createTagData(Item item, List<FocusTag> list, String keyword) {
        if (sharedInstance == null) {
            sharedInstance = new TagModeUtil();
            sharedInstance.initHandlers();
        }
        sharedInstance.setFocusTags(list, keyword);
        return sharedInstance.findTagData(item);
    }

    private TagData findTagData(Item item) {
        // Order matters: focus, then day image, then flag icon, and the first non-empty result
        // wins, so an item with day and night images never gets its flag icon.
        for (TagHandler handler : sharedInstance.tagHandlers) {
            TagData tagData = handler.getTagData(item);
            if (!TagData.mEmptyTag.equals(tagData)) {
                return tagData;
            }
        }
        return TagData.mEmptyTag;
    }

    private void initHandlers() {
        sharedInstance.tagHandlers = new ArrayList<>();
        this.focusTagHandler = new FocusTagHandler();
        this.dayImageHandler = new DayImageHandler();
        this.flagIconHandler = new FlagIconHandler();
        this.tagHandlers.add(sharedInstance.focusTagHandler);
        this.tagHandlers.add(sharedInstance.dayImageHandler);
        this.tagHandlers.add(sharedInstance.flagIconHandler);
    }

    private void setFocusTags(List<FocusTag> list, String keyword) {
        // Any non-empty keyword counts as having a keyword; all three values are stored on the
        // shared handler for the current call.
        boolean hasKeyword = !StringUtils2.isEmpty(keyword);
        this.focusTagHandler.focusTags = list;
        this.focusTagHandler.keyword = keyword;
        this.focusTagHandler.hasKeyword = hasKeyword;
    }
}
