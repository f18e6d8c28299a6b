/*
 * Binds the author header of a category-list feed card: avatar, nickname, signature, a dislike
 * icon and a puin icon. bindData hides the whole header unless the item has a cat item and
 * isFavorite. Otherwise it shows the views, rescales them by the title font scale, fills the text
 * and avatar, decides whether the two icons show, and wires click listeners. Clicks on the avatar,
 * name or signature attach report params to the view, then go to one of three destinations picked
 * from the cat item's fields. findViews fills the view fields that later methods use.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tencent.lib.skin.attr.SkinAttr;
import com.tencent.lib.skin.attr.ImageSrcAttr;
import com.tencent.lib.skin.attr.TextColorAttr;
import com.tencent.lib.skin.attr.SkinView;
import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.feedlist.card.CatListFeedItem;
import com.tencent.reading.subscription.jump.SubscriptionJumper;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelHeadViewBinder<ItemData extends CatListFeedItem<?>> extends AbsViewBinder<ItemData> {
    /**
     * Both base sizes are read once, when the class loads, as pixel offsets from the application
     * resources. applyFontScale multiplies them on every bind, so these stay unscaled.
     */
    private static int sAvatarSize = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165867);
    private static int sNameTextSize = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165811);

    private IconFont mDislikeIcon;

    /**
     * Set by findViews. The avatar, name and signature share one click listener, built in
     * setClickListeners.
     */
    private HeadIconView mHeadIcon;

    private TextView mNameView;

    private TextView mSignatureView;

    private IconFont mPuinIcon;

    public ChannelHeadViewBinder(Context base) {
        super(base);
    }

    /**
     * All three sizes are in pixels. A view that is null is skipped.
     */
    private void updateSizes(int avatarSize, int nameTextSize, int signatureTextSize) {
        if (this.mHeadIcon != null) {
            this.mHeadIcon.updateHeadIconSize(avatarSize);
        }
        if (this.mNameView != null) {
            this.mNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        }
        if (this.mSignatureView != null) {
            this.mSignatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, signatureTextSize);
        }
    }

    /**
     * A new pair of listeners is built on each bind, so they capture the current feedItem rather
     * than an earlier one. The dislike listener is set only if the icon is visible at call time,
     * and bindData sets that visibility just before calling here.
     */
    private void setClickListeners(ItemData feedItem) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid click skips both the report params and the navigation, but
                // EventCollector.onViewClicked below still runs for every click.
                if (!DeviceUtils2.isRapidClick()) {
                    if (feedItem.getData() != null) {
                        Item data = (Item) feedItem.getData();
                        // The params go onto the view before navigation so the click report
                        // carries rowkey, cmsid and puin, which is taken from chlid. vid is added
                        // only when it is non-empty.
                        Map<String, Object> params = new HashMap<>();
                        params.put("rowkey", data.getRowkey());
                        params.put("cmsid", data.getId());
                        params.put("eid", "puin_button");
                        params.put("actionid", "click_puin");
                        params.put("click_type", "single");
                        params.put("puin", data.chlid);
                        String vid = data.getVideo_channel().getVideo().getVid();
                        if (!TextUtils.isEmpty(vid)) {
                            params.put("vid", vid);
                        }
                        VideoReport.setElementId(v, "puin_button");
                        VideoReport.setElementParams(v, params);
                    }
                    // Routing works as follows. If the cat item has a wxpkg with a non-empty name,
                    // reportPartnerShow runs. Otherwise, a non-empty homepage_url opens the
                    // partner detail. In every other case, including a null cat item,
                    // SubscriptionJumper.open runs with the adapter's channelId and -1.
                    if (feedItem.getCatItem() == null || feedItem.getCatItem().wxpkg == null || TextUtils.isEmpty(feedItem.getCatItem().wxpkg.name)) {
                        if (feedItem.getCatItem() == null || TextUtils.isEmpty(feedItem.getCatItem().homepage_url)) {
                            SubscriptionJumper.open(ChannelHeadViewBinder.this.context, feedItem.getCatItem(), ChannelHeadViewBinder.this.adapter.channelId, -1);
                        } else {
                            FeedViewBinder.openPartnerDetail(ChannelHeadViewBinder.this.context, feedItem.getCatItem(), ChannelHeadViewBinder.super.position);
                        }
                    } else {
                        FeedViewBinder.reportPartnerShow(ChannelHeadViewBinder.this.context, feedItem.getCatItem(), ChannelHeadViewBinder.super.position);
                    }
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        };
        this.mNameView.setOnClickListener(listener);
        this.mSignatureView.setOnClickListener(listener);
        this.mHeadIcon.setOnClickListener(listener);
        if (this.mDislikeIcon.getVisibility() == View.VISIBLE) {
            this.mDislikeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instanceof check means data that is not an Item only reaches click
                    // collection. For an Item, the dislike dialog opens and a dislike report is
                    // sent with the item's article type and boss_extra_info.
                    if (feedItem.getData() instanceof Item) {
                        Item data = (Item) feedItem.getData();
                        ChannelItemUtils.showDislikeDialog(ChannelHeadViewBinder.this.context, v, ChannelHeadViewBinder.this.layout, data, ChannelHeadViewBinder.super.position, ChannelHeadViewBinder.this.adapter.channelId);
                        UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("dislike", data.getId())).addParams(data.boss_extra_info).addParam("article_type", data.getArticletype()).send();
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
    }

    // Scales avatar and text sizes with the current title font scale.
    private void applyFontScale() {
        // Example: if sAvatarSize were 40 and the title scale 1.2, the avatar becomes
        // Math.round(48.0) = 48 px. The text sizes scale the same way.
        float titleScale = FontSizeSetting.getInstance().getTitleTextScale();
        updateSizes(Math.round(sAvatarSize * titleScale), Math.round(sNameTextSize * titleScale), Math.round(ChannelDimens.signatureTextSize * titleScale));
    }

    /**
     * Hides all five views, then passes the head icon as both view arguments of updateViews with
     * -1. showViews mirrors this with VISIBLE and 1.
     */
    private void hideViews() {
        this.mHeadIcon.setVisibility(View.GONE);
        this.mNameView.setVisibility(View.GONE);
        this.mSignatureView.setVisibility(View.GONE);
        this.mDislikeIcon.setVisibility(View.GONE);
        this.mPuinIcon.setVisibility(View.GONE);
        updateViews(this.mHeadIcon, this.mHeadIcon, -1);
    }

    private void showViews() {
        this.mHeadIcon.setVisibility(View.VISIBLE);
        this.mNameView.setVisibility(View.VISIBLE);
        this.mSignatureView.setVisibility(View.VISIBLE);
        this.mDislikeIcon.setVisibility(View.VISIBLE);
        this.mPuinIcon.setVisibility(View.VISIBLE);
        updateViews(this.mHeadIcon, this.mHeadIcon, 1);
    }

    @Override
    public int getLayoutId() {
        return 2131558868;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    protected void findViews() {
        // Each cast assumes the inflated layout declares these ids with these view types.
        this.mHeadIcon = (HeadIconView) this.layout.findViewById(R.id.newsch_item_author_avatar);
        this.mNameView = (TextView) this.layout.findViewById(R.id.newsch_item_author_name);
        this.mSignatureView = (TextView) this.layout.findViewById(R.id.author_info_course);
        this.mDislikeIcon = (IconFont) this.layout.findViewById(R.id.newsch_item_dislike_icon);
        this.mPuinIcon = (IconFont) this.layout.findViewById(R.id.newsch_item_puin_icon);
    }

    @Override
    protected void bindData(ItemData item) {
        // The early return leaves the text, avatar request and listeners from the previous bind
        // untouched on the hidden views.
        if (item.getCatItem() == null || !item.isFavorite()) {
            hideViews();
            return;
        }
        showViews();
        // Sizes are recomputed on every shown bind, so a changed font size setting takes effect
        // the next time the card binds.
        applyFontScale();
        // showViews just made the name visible. An empty nickname hides it again; the signature is
        // handled the same way below.
        boolean isEmpty = TextUtils.isEmpty(item.getNickname());
        if (isEmpty) {
            this.mNameView.setVisibility(View.GONE);
        } else {
            this.mNameView.setText(item.getNickname());
            this.mNameView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(item.getSignature())) {
            this.mSignatureView.setVisibility(View.GONE);
        } else {
            this.mSignatureView.setText(item.getSignature());
            this.mSignatureView.setVisibility(View.VISIBLE);
        }
        // By default the avatar corner radius comes from the cat item's VIP level. When vip_type
        // is exactly "100", the request becomes a circle with a placeholder and radius 0. For
        // example, vip_type "100" gives radius 0 at any VIP level, while any other value, or null,
        // keeps radius equal to getVipLevel().
        ImageRequestBuilder builder = ImageRequestBuilder.create(item.getAvatarUrl()).setWidth(2131231033).setRadius(item.getCatItem().getVipLevel());
        boolean equals = "100".equals(item.getCatItem().vip_type);
        if (equals) {
            builder.setPlaceholderRes(2131231690).setCircle(true).setRadius(0);
        }
        this.mHeadIcon.setUrlInfo(builder.build());
        // The dislike and puin icons appear only for selected items when the adapter has
        // autoLoad (the dislike flag). The dislike touch area grows by 10 scaled units on each side.
        if (item.isSelected() && this.adapter.autoLoad) {
            this.mDislikeIcon.setVisibility(View.VISIBLE);
            this.mPuinIcon.setVisibility(View.VISIBLE);
            DeviceUtils2.expandTouchArea(this.mDislikeIcon, DeviceUtils2.dipToPx(10));
        } else {
            this.mDislikeIcon.setVisibility(View.GONE);
            this.mPuinIcon.setVisibility(View.GONE);
        }
        // Must run after the icon visibility above, because setClickListeners attaches the dislike
        // listener only when that icon is visible.
        setClickListeners(item);
    }

    @Override
    protected void setupViews() {
        // The head icon serves as both the primary and the secondary fallback view.
        setPrimaryFallbackView(this.mHeadIcon);
        setSecondaryFallbackView(this.mHeadIcon);
    }

    @Override
    public void setupSkinAttrs() {
        // Registers three skin entries, each with a fresh attribute list: the image source on the
        // head icon, and the text color on the dislike and puin icons, all with the same resource
        // reference.
        SkinView skinView = new SkinView(this.mHeadIcon);
        List<SkinAttr> arrayList = new ArrayList<>();
        SkinAttr bgAttr = new ImageSrcAttr();
        bgAttr.attrValueRefId = 2131165529;
        arrayList.add(bgAttr);
        skinView.attrs = arrayList;
        applySkin(skinView);
        SkinView skinView2 = new SkinView(this.mDislikeIcon);
        SkinAttr skinTextColorAttr = new TextColorAttr();
        List<SkinAttr> arrayList2 = new ArrayList<>();
        skinTextColorAttr.attrValueRefId = 2131165529;
        arrayList2.add(skinTextColorAttr);
        skinView2.attrs = arrayList2;
        applySkin(skinView2);
        SkinView skinView3 = new SkinView(this.mPuinIcon);
        SkinAttr skinTextColorAttr2 = new TextColorAttr();
        List<SkinAttr> arrayList3 = new ArrayList<>();
        skinTextColorAttr2.attrValueRefId = 2131165529;
        arrayList3.add(skinTextColorAttr2);
        skinView3.attrs = arrayList3;
        applySkin(skinView3);
    }
}
