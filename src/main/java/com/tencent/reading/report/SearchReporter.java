/*
 * Static helpers that each map one search-screen action to a fixed event name and send it through
 * BossReporter. Each method either calls trackEvent with the name alone, or builds a fresh
 * PropertiesSafeWrapper holding at most one value and calls trackEventWithProperties. Parameters
 * are checked only against null, so an empty string is still sent as a property, unlike the
 * isEmpty checks in the builder-based reporters. The class holds no state, so its methods may be
 * called in any order.
 */
package com.tencent.reading.report;

import android.content.Context;

import com.tencent.reading.utils.PropertiesSafeWrapper;

public class SearchReporter {

    /**
     * The flag picks between two event names: true sends the confirm-click event and false the
     * cancel-click event. No properties are attached.
     */
    public static void reportSearchHistoryEmptyClick(Context context, boolean isConfirmClick) {
        BossReporter.trackEvent(context, isConfirmClick
                                        ? "boss_search_history_empty_confirm_click"
                                        : "boss_search_history_empty_cancel_click");
    }

    /**
     * A null action leaves the property set empty, but the event is still sent with that empty set
     * rather than skipped.
     */
    public static void reportSearchHistoryLineClick(Context context, String action) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        if (action != null) {
            properties.put("action", action);
        }
        BossReporter.trackEventWithProperties(context, "boss_search_history_line_click", properties);
    }

    public static void reportSearchView(Context context) {
        BossReporter.trackEvent(context, "boss_search_view");
    }

    /**
     * The result list, the video list and the focus-tag result list each have their own load-more
     * event name; none of them carries properties.
     */
    public static void reportSearchResultListLoadMore(Context context) {
        BossReporter.trackEvent(context, "boss_search_result_list_load_more");
    }

    /**
     * One of three empty-history events, together with reportSearchHistoryEmptyBtnClick and
     * reportSearchHistoryEmptyClick; all three send only an event name.
     */
    public static void reportSearchHistoryEmptyDialogView(Context context) {
        BossReporter.trackEvent(context, "boss_search_history_empty_dialog_view");
    }

    public static void reportSearchResultVideoShowUp(Context context) {
        BossReporter.trackEvent(context, "boss_search_result_video_show_up");
    }

    public static void reportSearchResultVideoClick(Context context) {
        BossReporter.trackEvent(context, "boss_search_result_video_click");
    }

    public static void reportSearchResultVideoMoreClick(Context context) {
        BossReporter.trackEvent(context, "boss_search_result_video_more_click");
    }

    public static void reportSearchResultVideoListShowUp(Context context) {
        BossReporter.trackEvent(context, "boss_search_result_video_list_show_up");
    }

    public static void reportSearchHistoryEmptyBtnClick(Context context) {
        BossReporter.trackEvent(context, "boss_search_history_empty_btn_click");
    }

    /**
     * Puts the channel id under "boss_search_result_channel_id"; reportSearchResultChannelClick
     * uses the same key for its click event.
     */
    public static void reportSearchResultChannelShowUp(Context context, String channelId) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        if (channelId != null) {
            properties.put("boss_search_result_channel_id", channelId);
        }
        BossReporter.trackEventWithProperties(context, "boss_search_result_channel_show_up", properties);
    }

    public static void reportSearchGuideInputSearchClick(Context context) {
        BossReporter.trackEvent(context, "boss_search_guide_input_search_click");
    }

    public static void reportSearchResultFocusTagFocusClick(Context context) {
        BossReporter.trackEvent(context, "boss_search_result_focus_tag_focus_click");
    }

    public static void reportSearchResultChannelListShowUp(Context context) {
        BossReporter.trackEvent(context, "boss_search_result_channel_list_show_up");
    }

    /**
     * Same shape as reportSearchResultChannelShowUp: the id goes under the same key, and a null id
     * still sends the event, with no properties.
     */
    public static void reportSearchResultChannelClick(Context context, String channelId) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        if (channelId != null) {
            properties.put("boss_search_result_channel_id", channelId);
        }
        BossReporter.trackEventWithProperties(context, "boss_search_result_channel_click", properties);
    }

    public static void reportSearchResultVideoListLoadMore(Context context) {
        BossReporter.trackEvent(context, "boss_search_result_video_list_load_more");
    }

    public static void reportSearchResultMoreMediaBtnClick(Context context) {
        BossReporter.trackEvent(context, "boss_search_result_more_media_btn_click");
    }

    public static void reportSearchResultQieItemShowUp(Context context) {
        BossReporter.trackEvent(context, "boss_search_result_qie_item_show_up");
    }

    /**
     * Sends only the event name; no position or direction of the slide is recorded.
     */
    public static void reportSearchSlideFinish(Context context) {
        BossReporter.trackEvent(context, "boss_search_slide_finish");
    }

    /**
     * val is sent under "boss_search_result_article_id"; seven helpers in this class use that key,
     * and they differ only in the event name.
     */
    public static void reportSearchResultVideoListArticleClick(Context context, String val) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        if (val != null) {
            properties.put("boss_search_result_article_id", val);
        }
        BossReporter.trackEventWithProperties(context, "boss_search_result_video_list_article_click", properties);
    }

    /**
     * Although the event names a list show-up, the value is stored under the article-id key, not a
     * list or media key.
     */
    public static void reportSearchResultFocusQieListShowUp(Context context, String val) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        if (val != null) {
            properties.put("boss_search_result_article_id", val);
        }
        BossReporter.trackEventWithProperties(context, "boss_search_result_focus_qie_list_show_up", properties);
    }

    public static void reportSearchResultFocusTagResultListItemClick(Context context) {
        BossReporter.trackEvent(context, "boss_search_result_focus_tag_result_list_item_click");
    }

    /**
     * Item click in the same qie list; the value shares the article-id key with the show-up event
     * above.
     */
    public static void reportSearchResultFocusQieListItemClick(Context context, String val) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        if (val != null) {
            properties.put("boss_search_result_article_id", val);
        }
        BossReporter.trackEventWithProperties(context, "boss_search_result_focus_qie_list_item_click", properties);
    }

    /**
     * A null id leaves the property out, but an empty string is sent as it is, because only null
     * is checked.
     */
    public static void reportSearchResultListArticleClick(Context context, String val) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        if (val != null) {
            properties.put("boss_search_result_article_id", val);
        }
        BossReporter.trackEventWithProperties(context, "boss_search_result_list_article_click", properties);
    }

    /**
     * Click on an article in a channel's preview list, reported under its own event name apart
     * from the channel-click event.
     */
    public static void reportSearchResultChannelPreviewListArticleClick(Context context, String val) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        if (val != null) {
            properties.put("boss_search_result_article_id", val);
        }
        BossReporter.trackEventWithProperties(context, "boss_search_result_channel_preview_list_article_click", properties);
    }

    /**
     * Single-video article click; this is separate from reportSearchResultVideoListArticleClick,
     * which reports clicks inside the video list.
     */
    public static void reportSearchResultVideoArticleClick(Context context, String val) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        if (val != null) {
            properties.put("boss_search_result_article_id", val);
        }
        BossReporter.trackEventWithProperties(context, "boss_search_result_video_article_click", properties);
    }

    /**
     * The show-up counterpart of reportSearchResultVideoArticleClick, with the same key and the
     * same null handling.
     */
    public static void reportSearchResultVideoArticleShowUp(Context context, String val) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        if (val != null) {
            properties.put("boss_search_result_article_id", val);
        }
        BossReporter.trackEventWithProperties(context, "boss_search_result_video_article_show_up", properties);
    }

    /**
     * Subscribe and unsubscribe taps in the focus-tag result list are sent as two distinct event
     * names, not as one event with a state property as SubscribeReporter does with sub_state.
     */
    public static void reportSearchResultFocusTagResultListSubClick(Context context) {
        BossReporter.trackEvent(context, "boss_search_result_focus_tag_result_list_sub_click");
    }

    public static void reportSearchResultFocusTagResultListUnsubClick(Context context) {
        BossReporter.trackEvent(context, "boss_search_result_focus_tag_result_list_unsub_click");
    }

    public static void reportSearchResultFocusTagShowUp(Context context) {
        BossReporter.trackEvent(context, "boss_search_result_focus_tag_show_up");
    }

    public static void reportSearchResultFocusTagResultListShowUp(Context context) {
        BossReporter.trackEvent(context, "boss_search_result_focus_tag_result_list_show_up");
    }

    public static void reportSearchResultFocusTagResultListLoadMore(Context context) {
        BossReporter.trackEvent(context, "boss_search_result_focus_tag_result_list_load_more");
    }

    /**
     * This inside click and the plain item click below are separate events for a qie item; the
     * caller decides which one fires.
     */
    public static void reportSearchResultQieItemInsideClick(Context context) {
        BossReporter.trackEvent(context, "boss_search_result_qie_item_inside_click");
    }

    public static void reportSearchResultQieItemClick(Context context) {
        BossReporter.trackEvent(context, "boss_search_result_qie_item_click");
    }
}
