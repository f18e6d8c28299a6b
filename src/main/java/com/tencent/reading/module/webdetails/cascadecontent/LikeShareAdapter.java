/*
 * Shows a single row of like, dislike and quick-share buttons for one article item, and handles
 * taps on them. bindItem supplies the item and channel, reads the stored like state and loads the
 * remote quick-share flag; bindItemViewHolder then shows or hides each button from item checks and
 * the adapter's own fields. A like tap passes a rapid-repeat check, a network check and a login
 * check before handleLikeClick flips the liked state, drives the Lottie animation, sends the
 * interest report to the server and posts a ChannelOption event. The fields liked, likeCount and
 * sharetype are shared by the bind and click paths, and onRetry clears most of them.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.TencentNewsBase;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.login.manager.LikeLoginChecker;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.pojo.NewsGirlInfo;
import com.tencent.reading.model.pojo.ReportInterestResult;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.comment.viewpool.TypedViewPool;
import com.tencent.reading.network.RequestDispatcher;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.feedback.BossDetailReporter;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.channel.ChannelOption;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.share.content.ShareChannels;
import com.tencent.reading.shareprefrence.DataPrefs;
import com.tencent.reading.shareprefrence.ReportInterestPrefs;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.ui.recyclerview.BaseHeaderFooterAdapter;
import com.tencent.reading.ui.view.VibrateHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigChecks;
import com.tencent.reading.utils.DislikeReportUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Action;

import java.util.Properties;

/**
 * Has at most one data row, and only while mItem is set, so nothing is shown until bindItem has
 * run.
 */
public class LikeShareAdapter extends BaseHeaderFooterAdapter<LikeShareViewHolder, Item> implements View.OnClickListener, RetryCallback {
    /**
     * Resolved once, when the class loads, from application resources; applyShareIcon uses it as
     * the size of icon-font share glyphs.
     */
    private static final int shareIconSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.expression_share_icon_img_size);
    private String channelId;
    private final Context context;
    /**
     * Count shown on the like button; updateLikeCount and submitInterestFeedback set it, and a
     * value of zero or below shows the placeholder label instead.
     */
    private long likeCount;
    /**
     * Mirrors whether ReportInterestPrefs stores 1 for the item id; it is re-read from there on
     * every bind, so a value set some other way lasts only until the next bind.
     */
    private boolean liked;
    private Item mItem;
    private View.OnClickListener mShareClickListener;
    private boolean quickShareEnabled;
    /**
     * -1 means no saved share channel has been resolved yet; once it is 0 or more, later binds
     * skip the channel lookup.
     */
    private int sharetype = -1;
    private VibrateHelper vibrateHelper;
    private final TypedViewPool viewPool;

    public LikeShareAdapter(Context context, TypedViewPool viewPool) {
        this.context = context;
        this.viewPool = viewPool;
    }

    public TypedViewPool getViewPool() {
        return this.viewPool;
    }

    /**
     * item must be non-null, because its id is read at once.
     */
    public void bindItem(Item item, String channelId) {
        this.mItem = item;
        this.channelId = channelId;
        this.liked = ReportInterestPrefs.getInterest(this.mItem.getId()) == 1;
        loadQuickShareConfig();
    }

    private void loadQuickShareConfig() {
        RemoteConfigV2 config = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        // With no remote config, quickShareEnabled keeps its previous value, which is false on a
        // new adapter.
        if (config != null) {
            this.quickShareEnabled = config.getBottomShareConfig().articleBottomQuickShare > 0;
        }
    }

    /**
     * The notify triggers a rebind, and that rebind reloads liked from preferences, so isLiked
     * only counts where it matches the stored state.
     */
    public void updateLikeCount(long count, boolean isLiked) {
        this.likeCount = count;
        this.liked = isLiked;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.mItem == null) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemViewType2(int position) {
        return 0;
    }

    /**
     * The type is "dislike" only when dislike is enabled for the item, the article type is "0" and
     * the channel is "daily_timeline"; every other case reports "thumbup". mItem must be set
     * before this is called.
     */
    public void reportExpressionExposure() {
        String expressionType;
        if (ArticleConfigChecks.isDislikeEnabled(this.mItem) && "0".equals(this.mItem.getArticletype()) && "daily_timeline".equals(this.channelId)) {
            expressionType = "dislike";
        } else {
            expressionType = "thumbup";
        }
        Properties properties = new PropertiesSafeWrapper();
        int shareType = this.sharetype;
        // expose_type is added only after a bind has resolved a share channel and that channel has
        // a non-empty tag.
        if (shareType >= 0) {
            String channelTag = ShareChannels.getChannelAfterTextTag(shareType);
            if (!StringFormatUtils.isEmpty(channelTag)) {
                properties.put("expose_type", channelTag);
            }
        }
        properties.put("expression_type", expressionType);
        BossReporter.trackCustomEventWithProps(this.context, "boss_detail_expression_view", properties);
        AreaElementReport.create().setArea("article").setElementInfo(ElementInfoFactory.buttonInfo("like", this.mItem.getId())).sendDefault();
    }

    @Override
    public int getDataCount() {
        return getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(this.context).inflate(MainBaseResources.Layout2.view_expression_layout_new, parent, false);
        // -1 is MATCH_PARENT for the width; the height is fixed by the dp80 dimension.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, this.context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp80));
        view.setLayoutParams(params);
        LikeShareViewHolder holder = new LikeShareViewHolder(view);
        // The item type is always 0 here, because getItemViewType2 returns 0.
        holder.setPosition(itemType);
        holder.initViews();
        view.setTag(holder);
        // All three targets share this adapter as their listener; onClick tells them apart by view
        // id.
        holder.likeLayout.setOnClickListener(this);
        holder.dislikeLayout.setOnClickListener(this);
        holder.shareLayout.setOnClickListener(this);
        // The like path in handleLikeClick does not rebind, so the new count text appears only
        // when this listener sees the like animation end.
        holder.likeIcon.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // refresh once the like animation has finished
                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        LikeShareAdapter.this.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return holder;
    }

    @Override
    public void onSizeChanged(int lastSizeLogic, int newSizeLogic) {
    }

    @Override
    public void onRetry() {
        // Once mItem is null, getItemCount returns 0 until bindItem runs again; channelId, liked
        // and quickShareEnabled are kept.
        clearItems();
        this.mItem = null;
        this.likeCount = 0L;
        this.mShareClickListener = null;
        this.sharetype = -1;
    }

    @Override
    public void bindItemViewHolder(LikeShareViewHolder itemHolder, int position) {
        if (itemHolder != null && this.mItem != null) {
            Item item = this.mItem;
            if (ArticleConfigChecks.isGoodEnabled(item)) {
                // 0 is View.VISIBLE and 8 is View.GONE.
                itemHolder.likeLayout.setVisibility(0);
                // The animation is reloaded from its asset on every bind; progress 1.0 then shows
                // the final liked frame and 0.0 the first frame.
                itemHolder.likeIcon.setAnimation("lottie/dianzan_kandian_grey_light.json");
                if (this.likeCount > 0) {
                    // The count is formatted from its decimal string; for example, a count of 0
                    // shows the placeholder label instead.
                    itemHolder.likeCountText.setText(StringFormatUtils.formatCountDefault(this.likeCount + ""));
                } else {
                    itemHolder.likeCountText.setText("点赞");
                }
                this.liked = ReportInterestPrefs.getInterest(item.getId()) == 1;
                if (this.liked) {
                    itemHolder.likeIcon.setProgress(1.0f);
                } else {
                    itemHolder.likeIcon.cancelAnimation();
                    itemHolder.likeIcon.setProgress(0.0f);
                }
            } else {
                itemHolder.likeLayout.setVisibility(8);
            }
            if (canDislike(item)) {
                itemHolder.dislikeLayout.setVisibility(0);
            } else {
                itemHolder.dislikeLayout.setVisibility(8);
            }
            // The share button is hidden whenever the remote flag is off or the item is not a
            // normal article; returning here skips any share channel lookup.
            if (!isQuickShareVisible(item)) {
                itemHolder.shareLayout.setVisibility(8);
                return;
            }
            // Only the first bind after a reset looks up the saved channel and draws its icon;
            // later binds just make the already-drawn button visible. For example, a saved channel
            // of 5 draws the QQ icon once.
            if (this.sharetype >= 0 || bindShareButton(itemHolder.shareIcon, itemHolder.shareLayout, itemHolder.shareText)) {
                itemHolder.shareLayout.setVisibility(0);
            } else {
                itemHolder.shareLayout.setVisibility(8);
            }
        }
    }

    @Override
    public void onClick(final View view) {
        // Taps that come too quickly after the previous one are dropped.
        if (!MobileUtil.isRapidRepeat()) {
            int id = view.getId();
            if (id == MainBaseResources.Id2.like_layout) {
                // Without a network the tap only shows a warning: no vibration and no change of
                // state.
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showWarning(AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.string_http_data_nonet));
                    return;
                }
                // Vibrates only when the tap is going from unliked to liked.
                if (!this.liked) {
                    if (this.vibrateHelper == null) {
                        this.vibrateHelper = new VibrateHelper();
                    }
                    this.vibrateHelper.vibrate(view.getContext());
                }
                // The toggle runs inside the checker's callback, so liked only changes if the
                // checker invokes the action.
                LikeLoginChecker.getInstance().runAfterLoginCheck(this.mItem, new Action() {
                    @Override
                    public void run() throws Exception {
                        LikeShareAdapter.this.handleLikeClick(view);
                    }
                });
            } else if (id == MainBaseResources.Id2.dislike_layout) {
                // A dislike tap only sends a report, and only for items that have a dislike
                // option; the row itself does not change.
                if (DislikeReportUtils.hasDislikeOption(this.mItem)) {
                    BossDetailReporter.reportDetailDislike(this.context, this.mItem, false, "detail");
                }
            } else if (id == MainBaseResources.Id2.share_layout && this.mShareClickListener != null) {
                this.mShareClickListener.onClick(view);
            }
        }
    }

    /**
     * v is the tapped like layout; the Lottie icon is searched for inside it first and then in its
     * parent, and the method returns without doing anything if neither holds the icon.
     */
    private void handleLikeClick(View v) {
        reportAttitudeClick("like");
        LottieAnimationView lottieView = (LottieAnimationView) v.findViewById(MainBaseResources.Id2.like_icon);
        if (lottieView == null) {
            FrameLayout parent = (FrameLayout) v.getParent();
            if (parent != null) {
                lottieView = (LottieAnimationView) parent.findViewById(MainBaseResources.Id2.like_icon);
            }
        }
        if (lottieView == null) {
            return;
        }
        // Unliking resets the animation and rebinds at once; liking plays the animation and leaves
        // the rebind to the animation-end listener.
        if (this.liked) {
            lottieView.cancelAnimation();
            lottieView.setProgress(0.0f);
            submitInterestFeedback("like", true);
            this.liked = false;
            notifyDataSetChanged();
        } else {
            submitInterestFeedback("like", false);
            lottieView.playAnimation();
            this.liked = true;
        }
        // submitInterestFeedback has already updated the item's like count, so the event carries
        // the count after the toggle (0 if it cannot be parsed), event type 3 and the new liked
        // state.
        ChannelOption channelOption = new ChannelOption(LikeShareAdapter.class);
        channelOption.label = this.mItem.getId();
        channelOption.index = StringFormatUtils.parseIntOrZero(this.mItem.likeCount);
        channelOption.mEventType = 3;
        channelOption.enabled = this.liked;
        EventBus.getInstance().post(channelOption);
    }

    public void setShareClickListener(View.OnClickListener listener) {
        this.mShareClickListener = listener;
    }

    /**
     * Does nothing unless the item and its id are present and interestString is "like".
     */
    public void submitInterestFeedback(String interestString, boolean isUnset) {
        if (this.mItem != null && this.mItem.getId() != null && "like".equals(interestString)) {
            if (isUnset) {
                // If an earlier report for this item failed, shown by the stored "1" flag, an
                // unlike removes the stored interest instead of setting it to false.
                if ("1".equals(DataPrefs.getData("detail_interest_report_" + this.mItem.getId()))) {
                    ReportInterestPrefs.removeInterest(this.mItem.getId());
                } else {
                    ReportInterestPrefs.setInterest(this.mItem.getId(), false);
                }
                // For example, "12" becomes 11 on unlike; an unparsable count is read as 0, gives
                // -1, and is stored as "0".
                this.likeCount = StringFormatUtils.parseIntOrZero(this.mItem.getLikeCount()) - 1;
                this.mItem.setLikeCount(this.likeCount < 0 ? "0" : String.valueOf(this.likeCount));
            } else {
                // equalsIgnoreCase is always true here, since interestString is already "like".
                ReportInterestPrefs.setInterest(this.mItem.getId(), interestString.equalsIgnoreCase("like"));
                // For example, "12" becomes 13 on like; an unparsable count is read as 0 and
                // becomes 1.
                this.likeCount = StringFormatUtils.parseIntOrZero(this.mItem.getLikeCount()) + 1;
                this.mItem.setLikeCount(this.likeCount > 0 ? String.valueOf(this.likeCount) : "1");
            }
            Properties properties = new PropertiesSafeWrapper();
            properties.put("is_unset", isUnset ? 1 : 0);
            BossReporter.trackCustomEventWithProps(this.context, "boss_detail_like_btn_selected", properties);
            // The last argument is true for a like and false for an unlike.
            ChannelListItemHelper.reportGoodEventDefault(this.mItem, false, !isUnset);
            // The id is captured now so the error callback flags the item that was reported, even
            // if mItem changes before the reply comes back.
            final String reportedId = this.mItem.getId();
            RequestDispatcher.dispatch(TencentNewsBase.reportInterestRequest(this.channelId, this.mItem.getId(), interestString, isUnset, this.mItem.getStick() == 1, null, this.mItem.getSeq_no(), this.mItem.getAlg_version()), new HttpCallback() {
                @Override
                public void onHttpRecvCancelled(HttpRequest3 ntNewsRequest) {
                }

                @Override
                public void onHttpRecvError(HttpRequest3 ntNewsRequest, HttpCode httpCode, String errorMsg) {
                    // remember the failed report so it can be cleared after a later success
                    if (ntNewsRequest.getTag().equals(HttpTag.REPORT_INTEREST) && !StringFormatUtils.isEmpty(reportedId)) {
                        DataPrefs.putData("detail_interest_report_" + reportedId, "1");
                    }
                }

                @Override
                public void onHttpRecvOK(HttpRequest3 ntNewsRequest, Object httpDataResponse) {
                    // Only responses tagged REPORT_INTEREST are handled.
                    if (ntNewsRequest.getTag().equals(HttpTag.REPORT_INTEREST)) {
                        LikeShareAdapter.this.handleInterestResult(httpDataResponse);
                    }
                }
            });
        }
    }

    /**
     * A ret of "0" counts as success. The returned face and tip texts are then stored, with true
     * for the like tip and false for the dislike tip. The failed-report flag is cleared only when
     * that info block is present, and it is cleared for the current mItem, not for the id that was
     * reported.
     */
    private void handleInterestResult(Object httpDataResponse) {
        if (httpDataResponse != null) {
            ReportInterestResult result = (ReportInterestResult) httpDataResponse;
            if (result != null && result.getRet().equals("0")) {
                NewsGirlInfo girlInfo = result.getNewsGirlInfo();
                if (girlInfo != null) {
                    String face = girlInfo.getFace();
                    String like = girlInfo.getLike();
                    String dislike = girlInfo.getDislike();
                    ReportInterestPrefs.setFace(face);
                    ReportInterestPrefs.setTipText(like, true);
                    ReportInterestPrefs.setTipText(dislike, false);
                    if (this.mItem != null && !StringFormatUtils.isEmpty(this.mItem.getId()) && "1".equals(DataPrefs.getData("detail_interest_report_" + this.mItem.getId()))) {
                        DataPrefs.removeData("detail_interest_report_" + this.mItem.getId());
                    }
                }
            }
        }
    }

    /**
     * Missing item fields are sent as empty strings.
     */
    private void reportAttitudeClick(String type) {
        Properties p = new PropertiesSafeWrapper();
        p.put("btn_id", type);
        p.put("article_id", this.mItem != null ? this.mItem.getId() : "");
        p.put("article_type", this.mItem != null ? this.mItem.getArticletype() : "");
        BossReporter.trackCustomEventWithProps(this.context, "attitude_collection_bar_click", p);
    }

    /**
     * Stores the saved channel in sharetype even when drawing the icon fails; a negative channel
     * returns false, which leaves the share button hidden.
     */
    public boolean bindShareButton(IconFont shareIcon, View layoutContainer, TextView shareTextView) {
        this.sharetype = ShareChannels.getSavedShareChannel();
        if (this.sharetype < 0) {
            return false;
        }
        boolean result = applyShareIcon(this.sharetype, shareIcon, layoutContainer, shareTextView);
        return result;
    }

    private boolean applyShareIcon(int type, IconFont shareIcon, View layoutContainer, TextView shareTextView) {
        int color;
        // Any missing view or a negative type returns false without touching any view.
        if (type < 0 || shareIcon == null || layoutContainer == null || shareTextView == null) {
            return false;
        }
        shareIcon.setPadding(0, 0, 0, 0);
        // The container is tagged with the channel number.
        layoutContainer.setTag(Integer.valueOf(type));
        shareTextView.setText(ShareChannels.getChannelDisplayName(type));
        // Types 4 and 8 use drawables. Types 5, 1, 0 and 9 use their own icon-font glyph and
        // color; any other type falls back to the WeChat glyph with channel color 0. For example,
        // type 5 gets the QQ glyph and the QQ color.
        if (4 == type) {
            shareIcon.setImageDrawable(AppGlobals.getApplication().getResources().getDrawable(MainBaseResources.DrawableRes.detail_share_friend_circle));
            return true;
        } else if (8 == type) {
            shareIcon.setImageDrawable(AppGlobals.getApplication().getResources().getDrawable(MainBaseResources.DrawableRes.menu_icon_wework));
            return true;
        } else {
            String text = ShareChannels.getChannelLabel(MainBaseResources.StringResources.icon_WeChat_line48);
            int defaultColor = ShareChannels.getChannelColor(0);
            if (5 == type) {
                text = ShareChannels.getChannelLabel(MainBaseResources.StringResources.icon_QQ48);
                color = ShareChannels.getChannelColor(MainBaseResources.ColorResources.share_icon_qq);
            } else if (1 == type) {
                text = ShareChannels.getChannelLabel(MainBaseResources.StringResources.icon_Qzone_line48);
                color = ShareChannels.getChannelColor(MainBaseResources.ColorResources.share_icon_qzone);
            } else if (type == 0) {
                text = ShareChannels.getChannelLabel(MainBaseResources.StringResources.icon_weibolinear81);
                color = ShareChannels.getChannelColor(MainBaseResources.ColorResources.share_icon_weibo);
            } else if (9 == type) {
                text = ShareChannels.getChannelLabel(MainBaseResources.StringResources.icon_picshare81);
                color = ShareChannels.getChannelColor(MainBaseResources.ColorResources.share_icon_long_picture);
            } else {
                color = defaultColor;
            }
            if (shareIcon instanceof IconFont) {
                shareIcon.setIconCode(text, text);
                shareIcon.setIconColor(color);
                shareIcon.setIconSize(shareIconSize);
                return true;
            }
            shareIcon.setImageDrawable(new IconFont(this.context).getDrawableSync(text, color, shareIconSize));
            return true;
        }
    }

    /**
     * True only for items that have a dislike option.
     */
    private boolean canDislike(Item item) {
        return DislikeReportUtils.hasDislikeOption(item);
    }

    /**
     * Needs both the remote quick-share flag and a normal-article item.
     */
    private boolean isQuickShareVisible(Item item) {
        return this.quickShareEnabled && ItemTypeUtils.isNormalArticle(item);
    }
}
