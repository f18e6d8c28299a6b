/*
 * Drives a one-row bar under an article with like, dislike and share buttons. bindItem stores the
 * article and channel, reads the saved like state and loads the quick-share switch; the row exists
 * only while an item is set. onClick routes taps: like passes a network check and a login proxy
 * before performLike toggles the animation and calls updateLike, which changes local counts and
 * prefs and sends an interest report over HTTP; dislike submits a complaint and posts a deletion
 * event; share is handed to externalClickListener. The fields liked, likeCount and shareId are
 * shared by binding and click handling, and release resets most of them.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.dislike.DislikeComplaint;
import com.tencent.reading.event.newsdetail.NewsDeletionEvent;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.pojo.NewsGirlInfo;
import com.tencent.reading.model.pojo.ReportInterestResult;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.channels.channel.ChannelEvent2;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.DataPrefs;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.ui.view.VibratorHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.DislikeHelper;
import com.tencent.reading.utils.DislikeUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Action;

import java.util.Map;
import java.util.Properties;

public class ArticleBottomBarAdapter extends HeaderFooterAdapter<BottomBarViewHolder, Item>
        implements View.OnClickListener, Releasable {
    /**
     * Read once when the class loads. It is the glyph size for share icons on both the IconFont
     * path and the drawable path.
     */
    private static final int iconSize =
            AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166026);
    private final Context context;
    public final ViewHolderPool viewPool;
    /**
     * A null item means the adapter reports zero rows. Most methods dereference it without a
     * check, so they must only run while an item is bound.
     */
    public Item item;
    private String channel;
    /**
     * Shown in the like label only when positive. It is set by setLikeState and updateLike, and
     * reset to 0 by release.
     */
    private long likeCount;
    /**
     * Written only by loadShareConfig. If the remote config is null, it keeps its previous value,
     * which is false at first.
     */
    private boolean shareEnabled;
    /**
     * Created lazily on the first like tap that goes from unliked to liked.
     */
    private VibratorHelper loginTip;
    /**
     * The only thing the adapter does with a share tap is forward it here.
     */
    public View.OnClickListener externalClickListener;
    /**
     * A value of -1 means no share target is chosen yet. onBindContentViewHolder calls
     * setupLastShare only while this is negative, and release sets it back to -1.
     */
    private int shareId = -1;
    /**
     * Re-read from InterestPrefs on bindItem and on every content bind, and flipped by
     * performLike.
     */
    private boolean liked;

    public ArticleBottomBarAdapter(Context context, ViewHolderPool viewPool) {
        this.context = context;
        this.viewPool = viewPool;
    }

    /**
     * Sends the button id with the article id and type. Both fall back to empty strings when no
     * item is bound.
     */
    private void reportBtnClick(String id) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("btn_id", id);
        properties.put("article_id", null == item ? "" : item.getId());
        properties.put("article_type", null == item ? "" : item.getArticletype());
        BossReporter.trackEventWithProperties(context, "attitude_collection_bar_click", properties);
    }

    /**
     * Returns false without touching any view if shareId is negative or any view is null.
     * Otherwise it tags the layout with the id, sets the label from the share service and picks
     * the icon. For example, id 5 gets its own glyph and colour, while an id with no branch, such
     * as 3, keeps the defaults fetched first.
     */
    private boolean setupShareButton(int shareId, IconFont shareIcon, View shareLayout, TextView shareText) {
        if (shareId < 0 || shareIcon == null || shareLayout == null || shareText == null) {
            return false;
        }
        IShareService service = AppManifest.getInstance().queryService(IShareService.class);
        shareIcon.setPadding(0, 0, 0, 0);
        shareLayout.setTag(shareId);
        shareText.setText(service.getShareBtnName(shareId));
        // Share targets 4 and 8 use drawable icons, the others use icon font glyphs
        if (4 == shareId) {
            shareIcon.setImageDrawable(AppGlobals.getApplication()
                    .getResources().getDrawable(2131231056));
        } else if (8 == shareId) {
            shareIcon.setImageDrawable(AppGlobals.getApplication()
                    .getResources().getDrawable(2131231590));
        } else {
            // These are the defaults for share ids that none of the branches below match.
            String iconFontStr = service.getIconFontStr(2131755433);
            int fontColor = service.getIconFontColor(0);
            if (5 == shareId) {
                iconFontStr = service.getIconFontStr(2131755431);
                fontColor = service.getIconFontColor(2131100462);
            } else if (1 == shareId) {
                iconFontStr = service.getIconFontStr(2131755432);
                fontColor = service.getIconFontColor(2131100464);
            } else if (0 == shareId) {
                iconFontStr = service.getIconFontStr(2131755698);
                fontColor = service.getIconFontColor(2131100467);
            } else if (9 == shareId) {
                iconFontStr = service.getIconFontStr(2131755619);
                fontColor = service.getIconFontColor(2131100461);
            }
            if (shareIcon instanceof IconFont) {
                shareIcon.setIconCode(iconFontStr, iconFontStr);
                shareIcon.setIconColor(fontColor);
                shareIcon.setIconSize(iconSize);
            } else {
                Drawable drawable = new IconFont(context).getIconDrawable(iconFontStr, fontColor, iconSize);
                shareIcon.setImageDrawable(drawable);
            }
        }
        return true;
    }

    /**
     * Both the remote switch and the article's shareability must hold.
     */
    private boolean isShareVisible(Item item) {
        return shareEnabled && ArticleUtils.isShareableArticle(item);
    }

    private void loadShareConfig() {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (config != null) {
            shareEnabled = config.getBottomShareConfig().articleBottomQuickShare > 0;
        }
    }

    /**
     * performLike flips liked before calling this, so actionid describes the new state: click_like
     * after liking and cancel_like after unliking.
     */
    private void reportLikeClick() {
        Map<String, String> paramsMap = ItemReportHelper.getItemReportParams(item);
        paramsMap.put("eid", "like_button");
        paramsMap.put("actionid", liked ? "click_like" : "cancel_like");
        paramsMap.put("click_type", "single");
        VideoReporter.reportEvent(
                "clck",
                paramsMap, null);
    }

    /**
     * Records the id in the dislike prefs, then posts a deletion event. deletionType carries this
     * adapter's hashCode and channelId carries the article id.
     */
    private void dislikeItem() {
        ConfigPrefs.addRssDislikeId(item.getId());
        NewsDeletionEvent newsDeletionEvent = new NewsDeletionEvent(getClass(), 4);
        newsDeletionEvent.deletionType = hashCode();
        newsDeletionEvent.channelId = item.getId();
        newsDeletionEvent.deleteFlag = true;
        EventBus.getInstance().post(newsDeletionEvent);
    }

    /**
     * expression_type is "dislike" only when dislike is enabled, the article type is "0" and the
     * channel is "daily_timeline"; otherwise it is "thumbup". expose_type is added only when a
     * share id is set and the service returns a non-empty string. An exposure of the like button
     * is sent after the event.
     */
    public void reportExpressionView() {
        boolean feedback = ArticleConfigHelper.isDislikeEnabled(item) &&
                "0".equals(item.getArticletype()) &&
                "daily_timeline".equals(channel);
        String expressionType = feedback ? "dislike" : "thumbup";
        Properties properties = new PropertiesSafeWrapper();
        if (shareId >= 0) {
            IShareService shareService = AppManifest.getInstance().queryService(IShareService.class);
            String exposeType = shareService.getExpressionShareFromStr(shareId);
            if (!StringUtils2.isEmpty(exposeType)) {
                properties.put("expose_type", exposeType);
            }
        }
        properties.put("expression_type", expressionType);
        BossReporter.trackEventWithProperties(context, "boss_detail_expression_view", properties);

        ElementExposureReporter.create()
                .setArea("article")
                .setElementInfo(ElementInfoFactory.buttonElement("like", item.getId()))
                .send();

    }

    /**
     * Handles a successful interest report. The object is cast straight to ReportInterestResult.
     * Only ret "0" with a NewsGirlInfo present stores the face key and the like and dislike tip
     * texts.
     */
    public void onReportInterestResult(Object obj) {
        if (obj == null) return;
        ReportInterestResult result = (ReportInterestResult) obj;
        if (result != null && result.getRet().equals("0")) {
            NewsGirlInfo info = result.getNewsGirlInfo();
            if (info != null) {
                String key = info.getFace();
                String likeText = info.getLike();
                String dislikeText = info.getDislike();
                InterestPrefs.setFaceKey(key);
                InterestPrefs.setTipText(likeText, true);
                InterestPrefs.setTipText(dislikeText, false);
                // Clears the "1" marker that onHttpRecvError leaves for a failed report, so a
                // later cancel goes back to writing false instead of removing the entry.
                if (item != null && !StringUtils2.isEmpty(item.getId()) &&
                        "1".equals(DataPrefs.getData("detail_interest_report_" + item.getId()))) {
                    DataPrefs.removeData("detail_interest_report_" + item.getId());
                }
            }
        }
    }

    @Override
    public void onOffsetChanged(int offset, int barHeight) {
        // Empty
    }

    /**
     * Mirrors getItemCount, so the count is 0 or 1.
     */
    @Override
    public int getDataCount() {
        return getItemCount();
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int type) {
        // Inflates the bar at full width with a fixed height from resources. The holder is stored
        // as the view's tag, and this adapter becomes the click listener for all three button
        // layouts.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(2131559298, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(-1,
                context.getResources().getDimensionPixelSize(2131165941)));
        BottomBarViewHolder holder = new BottomBarViewHolder(view);
        // Records the view type, which getContentItemViewType always returns as 0.
        holder.endPosition = type;
        holder.bindViews();
        view.setTag(holder);
        holder.likeLayout.setOnClickListener(this);
        holder.dislikeLayout.setOnClickListener(this);
        holder.shareLayout.setOnClickListener(this);
        bindStatButtons(holder);
        // The listener is needed because the like path in performLike plays the animation without
        // rebinding. The rebind happens here when the animation ends.
        holder.likeAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Empty
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Posted to the main thread so that notifyDataSetChanged runs there, whatever
                // thread the animator callback uses.
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Empty
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Empty
            }
        });
        return holder;
    }

    /**
     * The status passed here lasts only until the next content bind, which reloads liked from
     * InterestPrefs.
     */
    public void setLikeState(long likeCount, boolean status) {
        this.likeCount = likeCount;
        this.liked = status;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat clicks skip all handling, but they still reach EventCollector below.
        if (!DeviceUtils2.isRapidClick()) {
            int id = view.getId();
            if (id == R.id.likeLayout) {
                // When offline, the adapter only shows a toast and changes no like state.
                if (!NetStatusReceiver.isNetworkConnected()) {
                    ToastHelper.getInstance().showSuccess(
                            AppGlobals.getApplication()
                                    .getResources().getString(2131756235));
                } else {
                    // Vibrates only for a tap that will like the article, not for one that cancels
                    // a like.
                    if (!liked) {
                        if (null == loginTip) {
                            loginTip = new VibratorHelper();
                        }
                        loginTip.vibrate(view.getContext());
                    }
                    // performLike runs inside the Action, using the tapped view, once the login
                    // proxy invokes it.
                    AppManifest.getInstance().queryService(ILoginProxyService.class)
                            .doLikeLogin(item, new Action() {
                                @Override
                                public void run() {
                                    performLike(view);
                                }
                            });
                }
            } else if (id == R.id.dislikeLayout) {
                // Submits a type-0 complaint for the article and shows the dislike tip, then posts
                // the deletion through dislikeItem.
                DislikeOption option = new DislikeOption();
                option.id = item.id;
                option.dislikeType = 0;
                DislikeComplaint.submitComplaint(option);
                ToastHelper.getInstance().showLoadingText(DislikeUtils.buildDislikeTip(false));
                dislikeItem();
            } else if (id == R.id.shareLayout) {
                if (externalClickListener != null) {
                    externalClickListener.onClick(view);
                }
            }
        }
        EventCollector.getInstance().onViewClicked(view);
    }

    @Override
    public void release() {
        // channel, shareEnabled and liked are left as they are. liked is re-read on the next bind
        // anyway, and shareId = -1 makes the next bind look up the last share target again.
        clearData();
        item = null;
        likeCount = 0;
        externalClickListener = null;
        shareId = -1;
    }

    @Override
    public int getItemCount() {
        // The bar has a single row whenever an item is bound.
        return item == null ? 0 : 1;
    }

    /**
     * The order of steps differs by direction. An unlike resets the animation to frame 0, calls
     * updateLike with cancel, flips liked and rebinds at once. A like calls updateLike, plays the
     * animation and flips liked, leaving the rebind to the animation-end listener. For example,
     * with item likeCount "10" and liked false, updateLike stores 11, and the posted event carries
     * code 11 and refresh true.
     */
    public void performLike(View view) {
        reportBtnClick("like");
        LottieAnimationView likeAnimation = view.findViewById(R.id.likeAnimation);
        // Fall back to looking the animation view up in the clicked view's parent
        if (likeAnimation == null && view.getParent() != null) {
            FrameLayout likeLayout = (FrameLayout) view.getParent();
            if (likeLayout != null) {
                likeAnimation = likeLayout.findViewById(R.id.likeAnimation);
            }
        }
        // The button click is already reported, but nothing is toggled if no animation view is
        // found.
        if (null == likeAnimation) {
            return;
        }
        if (liked) {
            likeAnimation.cancelAnimation();
            likeAnimation.setProgress(0);
            updateLike("like", true);
            liked = false;
            // An immediate rebind is needed here because no animation plays to trigger the end
            // listener.
            notifyDataSetChanged();
        } else {
            updateLike("like", false);
            likeAnimation.playAnimation();
            liked = true;
        }

        ChannelEvent2 channelEvent2 = new ChannelEvent2(ArticleBottomBarAdapter.class);
        channelEvent2.channelId = item.getId();
        // This reads the count that updateLike has just written back into the item.
        channelEvent2.code = StringUtils2.toIntSafe(item.likeCount);
        channelEvent2.mEventType = 3;
        channelEvent2.refresh = liked;
        EventBus.getInstance().post(channelEvent2);

        reportLikeClick();
    }

    /**
     * item must be non-null, since getId is called on it directly.
     */
    public void bindItem(Item item, String channelName) {
        this.item = item;
        channel = channelName;
        // A stored interest state of 1 means the article is already liked.
        liked = InterestPrefs.getInterestState(item.getId()) == 1;
        loadShareConfig();
    }

    /**
     * Gives the dislike and share layouts an element id with params for automatic click reporting.
     * The like layout gets only an id, because its click is reported by hand in reportLikeClick.
     */
    public void bindStatButtons(BottomBarViewHolder holder) {
        Map<String, Object> params = ItemReportHelper.getItemReportParamsObject(item);
        params.put("eid", "feedback_button");
        params.put("actionid", "click_feedback");
        params.put("click_type", "single");
        VideoReporter.setElementId(holder.dislikeLayout, "feedback_button");
        VideoReporter.setElementParams(holder.dislikeLayout, params);

        Map<String, Object> shareParams = ItemReportHelper.getItemReportParamsObject(item);
        shareParams.put("eid", "wx_share_button");
        shareParams.put("actionid", "click_share");
        shareParams.put("click_type", "single");
        VideoReporter.setElementId(holder.shareLayout, "wx_share_button");
        VideoReporter.setElementParams(holder.shareLayout, shareParams);

        VideoReporter.setElementId(holder.likeLayout, "like_button");
    }

    @Override
    public void onBindContentViewHolder(BottomBarViewHolder holder, int absPosition) {
        if (holder == null || item == null) return;
        if (ArticleConfigHelper.isGoodEnabled(item)) {
            holder.likeLayout.setVisibility(View.VISIBLE);
            holder.likeAnimation.setLottieUrlPath("lottie/dianzan_kandian_grey_light.json");
            // For example, a likeCount of 0 or -1 shows the fixed label instead of a number.
            if (likeCount > 0) {
                holder.likeText.setText(StringUtils2.formatCountShort("" + likeCount));
            } else {
                holder.likeText.setText("点赞");
            }
            liked = InterestPrefs.getInterestState(item.getId()) == 1;
            if (liked) {
                // Progress 1 shows the final frame, so a liked article appears highlighted without
                // replaying the animation.
                holder.likeAnimation.setProgress(1f);
            } else {
                holder.likeAnimation.cancelAnimation();
                holder.likeAnimation.setProgress(0f);
            }
        } else {
            holder.likeLayout.setVisibility(View.GONE);
        }
        if (DislikeHelper.shouldShowDislike(item)) {
            holder.dislikeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.dislikeLayout.setVisibility(View.GONE);
        }
        // The || short-circuits, so setupLastShare runs only while shareId is negative. Once an id
        // is held, the button is simply shown.
        if (isShareVisible(item) && (shareId >= 0 || setupLastShare(holder.iconFont, holder.shareLayout, holder.shareText))) {
            holder.shareLayout.setVisibility(View.VISIBLE);
        } else {
            holder.shareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only type "like" is handled; any other type does nothing. The count is parsed from the item,
     * stepped by one and stored in the field as it is, while the item gets a clamped string. For
     * example, a cancel at "0" leaves the field at -1 and the item at "0", and a like at "0" gives
     * 1 in both. The report result comes back through onReportInterestResult, and failures leave a
     * marker.
     */
    public void updateLike(final String type, boolean isCancel) {
        if (item == null || item.getId() == null) return;
        if ("like".equals(type)) {
            if (isCancel) {
                // If an earlier report for this article failed, the interest entry is removed
                // instead of being set to false.
                if ("1".equals(DataPrefs.getData("detail_interest_report_" + item.getId()))) {
                    InterestPrefs.removeInterest(item.getId());
                } else {
                    InterestPrefs.setInterest(item.getId(), false);
                }
                long likeCount = StringUtils2.toLong(item.getLikeCount());
                likeCount--;
                this.likeCount = likeCount;
                item.setLikeCount(String.valueOf(likeCount >= 0 ? likeCount : 0));
            } else {
                // type is known to be "like" here, so this always stores true.
                InterestPrefs.setInterest(item.getId(), type.equalsIgnoreCase("like"));
                long likeCount = StringUtils2.toLong(item.getLikeCount());
                likeCount++;
                this.likeCount = likeCount;
                item.setLikeCount(String.valueOf(likeCount > 0 ? likeCount : 1));
            }
            Properties properties = new PropertiesSafeWrapper();
            properties.put("is_unset", isCancel ? 1 : 0);
            BossReporter.trackEventWithProperties(context, "boss_detail_like_btn_selected", properties);

            ChannelItemUtils.reportGoodEvent(item, false, !isCancel);
            ThreadPoolHelper.submitHttpRequest(
                    NewsApiRequests.buildReportInterestBasic(
                            channel,
                            item.getId(),
                            type,
                            isCancel,
                            item.getStick() == 1,
                            null,
                            item.getSeq_no(),
                            item.getAlg_version()),
                    new HttpRecvListener() {
                        @Override
                        public void onHttpRecvOK(SignedRequest request, Object result) {
                            // Responses with other tags are ignored.
                            if (request.tag.equals(HttpTag.REPORT_INTEREST)) {
                                onReportInterestResult(result);
                            }
                        }

                        @Override
                        public void onHttpRecvError(SignedRequest request, HttpCode code, String msg) {
                            if (!request.tag.equals(HttpTag.REPORT_INTEREST) || item == null
                                    || StringUtils2.isEmpty(item.getId())) {
                                return;
                            }
                            // Marks that the report failed. updateLike reads this marker on a
                            // later cancel, and onReportInterestResult clears it.
                            DataPrefs.putData("detail_interest_report_" + item.getId(), "1");
                        }

                        @Override
                        public void onHttpRecvCancelled(SignedRequest request) {
                            // Empty
                        }
                    });
        }
    }

    public boolean setupLastShare(IconFont shareIcon, View shareLayout, TextView shareText) {
        // The id is stored even when it is negative. A negative id returns false, which hides the
        // share button for this bind.
        shareId = AppManifest.getInstance().queryService(IShareService.class).getLastShareId();
        if (shareId < 0) {
            return false;
        }
        return setupShareButton(shareId, shareIcon, shareLayout, shareText);
    }
}
