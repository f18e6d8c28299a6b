/*
 * Builds the element_info payload for each kind of reported element. Every static method creates a
 * fresh JSONObject, puts its String arguments under fixed snake_case keys, and wraps the object in
 * an ElementInfoWrapper tagged with a fixed type name. The methods share no state, so they can be
 * called in any order and from any caller. Values are stored exactly as given, as JSON strings,
 * and are not parsed. With Android's org.json, putting a null value removes the key, so a null
 * argument leaves that key out of the payload.
 */
package com.tencent.reading.boss.good.params.constants;

import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;

import org.json.JSONObject;

/**
 * 生成各种element_info
 */

public class ElementInfoFactory {

    /**
     * Builds a one-key payload under type "huangli": huangliElement("a") yields type "huangli"
     * with element_info {"type":"a"}.
     */
    public static ElementInfoWrapper huangliElement(String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
        } catch (Exception e) {
            // put declares the checked JSONException, and every method in this class handles it
            // the same way: the error is printed and swallowed. The wrapper is still returned,
            // holding whatever keys were put before the failure.
            e.printStackTrace();
        }
        return new ElementInfoWrapper("huangli", object);
    }

    /**
     * Builds a payload under type "tab". tabList is stored as one string, not a JSON array:
     * tabElement("a,b","1") gives {"tab_list":"a,b","position":"1"}.
     */
    public static ElementInfoWrapper tabElement(String tabList, String position) {
        JSONObject object = new JSONObject();
        try {
            object.put("tab_list", tabList);
            object.put("position", position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("tab", object);
    }

    /**
     * Builds a payload under type "media" with the media list, refresh sequence and position. All
     * three are strings, so any numbers must already be formatted by the caller.
     */
    public static ElementInfoWrapper mediaElement(String mediaList, String refreshSeq, String position) {
        JSONObject object = new JSONObject();
        try {
            object.put("media_list", mediaList);
            object.put("refresh_seq", refreshSeq);
            object.put("position", position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("media", object);
    }

    /**
     * Builds a payload under type "comment" with seven keys. Because the parameters are all
     * Strings, they are matched to keys only by position, so a call that swaps two arguments still
     * compiles and reports the wrong field.
     */
    public static ElementInfoWrapper commentElement(String articleId, String recInfo, String videoRecInfo, String userId,
                                                    String commentId, String replyId, String isRepeatExp) {
        JSONObject object = new JSONObject();
        try {
            object.put("article_id", articleId);
            object.put("rec_info", recInfo);
            object.put("video_rec_info", videoRecInfo);
            object.put("user_id", userId);
            object.put("comment_id", commentId);
            object.put("reply_id", replyId);
            object.put("is_repeat_exp", isRepeatExp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("comment", object);
    }

    /**
     * Builds a payload under type "download_task" with eleven keys. file_size is stored as text,
     * so a size of 1024 appears as "1024" rather than as a JSON number.
     */
    public static ElementInfoWrapper downloadTaskElement(String buttonList, String downUrl, String fileExt,
                                                         String downRefer, String downSource, String fileSize, String packageName,
                                                         String uniqueId, String fileName, String downloader, String apkChannel) {
        JSONObject object = new JSONObject();
        try {
            object.put("button_list", buttonList);
            object.put("down_url", downUrl);
            object.put("file_ext", fileExt);
            object.put("down_refer", downRefer);
            object.put("down_source", downSource);
            object.put("file_size", fileSize);
            object.put("package_name", packageName);
            object.put("unique_id", uniqueId);
            object.put("file_name", fileName);
            object.put("downloader", downloader);
            object.put("apk_channel", apkChannel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("download_task", object);
    }

    /**
     * Builds the largest payload, under type "article": twenty String parameters, each put under
     * its own key in declaration order. Only the argument position ties a value to its key, so
     * callers must follow this exact parameter order.
     */
    public static ElementInfoWrapper articleElement(String articleId, String videoId, String novelId, String articleType, String articleTag, String showType, String picType,
                                                    String refreshType, String bucketId, String recInfo, String videoRecInfo, String specialId, String themeId, String searchWord,
                                                    String topic, String tagId, String isRepeatExp, String renderType, String cardType, String adBook) {

        JSONObject object = new JSONObject();
        try {
            object.put("article_id", articleId);
            object.put("video_id", videoId);
            object.put("novel_id", novelId);
            object.put("article_type", articleType);
            object.put("article_tag", articleTag);
            object.put("show_type", showType);
            object.put("pic_type", picType);
            object.put("refresh_type", refreshType);
            object.put("bucket_id", bucketId);
            object.put("rec_info", recInfo);
            object.put("video_rec_info", videoRecInfo);
            object.put("special_id", specialId);
            object.put("theme_id", themeId);
            object.put("search_word", searchWord);
            object.put("topic", topic);
            object.put("tag_id", tagId);
            object.put("is_repeat_exp", isRepeatExp);
            object.put("render_type", renderType);
            object.put("card_type", cardType);
            object.put("ad_book", adBook);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("article", object);
    }

    /**
     * Builds a payload under type "clipboard" with a single "function" key.
     */
    public static ElementInfoWrapper clipboardElement(String function) {
        JSONObject object = new JSONObject();
        try {
            object.put("function", function);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("clipboard", object);
    }

    /**
     * Builds a payload under type "channel"; it has the same two-key shape as tabElement and
     * differs only in the key and type names.
     */
    public static ElementInfoWrapper channelElement(String channelList, String position) {
        JSONObject object = new JSONObject();
        try {
            object.put("channel_list", channelList);
            object.put("position", position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("channel", object);
    }

    /**
     * Builds a payload under type "search_word" with the word list, position and word_list_id,
     * each stored as a string.
     */
    public static ElementInfoWrapper searchWordElement(String wordList, String position, String wordListId) {
        JSONObject object = new JSONObject();
        try {
            object.put("word_list", wordList);
            object.put("position", position);
            object.put("word_list_id", wordListId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("search_word", object);
    }


    /**
     * Builds a payload with the same single "function" key as clipboardElement, so only the
     * "dpcdn" type tells the two apart.
     */
    public static ElementInfoWrapper dpcdnElement(String function) {
        JSONObject object = new JSONObject();
        try {
            object.put("function", function);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("dpcdn", object);
    }

    /**
     * Builds a payload under type "top_card" with the card list and a refer value.
     */
    public static ElementInfoWrapper topCardElement(String cardList, String refer) {
        JSONObject object = new JSONObject();
        try {
            object.put("card_list", cardList);
            object.put("refer", refer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("top_card", object);
    }

    /**
     * Builds a payload under type "share_layer" with article_id, video_id and is_repeat_exp. These
     * key names are also used by the article and comment payloads.
     */
    public static ElementInfoWrapper shareLayerElement(String articleId, String videoId, String isRepeatExp) {
        JSONObject object = new JSONObject();
        try {
            object.put("article_id", articleId);
            object.put("video_id", videoId);
            object.put("is_repeat_exp", isRepeatExp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("share_layer", object);
    }

    /**
     * Builds a payload under type "voice" with one "status" key.
     */
    public static ElementInfoWrapper voiceElement(String status) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("voice", object);
    }

    /**
     * Builds a payload under type "popup" with the popup id and the chosen option.
     */
    public static ElementInfoWrapper popupElement(String popupId, String option) {
        JSONObject object = new JSONObject();
        try {
            object.put("popup_id", popupId);
            object.put("option", option);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("popup", object);
    }


    /**
     * Builds a payload under type "partner" with the partner id, the partner name and
     * is_repeat_exp.
     */
    public static ElementInfoWrapper partnerElement(String partnerId, String partnerName, String isRepeatExp) {
        JSONObject object = new JSONObject();
        try {
            object.put("partner_id", partnerId);
            object.put("partner_name", partnerName);
            object.put("is_repeat_exp", isRepeatExp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("partner", object);
    }

    /**
     * Builds a payload under type "column" with one "column_id" key.
     */
    public static ElementInfoWrapper columnElement(String columnId) {
        JSONObject object = new JSONObject();
        try {
            object.put("column_id", columnId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("column", object);
    }

    /**
     * Builds a payload under type "button". It uses the same "button_list" key as download_task,
     * so a consumer must check the type before reading it.
     */
    public static ElementInfoWrapper buttonElement(String buttonList, String articleList) {
        JSONObject object = new JSONObject();
        try {
            object.put("button_list", buttonList);
            object.put("article_list", articleList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("button", object);
    }

    /**
     * Builds a payload under type "audio" with tone, speed and the article list, all stored as
     * strings.
     */
    public static ElementInfoWrapper audioElement(String tone, String speed, String articleList) {
        JSONObject object = new JSONObject();
        try {
            object.put("tone", tone);
            object.put("speed", speed);
            object.put("article_list", articleList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("audio", object);
    }

    /**
     * Builds a payload with the same "type" key as huangliElement, but tagged "font_bar".
     */
    public static ElementInfoWrapper fontBarElement(String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("font_bar", object);
    }

    /**
     * Builds a payload under type "special_link" with the link list and the article list.
     */
    public static ElementInfoWrapper specialLinkElement(String specialLinkList, String articleList) {
        JSONObject object = new JSONObject();
        try {
            object.put("special_link_list", specialLinkList);
            object.put("article_list", articleList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("special_link", object);
    }

    /**
     * Builds a payload under type "topic" with the topic and is_repeat_exp.
     */
    public static ElementInfoWrapper topicElement(String topic, String isRepeatExp) {
        JSONObject object = new JSONObject();
        try {
            object.put("topic", topic);
            object.put("is_repeat_exp", isRepeatExp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("topic", object);
    }

    /**
     * Builds a payload under type "picture"; sum and num are strings, for example
     * pictureElement("9","3") gives {"sum":"9","num":"3"}.
     */
    public static ElementInfoWrapper pictureElement(String sum, String num) {
        JSONObject object = new JSONObject();
        try {
            object.put("sum", sum);
            object.put("num", num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("picture", object);
    }
}
