/*
 * Supplies the data that rose comment cells show, and the actions behind their user links. It
 * picks a display nick, avatar URL, relative publish time, role label and user description from a
 * RoseComment, and most of these methods look first in its rose data and attachment before the
 * comment's own fields. The user-page helpers form a chain: openUserPage opens the user center
 * when both ids are present. Otherwise it falls back to openMediaOrWeibo, which chooses between
 * the media center, the guest Weibo page and a warning toast. The remaining methods build radio
 * share links and work out whether a live event has not started, is running or has ended.
 */
package com.tencent.reading.rose.data;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.Radio;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseData;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.WeiboUrls;
import com.tencent.thinker.bizservice.router.Router;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RoseCommentHelper {

    /**
     * Loaded once from app resources when the class is first used, so the application object must
     * exist by then.
     */
    private static int[] topBgColors = AppGlobals.getApplication().getResources().getIntArray(MainBaseResources.ArrayRes.rose_top_bg_color);

    public static int getRandomTopBgColor() {
        int[] colors = topBgColors;
        // A missing or empty resource array falls back to one fixed color instead of failing
        // inside Random.nextInt.
        if (colors == null || colors.length == 0) {
            return -5912343;
        }
        return topBgColors[new Random().nextInt(topBgColors.length)];
    }

    public static void openUserPage(Context context, RoseComment roseComment, String type) {
        String coral_uid = roseComment.getCoral_uid();
        String uin = roseComment.getUin();
        // The user center needs both ids, and the VIP flag is set when vip_type is above zero. If
        // either id is empty, the media or Weibo page is tried instead.
        if (!StringFormatUtils.isEmpty(coral_uid) && !StringFormatUtils.isEmpty(uin)) {
            if (roseComment.getVip_type() > 0) {
                MediaCenterManager.startUserCenter(context, coral_uid, uin, true, "rose_video");
            } else {
                MediaCenterManager.startUserCenter(context, coral_uid, uin, false, "rose_video");
            }
        } else {
            openMediaOrWeibo(context, roseComment, type);
        }
    }

    public static void openMediaOrWeibo(Context context, RoseComment roseComment, String type) {
        String mediaID = roseComment.getMediaID();
        boolean isOpenMb = roseComment.isOpenMb();
        String char_name = roseComment.getChar_name();
        // The "16" test reads the rose data's own type, not the type argument. For that type the
        // media id, Weibo flag and name come from the attachment, where the flag is the string
        // "1". This path needs getRose_data() to be non-null.
        if ("16".equals(roseComment.getRose_data().getType())) {
            mediaID = roseComment.getRose_data().getAttachment().getMediaid();
            isOpenMb = "1".equals(roseComment.getRose_data().getAttachment().getIsOpenMb());
            char_name = roseComment.getRose_data().getAttachment().getChar_name();
        }
        // Media center comes first. The Weibo page is tried only when there is no media id, and a
        // warning toast is shown when neither is available.
        if (mediaID.length() > 0) {
            openMediaCenter(context, mediaID, roseComment.getUin(), getNick(roseComment, type));
        } else if (isOpenMb) {
            openWeiboPage(context, char_name);
        } else {
            ToastManager.ToastHelper.getInstance().showWarning("该用户尚未开通微博");
        }
    }

    public static void openWeiboPage(Context context, String charName) {
        // Does nothing for a null or empty name, so no browser page opens.
        if (charName != null && charName.length() >= 1) {
            Router.routeUrl(context, "/detail/web/browse").putExtra("com.tencent.reading.url", WeiboUrls.guestHomeUrl(charName)).putExtra("com.tencent.reading.newsdetail", "腾讯微博").start();
        }
    }

    public static void openMediaCenter(Context context, String mediaId, String uin, String channelName) {
        // Both ids must be non-empty. Any exception from building the item or starting the screen
        // is printed and swallowed.
        if (mediaId != null && uin != null && mediaId.length() >= 1 && uin.length() >= 1) {
            try {
                RssCatListItem rssCatListItem = new RssCatListItem();
                rssCatListItem.setChlid(mediaId);
                rssCatListItem.setChlname(channelName);
                rssCatListItem.setUin(uin);
                // Marks the channel item as empty, carrying only the id, name and uin set here.
                rssCatListItem.setEmpty(true);
                MediaCenterManager.startMediaCenter(context, rssCatListItem, "rose_video");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getNick(RoseComment roseComment, String type) {
        // A null comment gets a fixed default label. A comment whose every source is empty gets ""
        // instead.
        if (roseComment == null) {
            return "快报网友";
        }
        // Priority: attachment nick (type "16" only), rose data nick, Weibo nick, nick, then the
        // uin as a last resort.
        if ("16".equals(type) && roseComment.getRose_data() != null && roseComment.getRose_data().getAttachment().getMb_nick_name().length() > 0) {
            return roseComment.getRose_data().getAttachment().getMb_nick_name();
        }
        if (roseComment.getRose_data() != null && roseComment.getRose_data().getNick() != null && roseComment.getRose_data().getNick().length() > 0) {
            return roseComment.getRose_data().getNick();
        }
        if (roseComment.getMb_nick_name() != null && roseComment.getMb_nick_name().length() > 0) {
            return roseComment.getMb_nick_name();
        }
        if (roseComment.getNick() != null && roseComment.getNick().length() > 0) {
            return roseComment.getNick();
        }
        if (roseComment.getUin() != null && roseComment.getUin().length() > 0) {
            return roseComment.getUin();
        }
        return "";
    }

    public static String getCommentNick(Comment comment) {
        if (comment == null) {
            return "";
        }
        // Same fallback order as getNick without the rose-data steps: Weibo nick, nick, uin, else
        // "".
        if (comment.getMb_nick_name() != null && comment.getMb_nick_name().length() > 0) {
            return comment.getMb_nick_name();
        }
        if (comment.getNick() != null && comment.getNick().length() > 0) {
            return comment.getNick();
        }
        if (comment.getUin() == null || comment.getUin().length() <= 0) {
            return "";
        }
        return comment.getUin();
    }

    public static RoseRadioCommentSharing fillRadioSharing(Item item, RoseComment roseComment, RoseRadioCommentSharing roseRadioCommentSharing) {
        // Needs a non-empty radio list; only the first Radio's URL is shared.
        String url = ((Radio) roseComment.getRadio().get(0)).getUrl();
        String shareUrl = "";
        if (item != null) {
            String itemUrl = item.getUrl();
            // Adds "&" if the item URL already has a query and "?" otherwise. For example, a URL
            // "p" becomes "p?msgid=<id>&reply_id=<reply>" with both values URL-encoded.
            shareUrl = itemUrl.contains("?") ? itemUrl + "&" : itemUrl + "?";
            try {
                shareUrl = shareUrl + "msgid=" + StringFormatUtils.encodeUrl(roseComment.getRose_data().getId());
                shareUrl = shareUrl + "&reply_id=" + StringFormatUtils.encodeUrl(roseComment.getReplyId());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        roseRadioCommentSharing.setRadioUrl(url);
        roseRadioCommentSharing.setRadioHtml(shareUrl);
        return roseRadioCommentSharing;
    }

    public static String getUserDesc(RoseComment roseComment) {
        // A non-empty Weibo description wins. A detail that is empty or "0" falls back to
        // province/city.
        if (roseComment.getMb_usr_desc() != null && !"".equals(roseComment.getMb_usr_desc())) {
            return roseComment.getMb_usr_desc();
        }
        if (StringFormatUtils.isEmpty(roseComment.getMb_usr_desc_detail()) || "0".equals(roseComment.getMb_usr_desc_detail())) {
            return roseComment.getProvinceCity();
        }
        return roseComment.getMb_usr_desc_detail();
    }

    public static String getHeadUrl(RoseComment roseComment, String type) {
        if (roseComment != null) {
            // Same order as getNick: attachment avatar for type "16", rose data avatar, Weibo
            // avatar, then the comment's own head URL. Returns "" if all are empty.
            if ("16".equals(type) && roseComment.getRose_data() != null && roseComment.getRose_data().getAttachment().getMb_head_url().length() > 0) {
                return roseComment.getRose_data().getAttachment().getMb_head_url();
            }
            if (roseComment.getRose_data() != null && roseComment.getRose_data().getHead_url() != null && roseComment.getRose_data().getHead_url().length() > 0) {
                return roseComment.getRose_data().getHead_url();
            }
            if (roseComment.getMb_head_url().length() > 0) {
                return roseComment.getMb_head_url();
            }
            if (roseComment.getHeadUrl().length() > 0) {
                return roseComment.getHeadUrl();
            }
        }
        return "";
    }

    public static String getPubTimeText(RoseComment roseComment, String type) {
        String pubTime;
        if (roseComment == null) {
            return "";
        }
        // Picks the attachment time for type "16", else the rose data time, else the comment's own
        // time. For example, "1500000000.5" becomes 1500000000500 ms before relative formatting.
        if ("16".equals(type) && roseComment.getRose_data() != null && roseComment.getRose_data().getAttachment().getPub_time().length() > 0) {
            pubTime = roseComment.getRose_data().getAttachment().getPub_time();
        } else if (roseComment.getRose_data() == null || roseComment.getRose_data().getPub_time() == null || roseComment.getRose_data().getPub_time().length() <= 0) {
            pubTime = roseComment.getPubTime().length() > 0 ? roseComment.getPubTime() : "";
        } else {
            pubTime = roseComment.getRose_data().getPub_time();
        }
        if (pubTime.length() <= 0) {
            return "";
        }
        // pub time is given in seconds
        return StringFormatUtils.formatRelativeTimeShort((long) (Double.parseDouble(pubTime) * 1000.0d));
    }

    public static String getRoleName(RoseComment roseComment) {
        // Role codes "1", "2" and "3" map to three fixed labels; any other value, or missing data,
        // gives "".
        if (roseComment == null || roseComment.getRose_data() == null || roseComment.getRose_data().getRole().length() <= 0) {
            return "";
        }
        RoseData rose_data = roseComment.getRose_data();
        if (rose_data.getRole().equals("1")) {
            return "主持人";
        }
        if (rose_data.getRole().equals("2")) {
            return "直播员";
        }
        if (rose_data.getRole().equals("3")) {
            return "嘉宾";
        }
        return "";
    }

    public static int getRelation(RoseComment roseComment) {
        // An empty relation means 0. Otherwise the string must parse as an int.
        if (roseComment == null || roseComment.getRose_data() == null || roseComment.getRose_data().getRelation().length() <= 0) {
            return 0;
        }
        return Integer.parseInt(roseComment.getRose_data().getRelation());
    }

    // 0 before BEGIN_TIME, 2 after END_TIME, 1 otherwise, compared with SERVER_TIME
    public static int getLiveState(JSONObject json) {
        // With null JSON, or if any field is missing or unparsable, the three times stay 0. Then
        // neither comparison holds and 1 is returned. All three times use one "yyyy-MM-dd
        // HH:mm:ss" pattern, so they compare in the same time base.
        if (json == null) {
            return 1;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long currTime = 0;
        long endTime = 0;
        long beginTime = 0;
        try {
            String serverTimeText = json.getString("SERVER_TIME");
            String endTimeText = json.getString("END_TIME");
            String beginTimeText = json.getString("BEGIN_TIME");
            currTime = simpleDateFormat.parse(serverTimeText).getTime();
            endTime = simpleDateFormat.parse(endTimeText).getTime();
            beginTime = simpleDateFormat.parse(beginTimeText).getTime();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ignored) {
        }
        if (beginTime > currTime) {
            return 0;
        }
        return endTime < currTime ? 2 : 1;
    }
}
