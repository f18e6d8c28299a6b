/*
 * Fills the guest profile screen from the loaded GuestInfo and wires its footer, title bar and row
 * actions to the activity held by callback. It chooses a nickname and head URL by fallback,
 * records the blacklist state and asks ImageLoader for the head image, using an immediate bitmap
 * if one comes back. Each profile row is shown, truncated or hidden according to whether its field
 * is empty. It ends by switching to the content layout and calling onInfoLoaded. It changes views,
 * so it has to run on the UI thread.
 */
package com.tencent.reading.ui;

import android.graphics.Color;
import android.os.Build;

import com.tencent.reading.R;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.job.image.ImageResponse;
import com.tencent.reading.model.pojo.GuestInfo;
import com.tencent.reading.model.pojo.ImageType;

class UserInfoRunnable implements Runnable {

    final GuestInfoCallback callback;

    UserInfoRunnable(GuestInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // guestInfo must already be set; a null userinfo makes the whole run a no-op, leaving the
        // loading layout in place.
        final GuestInfo userinfo = this.callback.activity.guestInfo.getUserinfo();
        if (userinfo != null) {
            // Same fallback as openChat: mb_nick_name, then news_nick, then nick, skipping null or
            // empty values; head URL likewise from mb_head_url, news_head and head_url.
            String nick = (userinfo.getMb_nick_name() == null || userinfo.getMb_nick_name().equals("")) ? (userinfo.getNews_nick() == null || userinfo.getNews_nick().equals("")) ? userinfo.getNick() : userinfo.getNews_nick() : userinfo.getMb_nick_name();
            String headUrl = (userinfo.getMb_head_url() == null || userinfo.getMb_head_url().equals("")) ? (userinfo.getNews_head() == null || "".equals(userinfo.getNews_head())) ? userinfo.getHead_url() : userinfo.getNews_head() : userinfo.getMb_head_url();
            // Any value other than "0", null included, marks the guest as blacklisted.
            this.callback.activity.isMyBlack = !"0".equals(userinfo.getIsMyBlack());
            // Tag 1000 is what onResponse checks, so a later answer for this request sets the
            // header there. A response without a bitmap gets the default header now, and a null
            // response leaves the header unchanged here.
            ImageResponse response = ImageLoader.getInstance().loadImage(headUrl, Integer.valueOf(1000), ImageType.SMALL_IMAGE, this.callback.activity);
            if (response == null || response.getBitmap() == null) {
                if (response != null) {
                    this.callback.activity.setBackgroundBitmap(response.getBitmap(), true);
                }
            } else {
                this.callback.activity.setBackgroundBitmap(response.getBitmap(), false);
            }
            // The nickname is shortened by shortenNick and shown on a single line.
            if (nick != null) {
                String shortenNick = this.callback.activity.shortenNick(nick);
                this.callback.activity.nicknameItem.setLeft2SingleLine(true);
                this.callback.activity.nicknameItem.setLeftDesc(shortenNick);
            }
            String sex = userinfo.getSex();
            // A null or empty sex hides the row; "0" shows "女" and any other value shows "男".
            if (sex == null || sex.equals("")) {
                this.callback.activity.genderItem.setVisibility(8);
            } else {
                this.callback.activity.genderItem.setVisibility(0);
                if ("0".equals(sex)) {
                    this.callback.activity.genderItem.setLeftDesc("女");
                } else {
                    this.callback.activity.genderItem.setLeftDesc("男");
                }
            }
            // Stored on the activity; a non-empty signature is shortened with the same rules as
            // the nickname, otherwise the row is hidden.
            this.callback.activity.signature = userinfo.getNews_user_desc();
            if (this.callback.activity.signature != null && !"".equals(this.callback.activity.signature)) {
                String signatureText = this.callback.activity.signature;
                String shortenNick2 = this.callback.activity.shortenNick(signatureText);
                this.callback.activity.signatureItem.setLeftDesc(shortenNick2);
                this.callback.activity.signatureItem.setVisibility(0);
            } else {
                this.callback.activity.signatureItem.setVisibility(8);
            }
            // The weibo row appears only for "1"; any other value sets a placeholder text and
            // hides the row.
            if ("1".equals(userinfo.getIsOpenMb())) {
                this.callback.activity.weiboItem.setOnClickListener(new WeiboClickListener(this, userinfo));
                this.callback.activity.weiboItem.setVisibility(0);
                if (userinfo.getMb_nick_name() != null) {
                    String mb_nick_name = userinfo.getMb_nick_name();
                    // Uses its own limits: from API 14, over 9 characters keeps 8, so 10
                    // characters become 11 with "..."; earlier versions keep 6 once the name
                    // exceeds 8.
                    if (Build.VERSION.SDK_INT >= 14) {
                        if (mb_nick_name.length() > 9) {
                            mb_nick_name = mb_nick_name.substring(0, 8) + "...";
                        }
                    } else if (mb_nick_name.length() > 8) {
                        mb_nick_name = mb_nick_name.substring(0, 6) + "...";
                    }
                    this.callback.activity.weiboItem.setLeft2SingleLine(true);
                    this.callback.activity.weiboItem.setLeftDesc(mb_nick_name);
                }
                // Icon priority is group VIP, then VIP, then the plain weibo icon.
                if ("1".equals(userinfo.getMb_isgroupvip())) {
                    this.callback.activity.weiboItem.setWeiboIcon(R.drawable.comment_weibo_icon_verified_group_vip);
                } else if ("1".equals(userinfo.getMb_isvip())) {
                    this.callback.activity.weiboItem.setWeiboIcon(R.drawable.comment_weibo_icon_verified_vip);
                } else {
                    this.callback.activity.weiboItem.setWeiboIcon(R.drawable.comment_user_weibo_icon);
                }
                this.callback.activity.weiboItem.setIfHideWeiboIcon(false);
            } else {
                this.callback.activity.weiboItem.setLeftDesc("尚未开通微博");
                this.callback.activity.weiboItem.setVisibility(8);
            }
            String mb_usr_desc = userinfo.getMb_usr_desc();
            String mb_usr_desc_detail = userinfo.getMb_usr_desc_detail();
            // Subtext prefers mb_usr_desc, then mb_usr_desc_detail, and is cleared with null when
            // both are empty.
            if (mb_usr_desc == null || "".equals(mb_usr_desc)) {
                if (mb_usr_desc_detail == null || "".equals(mb_usr_desc_detail)) {
                    this.callback.activity.weiboItem.setSubText(null);
                } else {
                    this.callback.activity.weiboItem.setSubText(mb_usr_desc_detail);
                }
            } else {
                this.callback.activity.weiboItem.setSubText(mb_usr_desc);
            }
            String news_user_recent = userinfo.getNews_user_recent();
            // The recent activity row is hidden when the field is null or empty.
            if (news_user_recent == null || "".equals(news_user_recent)) {
                this.callback.activity.recentItem.setVisibility(8);
            } else {
                this.callback.activity.recentItem.setLeftDesc(news_user_recent);
                this.callback.activity.recentItem.setVisibility(0);
            }
            this.callback.activity.chatFoot.setOnClickListener(new ChatFootClickListener(this));
            // blackText is set to match the isMyBlack value recorded above: red "取消拉黑" when
            // blacklisted, themed "拉黑" otherwise.
            if (this.callback.activity.isMyBlack) {
                if (this.callback.activity.blackText != null) {
                    this.callback.activity.blackText.setText("取消拉黑");
                    this.callback.activity.blackText.setTextColor(Color.parseColor("#f54040"));
                }
            } else if (this.callback.activity.blackText != null) {
                this.callback.activity.blackText.setText("拉黑");
                this.callback.activity.themeSettingsHelper.setTextColor(this.callback.activity, this.callback.activity.blackText, R.color.setting_list_left_desc_color);
            }
            this.callback.activity.blackFoot.setOnClickListener(new BlackFootClickListener(this));
            this.callback.activity.reportFoot.setOnClickListener(new ReportFootClickListener(this));
            this.callback.activity.titleBar.setDescendantFocusability(262144);
            // The title bar itself stops taking clicks and the share button is enabled now that a
            // profile is loaded.
            this.callback.activity.titleBar.setClickable(false);
            this.callback.activity.titleBar.getShareBtn().setEnabled(true);
            this.callback.activity.titleBar.setShareClickListener(new ShareClickListener(this));
            // The click listener receives the chosen nickname, which may be null.
            this.callback.activity.recentItem.setOnClickListener(new RecentClickListener(this, nick));
            // Content is shown only after every row and listener is in place.
            this.callback.activity.showContent();
            this.callback.activity.onInfoLoaded();
        }
    }
}
