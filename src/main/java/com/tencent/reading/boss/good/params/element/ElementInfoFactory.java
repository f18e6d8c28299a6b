/*
 * Builds element-info records: each static method packs its string arguments into a fresh
 * JSONObject under fixed snake_case keys and wraps that object, with a fixed kind string, in a new
 * ElementInfoWrapper. The methods share no fields, so they can be called in any order and each
 * call gets its own JSONObject. An exception thrown while filling the object is caught and printed
 * and does not reach the caller. Keys such as position, article_list and is_repeat_exp recur
 * across several kinds, so only the kind string tells the records apart.
 */
package com.tencent.reading.boss.good.params.element;

import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;

import org.json.JSONObject;

/**
 * Holds only static factories and no fields; every kind string is a literal inside its method, so
 * adding a kind means adding a method here.
 */
public class ElementInfoFactory {
    /**
     * Used when an element must be reported with no details: the JSONObject stays empty, so no try
     * block is needed.
     */
    public static ElementInfoWrapper blankInfo() {
        return new ElementInfoWrapper(
            "blank",
            new JSONObject()
        );
    }

    public static ElementInfoWrapper tabInfo(String channelsList, String select) {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null channelsList leaves tab_list out
            // of the record instead of writing a JSON null.
            json.put("tab_list", channelsList);
            json.put("position", select);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("tab", json);
    }

    public static ElementInfoWrapper channelInfo(String channelsList, String subscribe) {
        JSONObject json = new JSONObject();
        try {
            // Same shape as tabInfo, but with the key channel_list and the kind channel; the
            // position key is shared with tabInfo and searchWordInfo.
            json.put("channel_list", channelsList);
            json.put("position", subscribe);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("channel", json);
    }

    /**
     * Takes twenty strings in a fixed order and maps each one to its own key. Swapping two
     * arguments at a call site still compiles but files the values under the wrong keys. Any null
     * argument leaves its key out of the record.
     */
    public static ElementInfoWrapper articleInfo(
        String articleId,
        String videoId,
        String novelId,
        String articleType,
        String articleTag,
        String showType,
        String picType,
        String refreshType,
        String bucket,
        String recInfo,
        String videoRecInfo,
        String specialId,
        String themeId,
        String searchWord,
        String topic,
        String tagId,
        String isRepeatExp,
        String renderType,
        String cardType,
        String adBook) {
        JSONObject json = new JSONObject();
        try {
            json.put("article_id", articleId);
            json.put("video_id", videoId);
            json.put("novel_id", novelId);
            json.put("article_type", articleType);
            json.put("article_tag", articleTag);
            json.put("show_type", showType);
            json.put("pic_type", picType);
            json.put("refresh_type", refreshType);
            // The parameter bucket is stored as bucket_id, the only key in this method that is
            // more than the snake_case form of its parameter name.
            json.put("bucket_id", bucket);
            json.put("rec_info", recInfo);
            json.put("video_rec_info", videoRecInfo);
            json.put("special_id", specialId);
            json.put("theme_id", themeId);
            json.put("search_word", searchWord);
            json.put("topic", topic);
            json.put("tag_id", tagId);
            json.put("is_repeat_exp", isRepeatExp);
            json.put("render_type", renderType);
            json.put("card_type", cardType);
            json.put("ad_book", adBook);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper(
            "article",
            json
        );
    }

    public static ElementInfoWrapper mediaInfo(String mediasList, String tabSelect, String userSelect) {
        JSONObject json = new JSONObject();
        try {
            json.put("media_list", mediasList);
            // tabSelect is stored as refresh_seq and userSelect as position, so readers of the
            // record see these key names, not the parameter names.
            json.put("refresh_seq", tabSelect);
            json.put("position", userSelect);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("media", json);
    }

    public static ElementInfoWrapper topCardInfo(String cardList, String cardId) {
        JSONObject json = new JSONObject();
        try {
            json.put("card_list", cardList);
            // cardId is stored under the key refer.
            json.put("refer", cardId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper(
            "top_card",
            json
        );
    }

    /**
     * Both values are stored as given, with no check that option belongs to any known set.
     */
    public static ElementInfoWrapper popupInfo(String popupId, String option) {
        JSONObject json = new JSONObject();
        try {
            json.put("popup_id", popupId);
            json.put("option", option);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper(
            "popup",
            json
        );
    }

    public static ElementInfoWrapper buttonInfo(String buttonsList, String articlesList) {
        JSONObject json = new JSONObject();
        try {
            json.put("button_list", buttonsList);
            json.put("article_list", articlesList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("button", json);
    }

    public static ElementInfoWrapper specialLinkInfo(String specialIdList, String articleIdList) {
        JSONObject json = new JSONObject();
        try {
            // The article_list key is also written by buttonInfo and audioInfo, so a consumer must
            // read the kind to know which list it holds.
            json.put("special_link_list", specialIdList);
            json.put("article_list", articleIdList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("special_link", json);
    }

    /**
     * Writes article_id, rec_info, video_rec_info and is_repeat_exp under the same names as
     * articleInfo, so a record of either kind carries those fields under identical keys.
     */
    public static ElementInfoWrapper commentInfo(
        String articleId,
        String recInfo,
        String videoRecInfo,
        String userId,
        String commentId,
        String replyId,
        String isRepeatExp) {
        JSONObject json = new JSONObject();
        try {
            json.put("article_id", articleId);
            json.put("rec_info", recInfo);
            json.put("video_rec_info", videoRecInfo);
            json.put("user_id", userId);
            json.put("comment_id", commentId);
            json.put("reply_id", replyId);
            json.put("is_repeat_exp", isRepeatExp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("comment", json);
    }

    public static ElementInfoWrapper topicInfo(String topic, String isRepeatExp) {
        JSONObject json = new JSONObject();
        try {
            json.put("topic", topic);
            json.put("is_repeat_exp", isRepeatExp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("topic", json);
    }

    /**
     * searchBar is stored as word_list, and position uses the same key name as in tabInfo and
     * channelInfo.
     */
    public static ElementInfoWrapper searchWordInfo(String searchBar, String select) {
        JSONObject json = new JSONObject();
        try {
            json.put("word_list", searchBar);
            json.put("position", select);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("search_word", json);
    }

    /**
     * Like clipboardInfo, dpcdnInfo, voiceInfo, columnInfo and fontBarInfo, this builds a one-key
     * record, and these methods differ only in their key and kind string.
     */
    public static ElementInfoWrapper huangliInfo(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("huangli", json);
    }

    public static ElementInfoWrapper clipboardInfo(String function) {
        JSONObject json = new JSONObject();
        try {
            json.put("function", function);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("clipboard", json);
    }

    public static ElementInfoWrapper dpcdnInfo(String result) {
        JSONObject json = new JSONObject();
        try {
            // Writes the key function, the same key clipboardInfo uses, so only the kind dpcdn
            // separates the two records.
            json.put("function", result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("dpcdn", json);
    }

    /**
     * Uses the key names article_id, video_id and is_repeat_exp that articleInfo also uses.
     */
    public static ElementInfoWrapper shareLayerInfo(String articleId, String videoId, String isRepeatExp) {
        JSONObject json = new JSONObject();
        try {
            json.put("article_id", articleId);
            json.put("video_id", videoId);
            json.put("is_repeat_exp", isRepeatExp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("share_layer", json);
    }

    /**
     * commentNum and politicsRate are stored as the caller's strings, with no parsing or
     * formatting, so counts keep whatever form the caller gave them.
     */
    public static ElementInfoWrapper topicPkInfo(String pkState, String commentNum, String politicsRate) {
        JSONObject json = new JSONObject();
        try {
            json.put("pk_state", pkState);
            json.put("comment", commentNum);
            json.put("voted_num", politicsRate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("topic_pk", json);
    }

    public static ElementInfoWrapper pictureInfo(String maxWidth, String pageId) {
        JSONObject json = new JSONObject();
        try {
            json.put("sum", maxWidth);
            json.put("num", pageId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("picture", json);
    }

    public static ElementInfoWrapper partnerInfo(String aliId, String name, String sex) {
        JSONObject json = new JSONObject();
        try {
            json.put("partner_id", aliId);
            json.put("partner_name", name);
            json.put("is_repeat_exp", sex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("partner", json);
    }

    public static ElementInfoWrapper voiceInfo(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("voice", json);
    }

    public static ElementInfoWrapper columnInfo(String operation) {
        JSONObject json = new JSONObject();
        try {
            json.put("column_id", operation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("column", json);
    }

    /**
     * Eleven strings, taken by position, go to eleven keys. Several keys differ from their
     * parameter names: versionCode goes to unique_id, taskId to file_name, downloadListener to
     * downloader, and post to apk_channel. Check the key list, not the parameter names, when
     * passing values.
     */
    public static ElementInfoWrapper downloadTaskInfo(
        String button,
        String url,
        String file,
        String refer,
        String source,
        String fileSize,
        String packageName,
        String versionCode,
        String taskId,
        String downloadListener,
        String post) {
        JSONObject json = new JSONObject();
        try {
            json.put("button_list", button);
            json.put("down_url", url);
            json.put("file_ext", file);
            json.put("down_refer", refer);
            json.put("down_source", source);
            json.put("file_size", fileSize);
            json.put("package_name", packageName);
            json.put("unique_id", versionCode);
            json.put("file_name", taskId);
            json.put("downloader", downloadListener);
            json.put("apk_channel", post);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("download_task", json);
    }

    public static ElementInfoWrapper fontBarInfo(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("font_bar", json);
    }

    /**
     * Stores its three strings, in argument order, under tone, speed and article_list.
     */
    public static ElementInfoWrapper audioInfo(String aliId, String name, String sex) {
        JSONObject json = new JSONObject();
        try {
            json.put("tone", aliId);
            json.put("speed", name);
            json.put("article_list", sex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ElementInfoWrapper("audio", json);
    }
}
