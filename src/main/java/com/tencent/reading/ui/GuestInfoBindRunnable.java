/*
 * Fills GuestActivity's profile header from the GuestInfo in the activity's guestUserInfo,
 * reaching the activity through the listener's activity field. It picks a nick and an avatar URL
 * by fallback, records the blacklist state, and starts the avatar load, which also drives the
 * blurred background. It then sets the sex icon, the headWeiboView and headCommentView sections
 * and their click listeners. Finally it calls showContent so the header views get attached to the
 * list. It changes views, so it has to run on the UI thread. When getUserinfo returns null,
 * nothing changes and the loading layout stays up.
 */
package com.tencent.reading.ui;

import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.job.image.ImageResponse;
import com.tencent.reading.model.pojo.GuestInfo;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.ui.view.GuestHeadCommentView;
import com.tencent.reading.ui.view.GuestHeadWeiboView;

class GuestInfoBindRunnable implements Runnable {
    final GuestInfoListener listener;

    GuestInfoBindRunnable(GuestInfoListener guestInfoListener) {
        this.listener = guestInfoListener;
    }

    @Override
    public void run() {
        GuestInfo userInfo = this.listener.activity.guestUserInfo.getUserinfo();
        if (userInfo != null) {
            String nick = "";
            // Falls back from mb_nick_name to news_nick to nick, the same order as openChat.
            if (userInfo.getMb_nick_name() == null || userInfo.getMb_nick_name().equals("")) {
                if (userInfo.getNews_nick() == null || userInfo.getNews_nick().equals("")) {
                    nick = userInfo.getNick();
                } else {
                    nick = userInfo.getNews_nick();
                }
            } else {
                nick = userInfo.getMb_nick_name();
            }

            String headUrl = "";
            if (userInfo.getMb_head_url() != null && !userInfo.getMb_head_url().equals("")) {
                headUrl = userInfo.getMb_head_url();
            } else {
                if (userInfo.getNews_head() != null && !"".equals(userInfo.getNews_head())) {
                    headUrl = userInfo.getNews_head();
                } else {
                    headUrl = userInfo.getHead_url();
                }
            }

            GuestActivity guestActivity = this.listener.activity;
            // Any value other than "0", including null, counts as blacklisted.
            guestActivity.isBlack = !"0".equals(userInfo.getIsMyBlack());

            // The activity is passed as the image callback, so a bitmap that is not returned here
            // arrives later through its onResponse.
            ImageResponse imageResponse = ImageLoader.getInstance().load(
                    headUrl,
                    1000,
                    ImageType.SMALL_IMAGE,
                    this.listener.activity);
            if (imageResponse != null && imageResponse.getBitmap() != null) {
                this.listener.activity.setBackgroundImage(imageResponse.getBitmap(), false);
            } else if (imageResponse != null) {
                // A response without a bitmap shows the default background for now. A null
                // response leaves the background unchanged.
                this.listener.activity.setBackgroundImage(imageResponse.getBitmap(), true);
            }

            // Guards truncateNick, which calls length() on the nick.
            if (nick != null) {
                String shortNick = GuestActivity.truncatedNick(this.listener.activity, nick);
                this.listener.activity.nickTv.setText(shortNick);
                this.listener.activity.titleNameTv.setText(shortNick);
            }
            String sex = userInfo.getSex();
            if (sex != null && !sex.equals("")) {
                this.listener.activity.sexImage.setVisibility(View.VISIBLE);
                // "0" picks the female icon, and any other non-empty value the male one.
                if ("0".equals(sex)) {
                    this.listener.activity.sexImage.setImageResource(R.drawable.female);
                } else {
                    this.listener.activity.sexImage.setImageResource(R.drawable.male);
                }
            } else {
                this.listener.activity.sexImage.setVisibility(View.GONE);
            }
            // The headWeiboView section exists only when getIsOpenMb is "1". An existing view is
            // reused and renamed rather than rebuilt.
            if ("1".equals(userInfo.getIsOpenMb())) {
                if (this.listener.activity.headWeiboView == null) {
                    this.listener.activity.headWeiboView
                            = new GuestHeadWeiboView(this.listener.activity, this.listener.activity.nickTv.getText().toString());
                } else {
                    this.listener.activity.headWeiboView.setName(this.listener.activity.nickTv.getText().toString());
                }
                this.listener.activity.headWeiboView.getWeiboLayout().setOnClickListener(new WeiboClickListener(this, userInfo));
                this.listener.activity.weiboLayout.setVisibility(View.VISIBLE);
                this.listener.activity.weiboDescTv.setVisibility(View.VISIBLE);
                this.listener.activity.verifyImage.setVisibility(View.VISIBLE);
                String desc = "";
                if (userInfo.getMb_usr_desc() != null && !"".equals(userInfo.getMb_usr_desc())) {
                    desc = userInfo.getMb_usr_desc();
                } else if (userInfo.getMb_usr_desc_detail() != null && !"".equals(userInfo.getMb_usr_desc_detail())) {
                    desc = userInfo.getMb_usr_desc_detail();
                }
                this.listener.activity.weiboDescTv.setText(desc);

                // The group VIP icon takes precedence over the plain VIP icon. With neither flag
                // set, weiboLayout is hidden again.
                if ("1".equals(userInfo.getMb_isgroupvip())) {
                    this.listener.activity.verifyImage.setImageResource(R.drawable.comment_weibo_icon_verified_group_vip);
                } else if ("1".equals(userInfo.getMb_isvip())) {
                    this.listener.activity.verifyImage.setImageResource(R.drawable.comment_weibo_icon_verified_vip);
                } else {
                    this.listener.activity.weiboLayout.setVisibility(View.GONE);
                }
            } else {
                // Nulling the view means showContent will not add it as a header.
                this.listener.activity.headWeiboView = null;
                this.listener.activity.weiboLayout.setVisibility(View.GONE);
                this.listener.activity.weiboDescTv.setText("尚未开通微博");
                this.listener.activity.weiboDescTv.setVisibility(View.GONE);
                this.listener.activity.verifyImage.setVisibility(View.GONE);
            }

            String comment = userInfo.getNews_user_recent();
            // A headCommentView is created or updated only for a non-empty recent comment.
            // Otherwise any earlier view is left as it is.
            if (comment != null && !"".equals(comment)) {
                if (this.listener.activity.headCommentView == null) {
                    this.listener.activity.headCommentView
                            = new GuestHeadCommentView(this.listener.activity, comment);
                } else {
                    this.listener.activity.headCommentView.setComment(comment);
                }
                final String finalNick = nick;
                this.listener.activity.headCommentView.getCommentLayout().setOnClickListener(new CommentClickListener(this, finalNick));
            }

            this.listener.activity.chatTv.setOnClickListener(new ChatClickListener(this));
            // Called last, after headWeiboView and headCommentView are settled, so that
            // showContent adds the right header views.
            this.listener.activity.showContent();
        }
    }
}
