/*
 * Static helpers that turn a live-event comment and its attached data into display values: names,
 * role labels, avatar URLs, relative publish times, user descriptions, share links, a random
 * accent colour and an activity status. Most lookups walk a fixed fallback chain from the attached
 * data to the comment's own fields and end at an empty string. Where the chain differs by the type
 * argument, only the value "16" adds an extra first step through the attachment. The layout helper
 * in this package calls the name, role and time lookups to get the text it lays out.
 */
package com.tencent.reading.rose.data;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.Radio;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseData;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDataHelper {
    /**
     * Colour palette read once, when the class loads, from an app integer-array resource;
     * randomColor falls back to a fixed colour if it is null or empty.
     */
    private static int[] randomColors;

    static {
        randomColors = AppGlobals.getApplication().getResources().getIntArray(2130903042);
    }

    public static int randomColor() {
        if (randomColors == null || randomColors.length == 0) {
            return -5912343;
        }
        // Each call makes a new Random and picks a uniform index in [0, length).
        return randomColors[new Random().nextInt(randomColors.length)];
    }

    public static int getRelationType(RoseComment roseComment) {
        // A comment with no attached data, or with an empty relation string, counts as type 0. A
        // non-empty relation must be a decimal integer for the parse below.
        if (roseComment == null || roseComment.getRose_data() == null || roseComment.getRose_data().getRelation().length() <= 0) {
            return 0;
        }
        return Integer.parseInt(roseComment.getRose_data().getRelation());
    }

    /**
     * Gives 0 if the activity has not begun by the server time, 2 if it has ended, and 1
     * otherwise, including when json is null.
     */
    public static int getActivityStatus(JSONObject json) {
        if (json == null) {
            return 1;
        }
        long endTime = 0;
        long beginTime = 0;
        long serverTime = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // All three keys are read before any parsing. If one key is missing, every time stays
            // 0, no comparison below holds, and the result is 1.
            String serverTimeStr = json.getString("SERVER_TIME");
            String endTimeStr = json.getString("END_TIME");
            String beginTimeStr = json.getString("BEGIN_TIME");
            // Times parse in the order server, end, begin. A parse failure leaves that value and
            // the later ones at 0: a bad END_TIME after a good SERVER_TIME makes endTime 0 <
            // serverTime, so the result is 2.
            serverTime = simpleDateFormat.parse(serverTimeStr).getTime();
            endTime = simpleDateFormat.parse(endTimeStr).getTime();
            beginTime = simpleDateFormat.parse(beginTimeStr).getTime();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // unparsable times keep whatever was read so far
        }
        if (beginTime > serverTime) {
            return 0;
        }
        if (endTime < serverTime) {
            return 2;
        }
        return 1;
    }

    /**
     * Fills the passed sharing object and returns that same object. roseComment must carry at
     * least one radio entry, and only the first entry's URL is used.
     */
    public static RoseRadioCommentSharing buildRadioSharing(Item item, RoseComment roseComment, RoseRadioCommentSharing roseRadioCommentSharing) {
        String url = ((Radio) roseComment.getRadio().get(0)).getUrl();
        String radioHtml;
        if (item != null) {
            String itemUrl = item.getUrl();
            // Adds msgid and reply_id to the item URL with the right separator: "page" becomes
            // "page?msgid=M&reply_id=R", and "page?a=1" becomes "page?a=1&msgid=M&reply_id=R". If
            // encoding fails partway, the text built so far is kept.
            if (itemUrl.contains("?")) {
                radioHtml = itemUrl + "&";
            } else {
                radioHtml = itemUrl + "?";
            }
            try {
                radioHtml = radioHtml + "msgid=" + StringUtils2.urlEncode(roseComment.getRose_data().getId());
                radioHtml = radioHtml + "&reply_id=" + StringUtils2.urlEncode(roseComment.getReplyId());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            radioHtml = "";
        }
        roseRadioCommentSharing.setRadioUrl(url);
        roseRadioCommentSharing.setRadioHtml(radioHtml);
        return roseRadioCommentSharing;
    }

    /**
     * The comment's own text, which the cell cuts to a short summary. A null comment gives "".
     */
    public static String getContentSummary(RoseComment roseComment) {
        return roseComment == null ? "" : roseComment.getReplyContent();
    }

    public static String getDisplayName(Comment comment) {
        if (comment == null) {
            return "";
        }
        // Takes the first non-empty value of the member nickname, the nick, and the uin, or "" if
        // none is set.
        return (comment.getMb_nick_name() == null || comment.getMb_nick_name().length() <= 0) ? (comment.getNick() == null || comment.getNick().length() <= 0) ? (comment.getUin() == null || comment.getUin().length() <= 0) ? "" : comment.getUin() : comment.getNick() : comment.getMb_nick_name();
    }

    public static String getUserDesc(RoseComment roseComment) {
        // Uses the member description if it is non-null and non-empty. Otherwise it uses the
        // detail description unless that is empty or "0", and finally the province and city.
        // roseComment must not be null.
        return (roseComment.getMb_usr_desc() == null || "".equals(roseComment.getMb_usr_desc())) ? (StringUtils2.isEmpty((CharSequence) roseComment.getMb_usr_desc_detail()) || "0".equals(roseComment.getMb_usr_desc_detail())) ? roseComment.getProvinceCity() : roseComment.getMb_usr_desc_detail() : roseComment.getMb_usr_desc();
    }

    public static String getRoseNickName(RoseComment roseComment, String type) {
        // A null comment gives a fixed default name. Otherwise the chain is the attached data's
        // nick, then the comment's member nickname, nick and uin, then "". For type "16" the
        // attachment's member nickname is tried first, which needs a non-null attachment whose
        // nickname is non-null.
        return roseComment == null ? "快报网友" : "16".equals(type) ? (roseComment.getRose_data() == null || roseComment.getRose_data().getAttachment().getMb_nick_name().length() <= 0) ? (roseComment.getRose_data() == null || roseComment.getRose_data().getNick() == null || roseComment.getRose_data().getNick().length() <= 0) ? (roseComment.getMb_nick_name() == null || roseComment.getMb_nick_name().length() <= 0) ? (roseComment.getNick() == null || roseComment.getNick().length() <= 0) ? (roseComment.getUin() == null || roseComment.getUin().length() <= 0) ? "" : roseComment.getUin() : roseComment.getNick() : roseComment.getMb_nick_name() : roseComment.getRose_data().getNick() : roseComment.getRose_data().getAttachment().getMb_nick_name() : (roseComment.getRose_data() == null || roseComment.getRose_data().getNick() == null || roseComment.getRose_data().getNick().length() <= 0) ? (roseComment.getMb_nick_name() == null || roseComment.getMb_nick_name().length() <= 0) ? (roseComment.getNick() == null || roseComment.getNick().length() <= 0) ? (roseComment.getUin() == null || roseComment.getUin().length() <= 0) ? "" : roseComment.getUin() : roseComment.getNick() : roseComment.getMb_nick_name() : roseComment.getRose_data().getNick();
    }

    public static String getRoleName(RoseComment roseComment) {
        // Maps role codes "1", "2" and "3" to their three labels; any other code, or no attached
        // data, gives "". The role string must be non-null when attached data exists.
        if (roseComment != null && roseComment.getRose_data() != null && roseComment.getRose_data().getRole().length() > 0) {
            RoseData roseData = roseComment.getRose_data();
            if (roseData.getRole().equals("1")) {
                return "主持人";
            }
            if (roseData.getRole().equals("2")) {
                return "直播员";
            }
            if (roseData.getRole().equals("3")) {
                return "嘉宾";
            }
        }
        return "";
    }

    public static String getAvatarUrl(RoseComment roseComment, String type) {
        // Same chain as getRoseNickName, applied to head URLs: for type "16" the attachment URL
        // comes first, then the attached data's URL, then the comment's member head URL and head
        // URL. Those last two are checked only by length, so they must be non-null.
        return roseComment == null ? "" : "16".equals(type) ? (roseComment.getRose_data() == null || roseComment.getRose_data().getAttachment().getMb_head_url().length() <= 0) ? (roseComment.getRose_data() == null || roseComment.getRose_data().getHead_url() == null || roseComment.getRose_data().getHead_url().length() <= 0) ? roseComment.getMb_head_url().length() > 0 ? roseComment.getMb_head_url() : roseComment.getHeadUrl().length() > 0 ? roseComment.getHeadUrl() : "" : roseComment.getRose_data().getHead_url() : roseComment.getRose_data().getAttachment().getMb_head_url() : (roseComment.getRose_data() == null || roseComment.getRose_data().getHead_url() == null || roseComment.getRose_data().getHead_url().length() <= 0) ? roseComment.getMb_head_url().length() > 0 ? roseComment.getMb_head_url() : roseComment.getHeadUrl().length() > 0 ? roseComment.getHeadUrl() : "" : roseComment.getRose_data().getHead_url();
    }

    public static String getFormattedPubTime(RoseComment roseComment, String type) {
        String pubTime = "";
        if (roseComment == null) {
            return "";
        }
        // Picks the first non-empty source: for type "16" the attachment's time, then the attached
        // data's time, then the comment's own time.
        if ("16".equals(type) && roseComment.getRose_data() != null && roseComment.getRose_data().getAttachment().getPub_time().length() > 0) {
            pubTime = roseComment.getRose_data().getAttachment().getPub_time();
        } else if (roseComment.getRose_data() != null && roseComment.getRose_data().getPub_time() != null && roseComment.getRose_data().getPub_time().length() > 0) {
            pubTime = roseComment.getRose_data().getPub_time();
        } else if (roseComment.getPubTime().length() > 0) {
            pubTime = roseComment.getPubTime();
        }
        if (pubTime.length() == 0) {
            return "";
        }
        // The time string holds seconds, possibly fractional; "12.5" becomes 12500 ms before it is
        // formatted as a short relative time.
        return StringUtils2.formatTimeAgoShort((long) (Double.parseDouble(pubTime) * 1000.0d));
    }
}
