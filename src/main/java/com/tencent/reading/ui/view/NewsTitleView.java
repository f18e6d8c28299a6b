/*
 * Renders the top of an article detail page: the title text, a title card chosen from the article
 * type and cover, an optional pinned comment preview and an optional rumor card. setData drives a
 * refresh by storing the item, building the title layout, attaching and binding a card, then
 * settling the comment preview and rumor card. As a scroll child of the outer detail view, it
 * consumes vertical scroll up to its own measured height, keeps the offset in scrollContentTop and
 * forwards the same distance to its parent through scrollBy. Scroll callbacks also drive pinned
 * comment exposure reports and visibility events, while release resets the offset and hands the
 * card back to the pool.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.R;

import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.reading.comment.view.GodCommentPreView;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RumorInfo;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.comment.viewpool.ProxyHolder;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.comment.viewpool.ViewTypeProvider;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.webdetails.cascadecontent.DetailTitleCardView;
import com.tencent.reading.module.webdetails.cascadecontent.DetailTitleMediaCardSingleLineView;
import com.tencent.reading.module.webdetails.cascadecontent.DetailTitleMediaCardView;
import com.tencent.reading.module.webdetails.cascadecontent.NestedHeaderScrollView;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.ui.componment.textlayoutbuilder.warmer.LayoutWarmer;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;

/**
 * 详情页的卡片标题视图。
 * <p>
 * 该类承载了文章的标题内容以及标题卡片。
 * 该类实现了{@link Releasable}接口，需要在宿主组件中进行显式的释放。
 *
 */
public class NewsTitleView extends RelativeLayout implements Releasable, ViewTypeProvider,
        NewsDetailView.ScrollChild, NewsDetailView.ScrollListener, NewsDetailView.DetailLayoutListener, LinkSpan.OnLinkClickListener {

    /**
     * 标题中焦点标签的文本颜色
     */
    private final int titleColor;

    /**
     * 标题文本的左右缩进
     */
    private final int titlePadding;

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 标题文本视图
     */
    private TextLayoutView titleTextView;

    /**
     * 标题卡片视图的父容器
     */

    private FrameLayout contentContainer;

    /**
     * 标题卡片视图，由于最终选用的视图类型有好几种（看有没有图片），所以这里声明为基类
     */
    private DetailTitleCardView titleCardView;

    /**
     * 置顶常驻的god评论
     */
    private GodCommentPreView godCommentPreView;

    /**
     * 视图池，用于管理被复用的视图们
     */
    private ProxyHolder viewPool;

    /**
     * 详情页整个视图流的父级滚动视图接口
     */
    private NestedHeaderScrollView outerScrollView;

    //新闻item
    private Item item;


    /**
     * 当前的纵向滚动条偏移
     */
    private int scrollContentTop;

    /**
     * 详情页评论/点赞回调接口
     */
    private WritingCommentView.DetailCommentChangeListener detailCommentChangeListener;

    /**
     * Created lazily from its stub on the first valid rumor and kept for later binds, so a null
     * value means no rumor card has been shown yet.
     */
    private RumorView rumorView;

    /**
     * Unlike the pool constructor, this one does not inflate the layout or look up the title and
     * container views.
     */
    public NewsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleColor = 0xFF3D6AA8;
        titlePadding = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166567);
    }

    public NewsTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleColor = 0xFF3D6AA8;
        titlePadding = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166567);
    }

    /**
     * Only this constructor inflates the layout, so titleTextView and contentContainer are set
     * when it returns.
     */
    public NewsTitleView(Context context, ProxyHolder viewPool) {
        super(context);
        this.titleColor = 0xFF3D6AA8;
        this.titlePadding = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166567);
        this.viewPool = viewPool;
        this.initView(context);
    }

    @Override
    public void onScrollOffsetChanged(int position) {

        // The exposure flag is set when the preview first has a visible rect and cleared when it
        // loses it, so one event is sent for each stretch of time it stays on screen.
        if (godCommentPreView != null && godCommentPreView.getVisibility() == VISIBLE) { //存在常驻的god评论，进行曝光上报

            if (!godCommentExposed &&
                    godCommentPreView.getGlobalVisibleRect(visibleRect)) {
                godCommentExposed = true;
                PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                properties.put("is_timeline", false);
                // Empty strings stand in for type and id when no item is bound yet.
                properties.put("article_type", item == null ? "" : item.getArticletype());
                properties.put("article_id", item == null ? "" : item.getId());
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_godcomments_exposure", properties);
            } else if (godCommentExposed &&
                    !godCommentPreView.getGlobalVisibleRect(visibleRect)) {
                godCommentExposed = false;
            }
        }

        // visibleOnScreen starts true, so a listener gets false first when the view first leaves
        // the screen, and true only after it returns.
        if (!visibleOnScreen &&
                getGlobalVisibleRect(visibleRect)) { //view刚刚可见
            visibleOnScreen = true;
            if (visibleChangeListener != null) {
                visibleChangeListener.onVisibleChanged(true);
            }
        } else if (visibleOnScreen &&
                !getGlobalVisibleRect(visibleRect)) { //view刚刚不可见
            visibleOnScreen = false;
            if (visibleChangeListener != null) {
                visibleChangeListener.onVisibleChanged(false);
            }
        }

    }

    @Override
    public void consumeScroll(int dx, int dy, int[] consumed) {
        // Upward scroll is consumed until scrollContentTop reaches the measured height, downward
        // scroll until it reaches zero, and the parent is scrolled by the same amount.
        int newScrollTop = scrollContentTop + dy;
        newScrollTop = Math.max(0, newScrollTop); //滚动不能为负
        final int measuredHeight = Math.max(0, getMeasuredHeight());
        // A dy of zero takes the downward branch, which adds nothing and scrolls the parent by
        // zero.
        if (dy > 0) { //向上滚动
            if (newScrollTop <= measuredHeight) { //滚动不能超过自身高度
                consumed[1] = consumed[1] + dy;
                scrollContentTop = scrollContentTop + dy;
                if (getParent() != null && getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).scrollBy(dx, dy);
                }
            } else {
                // Clamps at the bottom edge, for example height 500, top 480, dy 50 gives
                // newScrollTop 530, so delta is 20 and the offset stops at 500.
                int delta = measuredHeight - scrollContentTop;
                scrollContentTop = measuredHeight;
                consumed[1] = consumed[1] + delta;
                if (getParent() != null && getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).scrollBy(dx, delta);
                }
            }
        } else { //向下滚动
            if (scrollContentTop + dy < 0) {
                // For example top 30 and dy -50 goes below zero, so only 30 is consumed and the
                // parent scrolls by -30.
                int oldScrollTop = scrollContentTop;
                scrollContentTop = 0;
                consumed[1] = consumed[1] + oldScrollTop;
                if (getParent() != null && getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).scrollBy(dx, -oldScrollTop);
                }
            } else {
                scrollContentTop = scrollContentTop + dy;
                // consumed[1] grows by the positive size of the scroll in both directions, while
                // the parent gets the signed distance.
                consumed[1] = consumed[1] + (-dy);
                if (getParent() != null && getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).scrollBy(dx, dy);
                }
            }
        }
    }

    @Override
    public int getScrollContentTop() {
        return scrollContentTop;
    }

    @Override
    public int getScrollContentHeight() {
        // Both heights are the full measured height, so the offset range reported to the scroll
        // host is zero to that height.
        return getMeasuredHeight();
    }

    @Override
    public int getDynamicContentHeight() {
        return getMeasuredHeight();
    }

    /**
     * 根据传入的标题内容，动态构造文字富文本，以及相应的布局信息。
     *
     * @param ssb 标题文本
     * @return 构造完成的布局信息
     */
    private Layout buildTitleLayout(SpannableStringBuilder ssb) {

        TextLayoutBuilder builder = new TextLayoutBuilder();

        builder.setHyphenation(true);
        builder.setIncludeFontPadding(true);
        // The text fills the short screen side minus titlePadding on each side, so the width does
        // not change with orientation.
        builder.setWidth(DeviceUtils2.getScreenShortSide() - titlePadding * 2, 2);
        builder.setWarmer(new LayoutWarmer());
        // The skin text size is multiplied by the user's title scale from FontSizeSetting.
        builder.setTextSize((int) (SkinManager.getInstance().getDimension(2131166570) * FontSizeSetting.getInstance().getTitleTextScale()));
        builder.setTextSpacingExtra(SkinManager.getInstance().getDimension(2131166571));
        builder.setTextColor(SkinManager.getInstance().getColor(2131099886));

        // Letter spacing on text layouts is only available from API 21, so older devices keep the
        // default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setLetterSpacing(StringUtils2.toFloat(SkinManager.getInstance().getString(2131166569)));
        }

        builder.setText(ssb);

        return builder.build();

    }

    /**
     * 根据传入的类型获取相应的标题卡片视图。
     *
     * @param type 类型
     * @return 标题卡视图对象
     */
    private DetailTitleCardView obtainTitleCardView(ViewType type) {

        if (viewPool != null) {
            // A pooled view is used only when it is a DetailTitleCardView; a null or other result
            // falls through to building a new card on the pool's proxy context.
            ViewTypeProvider provider = viewPool.takeByType(type);
            if (provider instanceof DetailTitleCardView) {
                return (DetailTitleCardView) provider;
            } else {
                // DETAIL_TITLE_MEDIA_VIEW and any other type fall to the base DetailTitleCardView
                // in both branches.
                if (type == ViewType.DETAIL_TITLE_MEDIA_CARD_VIEW)
                    return new DetailTitleMediaCardView(viewPool.proxy);
                else if (type == ViewType.DETAIL_TITLE_MEDIA_CARD_SINGLE_LINE_VIEW)
                    return new DetailTitleMediaCardSingleLineView(viewPool.proxy);
                else
                    return new DetailTitleCardView(viewPool.proxy);
            }
        } else {
            if (type == ViewType.DETAIL_TITLE_MEDIA_CARD_VIEW)
                return new DetailTitleMediaCardView(context);
            else if (type == ViewType.DETAIL_TITLE_MEDIA_CARD_SINGLE_LINE_VIEW)
                return new DetailTitleMediaCardSingleLineView(context);
            else
                return new DetailTitleCardView(context);
        }

    }

    private void inflateGodCommentPreView() {
        // A ViewStub can be inflated only once, so callers check godCommentPreView for null before
        // calling this.
        View view = ((ViewStub) findViewById(R.id.god_comment_view_stub)).inflate();
        if (view != null) {
            godCommentPreView = (GodCommentPreView) view.findViewById(R.id.god_comment_layout);
            if (godCommentPreView != null)
                godCommentPreView.setVisibility(GONE);
        }
    }

    /**
     * 初始化界面
     *
     * @param context 上下文对象
     */

    private void initView(Context context) {
        this.context = context;
        // Attaches the inflated children to this view, so the findViewById calls below search the
        // new hierarchy.
        LayoutInflater.from(context).inflate(2131558601, this, true);
        titleTextView = (TextLayoutView) findViewById(R.id.title);
        MarginLayoutParams params = (MarginLayoutParams) titleTextView.getLayoutParams();
        if (params != null) {
            // Changing the params in place before the first layout sets the title's top gap from
            // the current skin.
            params.topMargin = (int) SkinManager.getInstance().getDimension(2131166568);
        }
        contentContainer = (FrameLayout) findViewById(R.id.title_content_container);
    }

    private void updateRumorView(Item item, SimpleNewsDetail simpleNewsDetail) {
        LogUploader.logDebug("Rumor", "rumorInfo: " + simpleNewsDetail.rumorInfo);
        // A valid rumor hides the title card container; an invalid one restores the container only
        // if a rumor card was inflated earlier, and otherwise leaves it untouched.
        if (RumorInfo.valid(item, simpleNewsDetail)) {
            if (rumorView == null) {
                rumorView = new RumorView(((ViewStub) findViewById(R.id.vs_card_rumor_view)).inflate());
                // Turning off clipping lets the rumor card's children draw outside their own
                // bounds and this view's padding.
                setClipChildren(false);
                setClipToPadding(false);
            }
            rumorView.bind(simpleNewsDetail.rumorInfo);
            contentContainer.setVisibility(GONE);
        } else {
            if (rumorView != null) {
                rumorView.bind(null);
                contentContainer.setVisibility(VISIBLE);
            }
        }
    }

    private void updateTitleCard(SimpleNewsDetail detail) {
        // 如果有图片，则改用DetailTitleMediaCardView视图
        ViewType viewType;
        // For example a common article whose card has an icon gets the media card, one without an
        // icon gets the single line card, and any other article gets DETAIL_TITLE_MEDIA_VIEW.
        if (isCommonArticle(item)) { //是普通文章
            if (detail != null && detail.getCard() != null && !StringUtils2.isEmpty(detail.getCard().getIcon())) { //有封面
                viewType = ViewType.DETAIL_TITLE_MEDIA_CARD_VIEW;
            } else {
                viewType = ViewType.DETAIL_TITLE_MEDIA_CARD_SINGLE_LINE_VIEW;
            }
        } else {
            viewType = ViewType.DETAIL_TITLE_MEDIA_VIEW;
        }

        //获取一个卡片view
        titleCardView = obtainTitleCardView(viewType);
        // The old card is detached before the new one is added, so the container holds one card at
        // a time.
        contentContainer.removeAllViews();
        contentContainer.addView(titleCardView);

        // A new card may have been obtained, so the stored entry value is passed to it again.
        if (!TextUtils.isEmpty(launchFrom)) {
            titleCardView.setLaunchFrom(launchFrom);
        }
    }

    /**
     * 该项新闻的置顶评论区域是否需要显示
     */
    private boolean hasGodCommentToShow() {
        // Returns true only when comment info is present and the type is 1 or 3; other types leave
        // the preview hidden.
        if (item == null || item.getGodCommentInfo().length <= 0)
            return false;

        return item.godCommentType == 1 ||
                item.godCommentType == 3;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.DETAIL_TITLE;
    }

    private boolean visibleOnScreen = true;

    private Rect visibleRect = new Rect();
    private boolean godCommentExposed; //推荐评论是否曝光，保证一次

    public static boolean isCommonArticle(Item item) {
        // A null item or the article types 301, 1 and 4 count as not common; every other type,
        // including null, counts as common.
        if (item == null || "301".equals(item.getArticletype()) || "1".equals(item.getArticletype()) || "4".equals(item.getArticletype())) {
            return false;
        }
        return true;
    }

    @Override
    public void release() {
        // The offset is reset before detaching, so a reused view starts scrolled to the top.
        this.scrollContentTop = 0;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        contentContainer.removeAllViews();
        if (viewPool != null) {
            // The card goes back to the pool before the pool reference is dropped, so a second
            // release does not recycle it again.
            viewPool.recycle(titleCardView);
            viewPool = null;
        }
        detailCommentChangeListener = null;
    }

    public void setOuterScrollView(NestedHeaderScrollView outerScrollView) {
        this.outerScrollView = outerScrollView;
    }

    public void setTitle(Item item) {
        // 设置标题
        FocusTag focusTag = null;
        // A focus tag is linked only when the item has one, its rss type is 1 and the remote
        // config switch is 1.
        if (item.getFocusTag() != null && "1".equals(item.getRssType())
                && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getOpenTagLink() == 1) {
            focusTag = item.getFocusTag();
        }

        // HTML markup and entities in the title are reduced to plain text before the emptiness and
        // type checks.
        String titleText = Html.fromHtml(item.getTitle()).toString();
        if (StringUtils2.isEmpty(titleText) || "35".equals(item.getArticletype())
                || "39".equals(item.getArticletype()) || "36".equals(item.getArticletype())) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setVisibility(View.VISIBLE);
            SpannableStringBuilder ssb = new SpannableStringBuilder(titleText);
            if (null != focusTag) {
                // The tag is searched without regard to case, for example title "Hello World" and
                // tag "world" give start 6 and a span over 6 to 11 covering "World".
                int start = titleText.toLowerCase().indexOf(focusTag.getTagName().toLowerCase());
                if (start > -1) {
                    // focusTagId changes only when the tag is found, so a miss keeps the id from
                    // an earlier call.
                    focusTagId = focusTag.getId();
                    final LinkSpan link = new LinkSpan(titleColor, titleText.substring(start, start + focusTag.getTagName().length()), this);
                    ssb.setSpan(link, start, start + focusTag.getTagName().length(), 0);
                }
            }

            // The layout is built fully here and handed to the view, so font scale or skin changes
            // need another setTitle call to show.
            Layout layout = buildTitleLayout(ssb);
            titleTextView.setLayout(layout);
        }


    }

    private String focusTagId;

    private String launchFrom;

    /**
     * 设置视图池
     */
    public void setViewChunk(ProxyHolder viewPool) {
        this.viewPool = viewPool;
    }

    /**
     * 设置详情页评论改变监听器
     */
    public void setDetailCommentChangeClick(WritingCommentView.DetailCommentChangeListener listener) {
        this.detailCommentChangeListener = listener;
    }

    /**
     * 设置页面入口
     */
    public void setLaunchFrom(String launchFrom) {
        // Kept for cards obtained later by updateTitleCard and also pushed to the current card.
        this.launchFrom = launchFrom;
        if (titleCardView != null) {
            titleCardView.setLaunchFrom(launchFrom);
        }
    }

    public String getLaunchFrom() {
        return launchFrom;
    }

    @Override
    public void onLinkClick(String linkUrl, View view) {

    }

    public interface VisibleChangeListener {
        void onVisibleChanged(boolean visible);
    }

    public void setVisibleChangeListener(VisibleChangeListener visibleChangeListener) {
        this.visibleChangeListener = visibleChangeListener;
    }

    private VisibleChangeListener visibleChangeListener;

    /**
     * 更新卡片滑动
     */
    public void updateCardScroll(int value) {
        // Needs a card attached by setData first, because titleCardView is null until
        // updateTitleCard runs.
        titleCardView.setCommentCount(value);
    }


    public void setData(SimpleNewsDetail detail, Item item) {
        this.item = item;
        this.setTitle(item);
        // 更新标题卡片
        updateTitleCard(detail);
        // The card is bound after it is attached, so the pinned comment checks below can change
        // its bottom icons.
        titleCardView.bind(item, detail);

        //存在god评论
        boolean hasGodComment = this.item != null && this.item.hasGodComment > 0;
        // Bottom icons are shown only when the item has god comments but none of a shown type;
        // they are hidden both when the preview is shown and when there are none.
        if (hasGodComment) {
            //有god评论数据
            if (hasGodCommentToShow()) {
                if (godCommentPreView == null)
                    inflateGodCommentPreView();
                if (godCommentPreView != null) {
                    godCommentPreView.bindItem(item, 1);
                    godCommentPreView.setVisibility(View.VISIBLE);
                    // The listener is passed on each show and cleared on each hide, so a hidden
                    // preview keeps no reference to it.
                    godCommentPreView.setDetailCommentChangeClick(detailCommentChangeListener);
                }
                titleCardView.setBottomIconsVisible(false);
            } else {
                titleCardView.setBottomIconsVisible(true);
                if (godCommentPreView != null) {
                    godCommentPreView.setVisibility(GONE);
                    godCommentPreView.setDetailCommentChangeClick(null);
                }
            }
        } else {
            titleCardView.setBottomIconsVisible(false);
            if (godCommentPreView != null) {
                godCommentPreView.setVisibility(GONE);
                godCommentPreView.setDetailCommentChangeClick(null);
            }
        }



        // Runs last so that a valid rumor can hide the container after the card has been added.
        updateRumorView(item, detail);

    }

    private class RumorView {

        private final View rootView;
        private final TextView abstractView;
        private final ImageView statusIcon;
        private final HeadIconView authorIcon;
        private final TextView authorName;
        private final TextView authorDesc;
        private final TextView resultText;
        private final TextView verifyPointsView;

        private RumorView(View rootView) {
            this.rootView = rootView;
            abstractView = (TextView) rootView.findViewById(R.id.tv_card_rumor_detail);
            statusIcon = (ImageView) rootView.findViewById(R.id.iv_card_rumor_status);
            authorIcon = (HeadIconView) rootView.findViewById(R.id.iv_card_rumor_author);
            authorName = (TextView) rootView.findViewById(R.id.tv_card_rumor_author_name);
            authorDesc = (TextView) rootView.findViewById(R.id.tv_card_rumor_author_desc);
            resultText = (TextView) rootView.findViewById(R.id.tv_card_rumor_result);
            verifyPointsView = (TextView) rootView.findViewById(R.id.tv_card_rumor_verify_points);
        }

        /**
         * A null rumor hides the whole card, which is how the enclosing view hides it on a later
         * invalid bind.
         */
        public void bind(RumorInfo rumorInfo) {
            if (rumorInfo == null) {
                rootView.setVisibility(GONE);
            } else {
                rootView.setVisibility(VISIBLE);
                abstractView.setText(rumorInfo.rumorAbstract);
                // Only statuses 1 to 3 set an icon; any other status keeps the image from the
                // previous bind.
                switch (rumorInfo.status) {
                    case 1:
                        statusIcon.setImageResource(2131231053);
                        break;
                    case 2:
                        statusIcon.setImageResource(2131231051);
                        break;
                    case 3:
                        statusIcon.setImageResource(2131231050);
                        break;
                }

                // The author row is shown only when a name exists; an empty head URL leaves the
                // previous avatar in place.
                if (!TextUtils.isEmpty(rumorInfo.author.name)) {
                    if (!TextUtils.isEmpty(rumorInfo.author.head)) {
                        authorIcon.setUrlInfo(ImageRequestBuilder.create(rumorInfo.author.head)
                                .setPlaceholderRes(2131231002)
                                .build());
                    }
                    authorName.setText(rumorInfo.author.name);
                    authorDesc.setText(rumorInfo.author.desc);
                    authorIcon.setVisibility(VISIBLE);
                    authorName.setVisibility(VISIBLE);
                    authorDesc.setVisibility(VISIBLE);
                } else {
                    authorIcon.setVisibility(GONE);
                    authorName.setVisibility(GONE);
                    authorDesc.setVisibility(GONE);
                }

                if (TextUtils.isEmpty(rumorInfo.result)) {
                    resultText.setVisibility(GONE);
                } else {
                    resultText.setVisibility(VISIBLE);
                    resultText.setText(rumorInfo.result);
                }

                // Only the visibility of the verify points view is set here, based on whether
                // valid points exist.
                if (rumorInfo.validVerifiPoints() != null) {
                    verifyPointsView.setVisibility(VISIBLE);
                } else {
                    verifyPointsView.setVisibility(GONE);
                }
            }
        }

    }
}
