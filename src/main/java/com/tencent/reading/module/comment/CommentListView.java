/*
 * Builds a comment screen as a frame that holds a loading view from construction and, after the
 * first lazyInit, a pull-to-refresh list with its adapter, an optional view pool, a
 * comments-forbidden view, an empty view and a floating "+1" label. Every lazyInit call rebuilds
 * the list's two header views. The title header is inflated fresh, and its optional sections sit
 * in ViewStubs that are inflated only when a getter or show method first asks for them. The vote
 * grid header is reused unless SystemUtils asks for it to be recreated. A comment editor or draw
 * listener set before lazyInit is stored and applied once the adapter or list exists, and release
 * detaches the view, drops listeners and clears cached header references.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.fresco.drawee.drawable.ScalingUtils;
import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.module.comment.editor.CommentEditor;
import com.tencent.reading.module.comment.viewpool.ViewTypeProvider;
import com.tencent.reading.module.comment.viewpool.ViewPool;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.mrcard.view.MediaRecommendCardView;
import com.tencent.reading.report.view.ViewReporter;
import com.tencent.reading.system.settings.TextSizeManager;
import com.tencent.reading.ui.DispatchDrawCallback;
import com.tencent.reading.ui.adapter.CommentListAdapter;
import com.tencent.reading.ui.adapter.VoteGridAdapter;
import com.tencent.reading.ui.view.LoadAndRetryBar;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.StatefulLoadingView;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.utils.SystemUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reports COMMENT_VIEW as its view type and keeps every child view as a field, so callers reach
 * them through getters instead of looking them up by id.
 */
public class CommentListView extends FrameLayout implements ViewTypeProvider {

    /**
     * Guards the one-time part of lazyInit; compareAndSet lets only the first call run it, even
     * when calls come from different threads.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Null until lazyInit runs initPullRefresh, so any method that touches it before then must
     * check for null.
     */
    protected PullRefreshListView listView;
    protected View emptyView;
    private TextView emptyWordingView;
    private LoadAndRetryBar footView;
    private StatefulLoadingView loadingView;
    private View forbidView;
    /**
     * Created only when ViewPool.isEnabled() is true; otherwise it stays null and that null is
     * what the adapter receives.
     */
    ViewPool viewPool;
    private ViewGroup voteHeader;
    private RelativeLayout tagsInfo;
    private AsyncImageView tagsInfoIcon;
    private TextView tagsInfoText;
    private TextView animPlus;
    private CommentListAdapter commentListAdapter;
    private GridView voteGridView;
    private VoteGridAdapter gridViewAdapter;
    protected Context context;
    protected PullToRefreshFrameLayout pullToRefreshFrameLayout;
    protected View titleHeaderView = null;
    private TextView headerTitleView;
    private RelativeLayout headerTitleRelativeLayout;
    private TextView headerDateView;
    private TextView headerTimeView;
    private TextView headerCommentNumberView;
    private RelativeLayout headerTitleQaLayout;
    private TextView titleQa;
    private TextView backToAnsListText;
    private View qaDividerView;
    private TextView headerSourceView;
    private RelativeLayout headerTitleRelativeLayoutQie;
    private AsyncImageBroderView mediaIconViewQie;
    private TextView headerSourceViewQie;
    private TextView headerDateViewQie;
    private LinearLayout headerQaLinearLayout;
    private TextView headerDescViewQie;
    private TextView headerTimestrViewQie;
    private TextView headerTimeViewQie;
    private TextView headerCommentNumberViewQie;
    private ImageView bigVIcon;
    private View headerTitleTextView;
    private SubscribeImageView subButtonQie;
    private MediaRecommendCardView mediaRecommendCardView;

    private Animation fadeUpAnim;
    private CommentEditor commentEditor;
    /**
     * Raw screen Y of the latest touch event, refreshed in dispatchTouchEvent.
     */
    private int yPos;

    /**
     * Kept here so a listener set before the list exists can be applied when initPullRefresh
     * creates it.
     */
    private DispatchDrawCallback onDispatchDrawListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the loading view is built here; the rest of the tree waits for lazyInit, so most
     * getters return null until then.
     */
    public CommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds the reporter on every attach, so a view that is detached and attached again is
        // bound once per attach.
        attachReport();
    }

    private void attachReport() {
        ViewReporter.bind(this, new CommentListReportListener(this));
    }

    private void initView(Context context) {
        this.context = context;
        createLoadingView();
    }

    /**
     * The first call builds the list, adapter, forbidden view, empty view and "+1" label. Every
     * call then rebuilds the headers, so state held in header sub-views is lost on each repeat.
     * initPullRefresh must run before initAdapter because the adapter needs listView and the
     * viewPool that initPullRefresh creates.
     */
    public void lazyInit() {
        if (initialized.compareAndSet(false, true)) {
            inflateForbidView();
            initPullRefresh();
            initAdapter();
            createEmptyView();
            createAnimPlus();
        }

        refreshHeaders();
    }

    /**
     * 自定义的loading界面
     */
    private void createLoadingView() {
        // The view is added once, so resetLoadingStatus can later return it to its starting status
        // without creating it again.
        if (loadingView == null) {
            loadingView = new StatefulLoadingView(context);
            loadingView.setNeedLoadingDelay(false);
            loadingView.setStatus(3);
            // A -1 width and height mean MATCH_PARENT, so the loading view covers the whole frame.
            addView(loadingView, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    /**
     * 创建禁止评论布局
     */
    private void inflateForbidView() {
        if (forbidView == null) {
            // Inflated without a parent and never added here; callers get it through getForbidView
            // and place it themselves.
            forbidView = LayoutInflater.from(context).inflate(R.layout.comment_forbid_layout, null);
        }
    }

    /**
     * 在刷新的布局上 加一个评论列表
     */
    private void initPullRefresh() {
        // The null check makes a second call do nothing, so the list is created and added only
        // once.
        if (pullToRefreshFrameLayout == null) {
            createPullToRefreshLayout();
            pullToRefreshFrameLayout.setHasTopShadow(false);
            pullToRefreshFrameLayout.setHasBottomShadow(false);
            pullToRefreshFrameLayout.applyShadow();
            pullToRefreshFrameLayout.setBackgroundColor(Color.TRANSPARENT);
            // Index 0 puts the list below the loading view added in the constructor and below the
            // "+1" label added later, so both of those draw on top of it.
            addView(pullToRefreshFrameLayout, 0);
            listView = pullToRefreshFrameLayout.getPullToRefreshListView();
            listView.setBackgroundColor(Color.TRANSPARENT);
            footView = listView.getFootView();
            // Applies any listener stored by an earlier setOnListViewDispatchDrawListener call,
            // which ran while listView was still null.
            listView.setOnDispatchDrawListener(onDispatchDrawListener);
            listView.setSelector(R.drawable.none_selector);
            listView.setFootViewAddMore(true, false, false);
            // 开启复用池时，列表项回收后交给复用池
            if (ViewPool.isEnabled()) {
                // The pool is built before initAdapter runs, so the adapter receives it.
                viewPool = new ViewPool(11, 25);
                listView.setRecyclerListener(new CommentListRecyclerListener(this));
            }
        }
    }

    /**
     * Protected so subclasses can supply a differently configured layout; initPullRefresh reads
     * pullToRefreshFrameLayout right after calling this.
     */
    protected void createPullToRefreshLayout() {
        pullToRefreshFrameLayout = new PullToRefreshFrameLayout(context, false, true, false, false,
                true);
    }

    /**
     * Only removes the headers from the list. The fields keep their references, so refreshHeaders
     * can still remove them again without failing.
     */
    public void removeHeaderViews() {
        if (null != titleHeaderView) {
            listView.removeHeaderView(titleHeaderView);
        }
        if (null != voteHeader) {
            listView.removeHeaderView(voteHeader);
        }
    }

    /**
     * Removes the old headers first so the list never holds two copies of them. Then it drops the
     * cached stub views, because they belong to the old title header. The vote header and its
     * adapter survive unless they were never built or SystemUtils asks for a rebuild. The title
     * header is added before the vote header, so it always appears above it.
     */
    protected void refreshHeaders() {
        if (null != titleHeaderView) {
            listView.removeHeaderView(titleHeaderView);
        }
        if (null != voteHeader) {
            listView.removeHeaderView(voteHeader);
        }
        // This must run before inflateTitleHeader. The inflate methods skip work when their fields
        // are non-null, so stale references would stop the new header's stubs from being inflated.
        clearHeaderViews();
        inflateTitleHeader();
        if (voteHeader == null || SystemUtils.shouldRecreateHeader()) {
            createVoteHeader();
        }
        listView.addHeaderView(titleHeaderView);
        listView.addHeaderView(voteHeader);
    }

    /**
     * tag显示模块，仅在需要的时候初始化
     */
    protected void inflateTagsInfo() {
        // Retries when any one of the three fields is null. After a stub has inflated, its id no
        // longer resolves, so the stub != null check stops a second inflate.
        if (tagsInfo == null || tagsInfoText == null || tagsInfoIcon == null) {
            ViewStub stub = (ViewStub) titleHeaderView.findViewById(R.id.tag_stub);
            if (stub != null) {
                View importStub = stub.inflate();
                if (importStub != null) {
                    tagsInfo = (RelativeLayout) importStub.findViewById(R.id.tags_info);
                    tagsInfoIcon = (AsyncImageView) importStub.findViewById(R.id.tags_info_icon);
                    tagsInfoText = (TextView) importStub.findViewById(R.id.tags_info_text);
                    tagsInfoIcon.setDefaultImageScaleType(ScalingUtils.ScaleType.FIT_START);
                    tagsInfoIcon.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                }
            }
        }
    }

    protected void inflateQaLayout() {
        // Same stub pattern as the tags section: the four QA fields come from one stub, which is
        // inflated at most once per title header.
        if (titleQa == null || headerTitleQaLayout == null || backToAnsListText == null || qaDividerView == null) {
            ViewStub stub = (ViewStub) titleHeaderView.findViewById(R.id.qa_layout);
            if (stub != null) {
                View importStub = stub.inflate();
                if (importStub != null) {
                    titleQa = (TextView) importStub.findViewById(R.id.comment_list_view_header_title_qa);
                    headerTitleQaLayout = (RelativeLayout) importStub.findViewById(R.id.comment_list_view_header_title_qa_layout);
                    backToAnsListText = (TextView) importStub.findViewById(R.id.comment_list_view_header_backtoanslist);
                    qaDividerView = importStub.findViewById(R.id.qa_divider);
                }
            }
        }
    }

    protected void inflateQaTitle2Layout() {
        // Inflates the second title row; its five fields stay null until this stub is inflated.
        if (headerTitleRelativeLayout == null || headerSourceView == null || headerDateView == null || headerTimeView == null || headerCommentNumberView == null) {
            ViewStub stub = (ViewStub) titleHeaderView.findViewById(R.id.qa_title_2);
            if (stub != null) {
                View importStub = stub.inflate();
                if (importStub != null) {
                    headerTitleRelativeLayout =
                            (RelativeLayout) importStub.findViewById(R.id.comment_list_view_header_title_2);
                    headerSourceView = (TextView) importStub.findViewById(R.id.comment_list_view_header_source);
                    headerDateView = (TextView) importStub.findViewById(R.id.comment_list_view_header_date);
                    headerTimeView = (TextView) importStub.findViewById(R.id.comment_list_view_header_time);
                    headerCommentNumberView =
                            (TextView) importStub.findViewById(R.id.comment_list_view_header_comment_number);
                }
            }
        }
    }

    protected void inflateMediaCard() {
        // Unlike the other inflate methods it checks titleHeaderView, so calling it before any
        // header exists returns quietly and the card stays null.
        if (mediaRecommendCardView == null && titleHeaderView != null) {
            ViewStub stub = (ViewStub) titleHeaderView.findViewById(R.id.detail_media_card);
            if (stub != null) {
                View importStub = stub.inflate();
                if (importStub != null) {
                    mediaRecommendCardView = (MediaRecommendCardView) importStub.findViewById(R.id.media_recommend_card);
                }
            }
        }
    }

    protected void inflateQieHeader() {
        // Only the root layout is checked, so once the stub has inflated, the other Qie fields
        // keep whatever the lookups returned.
        if (headerTitleRelativeLayoutQie == null) {
            ViewStub stub = (ViewStub) titleHeaderView.findViewById(R.id.qie_header);
            if (stub != null) {
                View importStub = stub.inflate();
                if (importStub != null) {
                    headerTitleRelativeLayoutQie = (RelativeLayout) importStub.findViewById(R.id.comment_list_view_header_title_qie);
                    mediaIconViewQie = (AsyncImageBroderView) importStub.findViewById(R.id.comment_list_media_icon_qie);
                    subButtonQie = (SubscribeImageView) importStub.findViewById(R.id.comment_list_sub_icon_btn);
                    // Gives the subscribe button its loading and background drawables right after
                    // inflation, before any caller can use it.
                    subButtonQie.setLoadingConfig(
                            R.drawable.loading_gray,
                            R.drawable.subscribe_gray_bg,
                            R.drawable.loading_white,
                            R.drawable.subscribe_red_bg);
                    headerTitleTextView = importStub.findViewById(R.id.comment_list_view_header_title_text);
                    headerSourceViewQie = (TextView) importStub.findViewById(R.id.comment_list_view_header_source_qie);
                    bigVIcon = (ImageView) importStub.findViewById(R.id.v_icon);
                    headerDateViewQie = (TextView) importStub.findViewById(R.id.comment_list_view_header_date_qie);
                    headerQaLinearLayout = (LinearLayout) importStub.findViewById(R.id.comment_list_view_header_qa);
                    headerDescViewQie = (TextView) importStub.findViewById(R.id.comment_list_view_header_desc_qie);
                    headerTimestrViewQie = (TextView) importStub.findViewById(R.id.comment_list_view_header_timestr_qie);
                    headerTimeViewQie = (TextView) importStub.findViewById(R.id.comment_list_view_header_time_qie);
                    headerCommentNumberViewQie = (TextView) importStub.findViewById(R.id.comment_list_view_header_comment_number_qie);
                }
            }
        }
    }

    /**
     * Nulls every reference taken from the current title header's stubs, so the next getter
     * inflates from the new header. It does not remove listeners, except on the media card, whose
     * click listener is cleared before the reference is dropped.
     */
    protected void clearHeaderViews() {

        headerTitleRelativeLayoutQie = null;
        mediaIconViewQie = null;
        subButtonQie = null;
        headerTitleTextView = null;
        headerSourceViewQie = null;
        bigVIcon = null;
        headerDateViewQie = null;
        headerQaLinearLayout = null;
        headerDescViewQie = null;
        headerTimestrViewQie = null;
        headerTimeViewQie = null;
        headerCommentNumberViewQie = null;
        headerTitleRelativeLayout = null;
        headerSourceView = null;
        headerDateView = null;
        headerTimeView = null;
        headerCommentNumberView = null;
        titleQa = null;
        headerTitleQaLayout = null;
        backToAnsListText = null;
        qaDividerView = null;
        tagsInfo = null;
        tagsInfoIcon = null;
        tagsInfoText = null;

        if (mediaRecommendCardView != null) {
            mediaRecommendCardView.setOnCardItemClickListener(null);
            mediaRecommendCardView = null;
        }
    }

    protected void inflateTitleHeader() {
        // Inflated fresh on every refresh, so its stubs can be inflated again and any text set on
        // the previous header is gone.
        titleHeaderView = LayoutInflater.from(context).inflate(R.layout.view_comment_list_header, null);
        headerTitleView = (TextView) titleHeaderView.findViewById(R.id.comment_list_view_header_title);
    }

    /**
     * 创建 +1 布局
     */
    private void createAnimPlus() {
        // Created hidden and added last, so it draws above the list when shown; fadeUpAnim is
        // loaded here and handed out by getFadeUpAnim.
        if (animPlus == null) {
            animPlus = new TextView(context);
            animPlus.setText("+1");
            animPlus.setTextColor(Color.parseColor("#ff0000"));
            animPlus.setTextSize(18);
            animPlus.setVisibility(View.GONE);
            fadeUpAnim = AnimationUtils.loadAnimation(context, R.anim.plus_up);
            addView(animPlus);
        }
    }

    /**
     * 创建空布局
     */
    protected void createEmptyView() {
        // Built once and kept across refreshes; like the forbidden view, callers attach it
        // themselves.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.comment_empty_layout, null);
            emptyWordingView = (TextView) emptyView.findViewById(R.id.comment_empty_wording);
            emptyWordingView.setText(R.string.comment_empty);
        }
    }

    /**
     * Does nothing before lazyInit has created the empty view.
     */
    public void setHotOrNewText(String text) {
        if (emptyView != null) {
            TextView hotOrNew = (TextView) emptyView.findViewById(R.id.hot_or_new);
            if (hotOrNew != null) {
                hotOrNew.setText(text);
            }
        }
    }

    private void initAdapter() {
        // The last argument is passed through unchanged. viewPool is null here when the pool is
        // disabled.
        commentListAdapter = new CommentListAdapter(context, listView, viewPool, 0);
        listView.setAdapter(commentListAdapter);
        // Applies an editor set before the adapter existed; setCommentEditor covers editors set
        // later.
        if (commentEditor != null) {
            commentListAdapter.setCommentEditor(commentEditor);
        }
    }

    /**
     * 创建投票
     */
    private void createVoteHeader() {
        // Inflated without a parent; refreshHeaders adds it to the list as the second header.
        voteHeader = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_commentlistview_expr_header, null);
        voteGridView = (GridView) voteHeader.findViewById(R.id.vote_gridview);
        // The adapter is rebuilt together with the header, so any adapter a caller got from
        // getGridViewAdapter is out of date after a rebuild.
        gridViewAdapter = new VoteGridAdapter(context, voteGridView, voteHeader);
    }

    /**
     * Stores the editor even while there is no adapter, so initAdapter can apply it later; passing
     * null also clears it from an existing adapter.
     */
    public void setCommentEditor(CommentEditor commentEditor) {
        this.commentEditor = commentEditor;
        if (commentListAdapter != null) {
            commentListAdapter.setCommentEditor(commentEditor);
        }
    }

    /**
     * Sets the same status as createLoadingView, so the loading view looks as it did at
     * construction.
     */
    public void resetLoadingStatus() {
        if (loadingView != null) {
            loadingView.setStatus(3);
        }
    }

    /**
     * Removes this view from its parent first, then drops the draw listener, editor, header click
     * listeners and the media card. The listener calls must run before clearHeaderViews, which
     * nulls the fields they rely on. The pool is cleared, but the list and adapter stay in place.
     */
    public void release() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        setOnListViewDispatchDrawListener(null);
        setCommentEditor(null);
        if (headerSourceView != null) {
            headerSourceView.setOnClickListener(null);
        }
        if (listView != null) {
            listView.setOnDispatchDrawListener(null);
        }
        if (viewPool != null) {
            viewPool.clear();
        }
        onDispatchDrawListener = null;
        if (mediaIconViewQie != null) {
            mediaIconViewQie.setOnClickListener(null);
        }
        if (headerTitleTextView != null) {
            headerTitleTextView.setOnClickListener(null);
        }
        if (subButtonQie != null) {
            subButtonQie.setSubscribeClickListener(null);
        }
        if (headerTitleQaLayout != null) {
            headerTitleQaLayout.setOnClickListener(null);
        }
        if (mediaRecommendCardView != null) {
            mediaRecommendCardView.release();
        }
        clearHeaderViews();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before children see the event, so getYPos reflects even touches that a child
        // consumes.
        yPos = (int) ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Inflates the QA stub when needed before returning, so the result is null only when the stub
     * or the lookup finds nothing.
     */
    public RelativeLayout getmHeaderTitleViewQaLayout() {
        inflateQaLayout();
        return headerTitleQaLayout;
    }

    /**
     * Showing forces the QA stub to inflate, while hiding acts only when it was already inflated,
     * so hiding never creates views.
     */
    public void setIfShowQaLayout(boolean ifShowQaLayout) {
        if (ifShowQaLayout) {
            getmHeaderTitleViewQaLayout().setVisibility(View.VISIBLE);
        } else if (null != headerTitleQaLayout) {
            headerTitleQaLayout.setVisibility(View.GONE);
        }
    }

    public TextView getmHeaderTitleViewQaBackToAnsListText() {
        inflateQaLayout();
        return backToAnsListText;
    }

    /**
     * Returns the same constant for every instance.
     */
    @Override
    public ViewType getViewType() {
        return ViewType.COMMENT_VIEW;
    }

    /*************************************************************
     * 提供出去的借口
     *************************************************************/

    public PullToRefreshFrameLayout getPullToRefreshFrameLayout() {
        return pullToRefreshFrameLayout;
    }

    public PullRefreshListView getListView() {
        return listView;
    }

    public StatefulLoadingView getLoadingView() {
        return loadingView;
    }

    public View getForbidView() {
        return forbidView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public LoadAndRetryBar getFootView() {
        return footView;
    }

    public View getTitleHeaderView() {
        return titleHeaderView;
    }

    public ViewGroup getVoteHeader() {
        return voteHeader;
    }

    public GridView getVoteGridView() {
        return voteGridView;
    }

    /**
     * The three tag getters share one inflation, so calling any one of them fills all three
     * fields.
     */
    public RelativeLayout getTagsInfo() {
        inflateTagsInfo();
        return tagsInfo;
    }

    public AsyncImageView getTagsInfoIcon() {
        inflateTagsInfo();
        return tagsInfoIcon;
    }

    public TextView getTagsInfoText() {
        inflateTagsInfo();
        return tagsInfoText;
    }

    /**
     * Follows the same show-inflates, hide-only-if-present rule as setIfShowQaLayout.
     */
    public void setIfShowTag(boolean ifShowTag) {
        if (ifShowTag) {
            getTagsInfo().setVisibility(View.VISIBLE);
        } else if (null != tagsInfo) {
            tagsInfo.setVisibility(View.GONE);
        }
    }

    /**
     * All of the Qie getters call inflateQieHeader, so the first one inflates the section for the
     * rest.
     */
    public TextView getHeaderSourceViewQie() {
        inflateQieHeader();
        return headerSourceViewQie;
    }

    public TextView getmHeaderDescViewQie() {
        inflateQieHeader();
        return headerDescViewQie;
    }

    public TextView getmHeaderTimestrViewQie() {
        inflateQieHeader();
        return headerTimestrViewQie;
    }

    public ImageView getmHeaderBigVIcon() {
        inflateQieHeader();
        return bigVIcon;
    }

    public View getmHeaderQaDividerView() {
        inflateQaLayout();
        return qaDividerView;
    }

    /**
     * Hiding the divider before the QA stub has inflated does nothing, and a later inflate shows
     * it with its layout default.
     */
    public void setIfShowQaDivider(boolean ifShowQaDivider) {
        if (ifShowQaDivider) {
            getmHeaderQaDividerView().setVisibility(View.VISIBLE);
        } else if (null != qaDividerView) {
            qaDividerView.setVisibility(View.GONE);
        }
    }

    public LinearLayout getmHeaderQaLinearLayout() {
        inflateQieHeader();
        return headerQaLinearLayout;
    }

    public TextView getHeaderDateViewQie() {
        inflateQieHeader();
        return headerDateViewQie;
    }

    public TextView getHeaderTimeViewQie() {
        inflateQieHeader();
        return headerTimeViewQie;
    }

    public TextView getHeaderCommentNumberViewQie() {
        inflateQieHeader();
        return headerCommentNumberViewQie;
    }

    /**
     * Set by inflateTitleHeader, so it changes to a new view on each refresh and is null before
     * lazyInit.
     */
    public TextView getHeaderTitleView() {
        return headerTitleView;
    }

    public TextView getmHeaderTitleViewQa() {
        inflateQaLayout();
        return titleQa;
    }

    public AsyncImageBroderView getMediaIconViewQie() {
        inflateQieHeader();
        return mediaIconViewQie;
    }

    public RelativeLayout getmHeaderTitleRelativeLayoutQie() {
        inflateQieHeader();
        return headerTitleRelativeLayoutQie;
    }

    /**
     * Showing inflates the Qie section; hiding a section that was never inflated does nothing.
     */
    public void setIfShowQiELayout(boolean ifShowQiELayout) {
        if (ifShowQiELayout) {
            getmHeaderTitleRelativeLayoutQie().setVisibility(View.VISIBLE);
        } else if (null != headerTitleRelativeLayoutQie) {
            headerTitleRelativeLayoutQie.setVisibility(View.GONE);
        }
    }

    public View getHeaderTitleTextView() {
        inflateQieHeader();
        return headerTitleTextView;
    }

    public RelativeLayout getHeaderTitleRelativeLayout() {
        inflateQaTitle2Layout();
        return headerTitleRelativeLayout;
    }

    /**
     * Same rule for the second title row, which inflateQaTitle2Layout builds on demand.
     */
    public void setIfShowTitle2Layout(boolean ifShowTitle2Layout) {
        if (ifShowTitle2Layout) {
            getHeaderTitleRelativeLayout().setVisibility(View.VISIBLE);
        } else if (null != headerTitleRelativeLayout) {
            headerTitleRelativeLayout.setVisibility(View.GONE);
        }
    }

    public SubscribeImageView getSubButtonQie() {
        inflateQieHeader();
        return subButtonQie;
    }

    public TextView getHeaderSourceView() {
        inflateQaTitle2Layout();
        return headerSourceView;
    }

    public TextView getHeaderTimeView() {
        inflateQaTitle2Layout();
        return headerTimeView;
    }

    public TextView getHeaderDateView() {
        inflateQaTitle2Layout();
        return headerDateView;
    }

    public TextView getHeaderCommentNumberView() {
        inflateQaTitle2Layout();
        return headerCommentNumberView;
    }

    /**
     * Null before lazyInit; the label starts GONE, so a caller must make it visible to play
     * fadeUpAnim on it.
     */
    public TextView getAnimPlus() {
        return animPlus;
    }

    public Animation getFadeUpAnim() {
        return fadeUpAnim;
    }

    public CommentListAdapter getCommentListAdapter() {
        return commentListAdapter;
    }

    public VoteGridAdapter getGridViewAdapter() {
        return gridViewAdapter;
    }

    /**
     * In screen coordinates from getRawY, not relative to this view; it is 0 before the first
     * touch.
     */
    public int getYPos() {
        return yPos;
    }

    /**
     * Multiplies the base pixel size by the user's scale. For example, a 48 px dimension with
     * scale 1.25 gives 60 px. The QA title is resized only when already inflated, so a QA section
     * inflated later keeps its layout size until this runs again.
     */
    public void updateTextSize() {
        if (headerTitleView != null) {
            headerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.view_commentlistview_header_title_text_size) * TextSizeManager.getInstance().getTextScale());
        }
        if (titleQa != null) {
            titleQa.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.view_commentlistview_header_title_text_size) * TextSizeManager.getInstance().getTextScale());
        }
    }

    /**
     * 为空布局中的热门/最新标题和沙发布局设置上边距
     *
     * @param margin 热门/最新标题的上边距
     * @param hotAndNewMargin 沙发布局的上边距
     */
    public void setHeaderMargins(int margin, int hotAndNewMargin) {
        // The layout params objects are changed in place, so the new margins take effect at the
        // next layout pass. The casts assume both views sit in a RelativeLayout.
        if (emptyView != null) {
            TextView hotOrNew = (TextView) emptyView.findViewById(R.id.hot_or_new);
            if (hotOrNew != null) {
                RelativeLayout.LayoutParams hotOrNewParams = (RelativeLayout.LayoutParams) hotOrNew.getLayoutParams();
                if (hotOrNewParams != null) {
                    hotOrNewParams.topMargin = margin;
                }
            }
            View commentSofaLayout = emptyView.findViewById(R.id.comment_sofa_layout);
            if (commentSofaLayout != null) {
                RelativeLayout.LayoutParams sofaParams = (RelativeLayout.LayoutParams) commentSofaLayout.getLayoutParams();
                if (sofaParams != null) {
                    sofaParams.topMargin = hotAndNewMargin;
                }
            }
        }
    }

    /**
     * 设置空布局的文案
     *
     * @param count 文案的字符串资源id，不大于0时使用默认文案
     */
    public void setEmptyCount(int count) {
        // Any positive value is passed to setText as a string resource id. For example, 0 or -1
        // both bring back the default comment_empty text.
        if (emptyWordingView != null) {
            if (count > 0) {
                emptyWordingView.setText(count);
            } else {
                emptyWordingView.setText(R.string.comment_empty);
            }
        }
    }

    /**
     * Stores the listener in every case, so a call made before lazyInit still reaches the list
     * when initPullRefresh creates it.
     */
    public void setOnListViewDispatchDrawListener(DispatchDrawCallback onDispatchDrawListener) {
        if (listView != null) {
            listView.setOnDispatchDrawListener(onDispatchDrawListener);
        }
        this.onDispatchDrawListener = onDispatchDrawListener;
    }

    public MediaRecommendCardView getMediaRecommendCardView() {
        // Inflates the card on first request, so callers get null only when no title header exists
        // yet or the stub lookup fails.
        inflateMediaCard();
        return mediaRecommendCardView;
    }

    public void stopMediaCard() {
        // Does not inflate the card, and stops it only while it is VISIBLE.
        if (mediaRecommendCardView != null && mediaRecommendCardView.getVisibility() == VISIBLE) {
            mediaRecommendCardView.stop();
        }
    }

    public void onCardPaused() {
        // Uses the inflating getter, so pausing can create the card if it did not exist yet.
        MediaRecommendCardView mediaRecommendCardView = getMediaRecommendCardView();
        if (mediaRecommendCardView != null) {
            mediaRecommendCardView.onPaused();
        }
    }

    public void onCardShown() {
        // The same as onCardPaused: the card is inflated when needed, then told it is shown.
        MediaRecommendCardView mediaRecommendCardView = getMediaRecommendCardView();
        if (mediaRecommendCardView != null) {
            mediaRecommendCardView.onShown();
        }
    }
}
