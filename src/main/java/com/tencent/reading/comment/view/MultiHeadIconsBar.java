/*
 * Shows a title beside a row of avatar icons built from a list of GuestInfo, optionally adding the
 * current user's own avatar. The layout is inflated on the first show call that has something to
 * display. A null list, or an empty one without includeMe, hides the bar instead. Icons are
 * de-duplicated by head URL and capped at maxIcons. Tapping the bar opens the up-list screen for
 * the Comment stored in the view's tag, if there is one.
 */
package com.tencent.reading.comment.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.user.uplist.UserMessageUpListActivity;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiHeadIconsBar extends LinearLayout {
    public Context context;
    private LinearLayout headIconsContainer;
    private View rootView;
    private TextView titleView;

    public MultiHeadIconsBar(Context context) {
        this(context, null);
    }

    public MultiHeadIconsBar(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    /**
     * Runs once, from show, the first time the bar has content to display.
     */
    private void initView() {
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.base_multi_head_icons_bar_layout, this, true);
        this.titleView = (TextView) this.rootView.findViewById(R.id.um_head_title_tv);
        this.headIconsContainer = (LinearLayout) this.rootView.findViewById(R.id.head_items_container);
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Callers supply the Comment through the view tag; with any other tag the tap is
                // only reported.
                if (MultiHeadIconsBar.this.getTag() instanceof Comment) {
                    Object extraTag = MultiHeadIconsBar.this.getTag();
                    Comment hostComment2 = (Comment) extraTag;
                    Intent intent = new Intent(MultiHeadIconsBar.this.context, UserMessageUpListActivity.class);
                    intent.putExtra("targetid", hostComment2.getCommentID());
                    intent.putExtra("reply_id", hostComment2.getReplyId());
                    intent.putExtra("title_res_id", R.string.userUpList_title);
                    MultiHeadIconsBar.this.context.startActivity(intent);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    private void addHeadIcon(ViewGroup parentView, GuestInfo guestInfo, LayoutInflater inflater, int headIconSize, int leftMargin, int rightMargin) {
        // Entries without a head URL add no icon.
        if (guestInfo != null && !StringUtils2.isEmpty(guestInfo.getHead_url())) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(headIconSize, headIconSize);
            layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
            // Inflated with no parent, so the size and margin params set below take effect when it
            // is added.
            HeadIconView headIconView = (HeadIconView) inflater.inflate(R.layout.weibo_greeter_logo_layout, (ViewGroup) null);
            headIconView.setLayoutParams(layoutParams);
            // The placeholder comes from the flex icon and the radius from the VIP level.
            ImageRequestBuilder tag = ImageRequestBuilder.create(guestInfo.getHead_url()).setPlaceholderUrl(guestInfo.getFlex_icon()).setRadius(guestInfo.getVipLevel());
            headIconView.setUrlInfo(tag.build());
            parentView.addView(headIconView);
        }
    }

    private void fillHeadIcons(List<GuestInfo> list, boolean includeMe, int maxIcons, int headIconSize, int leftMargin, int rightMargin) {
        if (this.headIconsContainer != null) {
            this.headIconsContainer.removeAllViews();
        }
        String myHeadIcon = GuestUserHelper.getHeadUrl();
        // Keyed by head URL, so guests sharing a URL collapse to the last one in the list. HashMap
        // order also means the icons kept under the cap need not follow list order.
        Map<String, GuestInfo> parsedItems = new HashMap<>(list.size());
        for (GuestInfo info : list) {
            if (info != null && !StringUtils2.isEmpty(info.getHead_url())) {
                parsedItems.put(info.getHead_url(), info);
            }
        }
        // The user's own entry is added only when no guest already has the same URL.
        // UserInfoManager must then hold a non-null user info.
        if (includeMe && !StringUtils2.isEmpty(myHeadIcon)) {
            Set<String> iconsKey = parsedItems.keySet();
            if (!iconsKey.contains(myHeadIcon)) {
                parsedItems.put(myHeadIcon, UserInfoManager.getInstance().getUserInfo().getGuestInfo());
            }
        }
        LayoutInflater inflater = LayoutInflater.from(this.context);
        Resources resource = AppGlobals.getApplication().getResources();
        // A size of 0, or both margins 0, means use the dimension defaults. The default margin is
        // applied to the left side only, and the right stays 0.
        if (headIconSize == 0) {
            headIconSize = resource.getDimensionPixelSize(R.dimen.comment_head_icon_size);
        }
        if (leftMargin == 0 && rightMargin == 0) {
            leftMargin = resource.getDimensionPixelSize(R.dimen.gap_between_comment_icons);
        }
        if (parsedItems.size() != 0) {
            // For example, 5 unique URLs with maxIcons 3 add 3 icons, and maxIcons 0 adds none. An
            // entry whose info is null or lacks a URL still uses up a slot.
            int count = Math.min(parsedItems.size(), maxIcons);
            int added = 0;
            for (String key : parsedItems.keySet()) {
                if (added < count) {
                    added++;
                    addHeadIcon(this.headIconsContainer, parsedItems.get(key), inflater, headIconSize, leftMargin, rightMargin);
                } else {
                    return;
                }
            }
        }
    }

    public void show(String title, int maxIcons, List<GuestInfo> list, int headIconSize, int leftMargin, int rightMargin) {
        show(title, maxIcons, list, headIconSize, leftMargin, rightMargin, false);
    }

    public void show(String title, int maxIcons, List<GuestInfo> list, int headIconSize, int leftMargin, int rightMargin, boolean includeMe) {
        // With includeMe, an empty list still shows the bar, holding only the user's icon when a
        // head URL exists.
        if (list == null || (list.size() == 0 && !includeMe)) {
            if (this.rootView != null) {
                this.rootView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        // Before the first inflate, a request to hide the bar has no view to act on and simply
        // returns.
        if (this.rootView == null) {
            initView();
        }
        if (this.rootView != null) {
            this.rootView.setVisibility(View.VISIBLE);
        }
        this.titleView.setText(title);
        fillHeadIcons(list, includeMe, maxIcons, headIconSize, leftMargin, rightMargin);
    }
}
