/*
 * Hosts a comment list inside a frame that also holds a tips line, a loading view and, when
 * offline, a tap-to-load placeholder inflated on demand. The constructor reads two styled flags
 * and inflates the layout, then hands the list this view's message handler. The list posts
 * numbered messages back, and the nested handler turns them into toasts, list refreshes,
 * forbidden-state UI, title-bar changes and a location polling loop. Callers set the channel and
 * item with setChannelInfo and then call initComments, which either fetches the first page at once
 * or, after setOffline, only flags the list as offline. Outer listeners learn of received data,
 * forbidden comments and first-page arrival through the interfaces declared at the end.
 */
package com.tencent.reading.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.attrs.StyleableAttrs;
import com.tencent.thinker.framework.base.location.LocationHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.utils.ThemeSettingsHolder;
import com.tencent.reading.utils.view.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class CommentView extends FrameLayout {

    private int mDefaultResId;

    private Item mItem;

    private ClickToLoadView mClickToLoadView;

    private CommentListView.CommentStateChangeListener mCommentStateChangeListener;

    private OnDataReceivedListener mOnDataReceivedListener;

    private OnFirstPageReceivedListener mFirstPageReceivedListener;

    private StatefulLoadingView mLoadingView;

    private String mChannelId;

    private boolean mIsRelateNews;

    /**
     * mTitle, mIconUrl, mFontColor and mDefaultResId are filled together from message 306 and are
     * exposed through the getters.
     */
    private String mTitle;

    private String mIconUrl;

    private String mFontColor;

    private FrameLayout mCommentLayout = null;

    private WritingCommentView mWritingCommentView = null;

    private CommentListView mCommentListView = null;

    private TextView mCommentViewTips = null;

    private RoseComment mRoseReplyComment = null;

    private boolean mIsOffline = false;

    private ThemeSettingsHolder.ImageLoadCallback mImageLoadCallback = null;

    private boolean mIsLoadingMore = false;

    private boolean mCanLoadMore = true;

    /**
     * Set when a 306 title change is applied and cleared by 307; while it is set, a 306 carrying
     * the same title is skipped.
     */
    private boolean mTitleChanged = false;

    /**
     * The field initializer runs before the constructor body, so the handler already exists when
     * initView hands it to the list.
     */
    private Handler mHandler = new CommentHandler(this);

    private boolean mFirstPageShown = false;

    private boolean mFirstPageReceived = false;

    /**
     * Set by the host; when true, the first-page message marks the page shown right away.
     */
    private boolean mIsShowing = false;

    private Context mContext;

    /**
     * Comes from styled attribute 1, default true, and is forwarded to the list in initView.
     */
    private boolean mHasHeader;

    /**
     * Comes from styled attribute 2, default false; when true, the forbidden state is reported to
     * the listener instead of being drawn in the list.
     */
    private boolean mHideForbidden;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Reads the two flags before initView, because initView passes the header flag straight to the
     * list; the typed array is recycled right after reading, as the framework requires.
     */
    public CommentView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mContext = context;
        this.mImageLoadCallback = ThemeSettingsHolder.ImageLoadCallback.getInstance();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.CommentView);
        this.mHasHeader = obtainStyledAttributes.getBoolean(1, true);
        this.mHideForbidden = obtainStyledAttributes.getBoolean(2, false);
        obtainStyledAttributes.recycle();
        initView();
    }

    /**
     * Stores the channel and item for getComments, which does nothing while mItem is null, and
     * pushes both to the list when it is present.
     */
    public void setChannelInfo(String channelId, Item item) {
        this.mChannelId = channelId;
        this.mItem = item;
        if (this.mCommentListView != null) {
            this.mCommentListView.setmItem(item);
            this.mCommentListView.setChannelId(channelId);
        }
    }

    public String getmTitle() {
        return this.mTitle;
    }

    public String getmIconUrl() {
        return this.mIconUrl;
    }

    public String getFontColor() {
        return this.mFontColor;
    }

    public int getmDefaultResId() {
        return this.mDefaultResId;
    }

    /**
     * Runs on handler message -1. It shows the list and hides the placeholder, then either lets
     * the list draw its own forbidden state or, when mHideForbidden is set, only tells
     * mCommentStateChangeListener. The tips line gets the forbidden hint in both cases, and an
     * attached writing bar receives -1 as its comment count before updating its layout.
     */
    private void handleCommentForbidden() {
        this.mCommentListView.setVisibility(View.VISIBLE);
        hideClickToLoadView();
        if (!this.mHideForbidden) {
            this.mCommentListView.showCommentForbidden();
        } else if (this.mCommentStateChangeListener != null) {
            this.mCommentStateChangeListener.onCommentForbidden();
        }
        this.mCommentViewTips.setText(ChannelListItemHelper.getCommentForbiddenHint());
        if (this.mWritingCommentView != null) {
            this.mWritingCommentView.setCommentNum(-1);
            this.mWritingCommentView.updateLayoutState();
        }
    }

    public void setRoseReplyComment(RoseComment comment) {
        this.mRoseReplyComment = comment;
        if (this.mCommentListView != null) {
            this.mCommentListView.setRoseReplyComment(comment);
        }
    }

    /**
     * After this, initComments no longer fetches; the fetch waits for a tap on the placeholder.
     */
    public void setOffline() {
        this.mIsOffline = true;
        this.mCommentListView.setVisibility(View.GONE);
        showClickToLoadView();
    }

    @SuppressLint({"ResourceAsColor"})
    private void initView() {
        // Inflates view_comment directly into this frame, so the findViewById calls below search
        // the inflated children; the list gets the header flag and the handler before any fetch so
        // its results can be posted back.
        LayoutInflater layoutInflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
        layoutInflater.inflate(R.layout.view_comment, this, true);
        this.mCommentLayout = (FrameLayout) findViewById(R.id.comment_layout);
        this.mCommentListView = (CommentListView) findViewById(R.id.comment_list);
        this.mCommentListView.setIfHasHeader(this.mHasHeader);
        this.mCommentViewTips = (TextView) findViewById(R.id.commentViewTips);
        this.mLoadingView = (StatefulLoadingView) findViewById(R.id.statefulLoadingView);
        this.mLoadingView.setStatus(3);
        this.mCommentListView.setmHandler(this.mHandler);
        this.mCommentViewTips.setBackgroundColor(this.mContext.getResources().getColor(R.color.comment_list_background_color));
        initTouchListener();
    }

    /**
     * The placeholder lives in a ViewStub that is inflated on first use only; afterwards the stub
     * id no longer resolves, so mClickToLoadView caches the inflated view and later calls just
     * make it visible again. Both paths finish by reapplying the theme.
     */
    private void showClickToLoadView() {
        if (this.mClickToLoadView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.viewStubClickToLoadView);
            if (viewStub != null) {
                View inflate = viewStub.inflate();
                if (inflate != null) {
                    this.mClickToLoadView = (ClickToLoadView) inflate.findViewById(R.id.offline_relate_news_view_click_load);
                    if (this.mClickToLoadView != null) {
                        this.mClickToLoadView.setText(this.mContext.getResources().getString(R.string.click_load_comment));
                        initClickToLoadListener();
                    }
                }
            }
        } else {
            this.mClickToLoadView.setVisibility(View.VISIBLE);
        }
        refreshClickToLoadView();
    }

    /**
     * A no-op until the placeholder has been inflated, which updateClickToLoad also relies on.
     */
    private void refreshClickToLoadView() {
        if (this.mClickToLoadView != null) {
            this.mClickToLoadView.applyTheme();
        }
    }

    private void hideClickToLoadView() {
        if (this.mClickToLoadView != null) {
            this.mClickToLoadView.setVisibility(View.GONE);
        }
    }

    // Forwards touches on the wrapper to the inner list view.
    private void initTouchListener() {
        // Returns the inner list's dispatch result, so when the inner list consumes the event the
        // CommentListView's own onTouchEvent is skipped; with no inner list the event falls
        // through.
        this.mCommentListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (CommentView.this.mCommentListView.getmListView() != null) {
                    return CommentView.this.mCommentListView.getmListView().dispatchTouchEvent(event);
                }
                return false;
            }
        });
    }

    private void initClickToLoadListener() {
        if (this.mClickToLoadView == null) {
            return;
        }
        this.mClickToLoadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap hides the placeholder, shows the list and starts the fetch; getComments
                // still bails out while the list is loading or no item is set.
                CommentView.this.mClickToLoadView.setVisibility(View.GONE);
                CommentView.this.mCommentListView.setVisibility(View.VISIBLE);
                CommentView.this.getComments();
            }
        });
    }

    /**
     * After setOffline only the offline flag is passed on, and fetching is left to the placeholder
     * tap; the isRelateNews argument can still be forced to true inside getComments.
     */
    public void initComments(boolean isRelateNews) {
        this.mIsRelateNews = isRelateNews;
        if (!this.mIsOffline) {
            this.mCommentListView.resetList();
            this.mCommentListView.setVisibility(View.VISIBLE);
            getComments();
        } else if (this.mCommentListView != null) {
            this.mCommentListView.setIsOffline(this.mIsOffline);
        }
    }

    private void getComments() {
        // An item with a non-empty favor timestamp always forces relate-news mode: with
        // isRelateNews false and a timestamp present, setIsRelateNews(true) is still called.
        if (this.mItem != null && this.mItem.getFavorTimestamp() != null && this.mItem.getFavorTimestamp().length() > 0) {
            this.mIsRelateNews = true;
        }
        // Skips the request while one is in flight; message 8 below clears isLoading.
        if (this.mCommentListView.isLoading || this.mItem == null) {
            return;
        }
        // The flag is only ever pushed as true here, never reset to false.
        if (this.mIsRelateNews) {
            this.mCommentListView.setIsRelateNews(true);
        }
        this.mCommentListView.setRefreshState(3);
        this.mCommentListView.getNewComment();
    }

    /**
     * Holds the view only through a WeakReference, so queued or delayed messages such as the
     * location retries do not keep a detached view alive; every message is dropped once the view
     * has been collected. The retry counter and delay are handler state shared across location
     * rounds.
     */
    private static final class CommentHandler extends Handler {
        private int retryCount = 0;
        private int retryDelay = 1500;
        private WeakReference<CommentView> viewRef;

        public CommentHandler(CommentView view) {
            if (view != null) {
                this.viewRef = new WeakReference<>(view);
            }
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (this.viewRef == null) {
                return;
            }
            CommentView view = this.viewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case -1:
                    view.handleCommentForbidden();
                    break;
                case 1:
                    ToastHelper.getInstance().showWarning(view.getResources().getString(R.string.del_failed));
                    break;
                case 2:
                    ToastHelper.getInstance().showSuccess(view.getResources().getString(R.string.set_hot_ok));
                    break;
                case 3:
                    ToastHelper.getInstance().showWarning(view.getResources().getString(R.string.set_hot_failed));
                    break;
                case 4:
                    ToastHelper.getInstance().showSuccess(view.getResources().getString(R.string.set_normal_ok));
                    break;
                case 5:
                    ToastHelper.getInstance().showWarning(view.getResources().getString(R.string.set_normal_failed));
                    break;
                // Clearing the list's loading flag lets getComments issue the next request.
                case 8:
                    if (view.mCommentListView != null) {
                        view.mCommentListView.isLoading = false;
                        break;
                    }
                    break;
                case 9:
                    if (view.mCommentListView != null) {
                        view.mCommentListView.notifyCommentDataChanged();
                        break;
                    }
                    break;
                case 10:
                    if (view.mCommentListView != null) {
                        view.mCommentListView.notifyCommentDataChanged();
                    }
                    ToastHelper.getInstance().showSuccess(view.getResources().getString(R.string.del_ok));
                    break;
                case 100:
                    if (view.mCommentListView != null) {
                        view.mCommentListView.resetList();
                        break;
                    }
                    break;
                // First page arrived: it is recorded, the list renders its first-page UI, the page
                // is marked shown at once if the view is showing, and the data listener is
                // notified.
                case 200:
                    view.mFirstPageReceived = true;
                    if (view.mCommentListView != null) {
                        view.mCommentListView.setFirstPageCommentUI();
                    }
                    if (view.mIsShowing) {
                        view.markFirstPageShown();
                    }
                    if (view.mOnDataReceivedListener != null) {
                        view.mOnDataReceivedListener.onDataReceived();
                        break;
                    }
                    break;
                case 300:
                    // Polls for a location, retrying with a growing delay before giving up.
                    LocationItem locationItem = LocationHelper.getInstance().getLocation();
                    if (locationItem == null || !locationItem.isAvailable()) {
                        // Up to 15 retries, each delay 500 ms longer than the last (1500, 2000, …
                        // 8500 ms, 75 s in total), after which message 301 reports failure.
                        // removeMessages first keeps at most one retry pending even if 300 is
                        // posted again from elsewhere.
                        if (this.retryCount < 15) {
                            view.mHandler.removeMessages(300);
                            view.mHandler.sendEmptyMessageDelayed(300, this.retryDelay);
                            this.retryCount++;
                            this.retryDelay += 500;
                            break;
                        } else {
                            view.mHandler.sendEmptyMessage(301);
                            break;
                        }
                    } else {
                        // On success the list shows a progress hint and fetches nearby comments.
                        if (view.mCommentListView != null) {
                            view.mCommentListView.setEmptyHintText("定位成功，正在加载评论...");
                            view.mCommentListView.getNewCommentNearby();
                        }
                        // The counter and the delay are reset on success, so the next round
                        // waits as a fresh handler does.
                        this.retryCount = 0;
                        this.retryDelay = 1500;
                        break;
                    }
                case 301:
                    // Failure path: a retry hint is shown, the location map background becomes
                    // clickable so the user can start again, and the retry state is reset.
                    if (view.mCommentListView != null) {
                        view.mCommentListView.setEmptyHintText("定位失败，请稍后点击重新定位");
                        view.mCommentListView.setLocationMapBgClickAble(true);
                    }
                    this.retryCount = 0;
                    this.retryDelay = 1500;
                    break;
                case 306:
                    // Title data comes from the message bundle and is applied only when the
                    // hosting context implements TitleBarListener. Because of the short-circuit,
                    // the first change after a reset never reads mTitle; after that, a repeat of
                    // the same title is ignored.
                    if (view.mContext != null && (view.mContext instanceof TitleBarListener)) {
                        String titleString = msg.getData().getString("title");
                        String iconUrlString = msg.getData().getString("icon_url");
                        String fontColorString = msg.getData().getString("font_color");
                        int defaultResId = msg.getData().getInt("defaultImage");
                        if (!view.mTitleChanged || !view.mTitle.equals(titleString)) {
                            view.mTitleChanged = true;
                            view.mTitle = titleString;
                            view.mIconUrl = iconUrlString;
                            view.mFontColor = fontColorString;
                            view.mDefaultResId = defaultResId;
                            ((TitleBarListener) view.mContext).changeTitle(titleString, iconUrlString, fontColorString, defaultResId);
                            break;
                        }
                    }
                    break;
                case 307:
                    if (view.mContext != null && (view.mContext instanceof TitleBarListener)) {
                        // Clearing the flag makes the next 306 apply even with an unchanged title.
                        view.mTitleChanged = false;
                        ((TitleBarListener) view.mContext).resumeTitleBar();
                        break;
                    }
                    break;
                case 308:
                    if (view.mLoadingView != null) {
                        // The loading view started at status 3 in initView.
                        view.mLoadingView.setStatus(0);
                        break;
                    }
                    break;
                case 309:
                    // The first-page listener receives a null list here, so implementations must
                    // accept null.
                    if (view.mFirstPageReceivedListener != null) {
                        view.mFirstPageReceivedListener.onFirstPageCommentsReceived(null);
                    }
                    if (view.mOnDataReceivedListener != null) {
                        view.mOnDataReceivedListener.onDataReceived();
                        break;
                    }
                    break;
                case 999:
                    ToastHelper.getInstance().showWarning("");
                    break;
            }
            // Passing the message on lets the base Handler run posted Runnables and handleMessage;
            // a posted Runnable arrives with what 0, which matches no case above.
            super.dispatchMessage(msg);
        }
    }

    public CommentListView getCommentListView() {
        return this.mCommentListView;
    }

    public void setIsShowing(boolean isShowing) {
        this.mIsShowing = isShowing;
    }

    public void markFirstPageShown() {
        // Sets the flag once, and only after the first page has arrived; earlier calls have no
        // effect, which is why case 200 calls this again when the view is already showing.
        if (!this.mFirstPageShown && this.mFirstPageReceived && this.mCommentListView != null) {
            this.mFirstPageShown = true;
        }
    }

    public void setmFirstPageReceivedListener(OnFirstPageReceivedListener onFirstPageReceivedListener) {
        this.mFirstPageReceivedListener = onFirstPageReceivedListener;
    }

    public void setHideForbidden(boolean isHideForbidden) {
        this.mHideForbidden = isHideForbidden;
    }

    public void setCommentStateChangeListener(CommentListView.CommentStateChangeListener listener) {
        this.mCommentStateChangeListener = listener;
    }

    /**
     * Returns an empty string when the tips view or its text is null; every other branch yields
     * the text's string form.
     */
    public String getCommentTipsStr() {
        if (this.mCommentViewTips != null && this.mCommentViewTips.getText() != null) {
            if (this.mCommentViewTips.getText() instanceof String) {
                return (String) this.mCommentViewTips.getText();
            }
            if (this.mCommentViewTips.getText() instanceof SpannableString) {
                return ((SpannableString) this.mCommentViewTips.getText()).toString();
            }
            return this.mCommentViewTips.getText().toString();
        }
        return "";
    }

    public void scrollToTop() {
        if (this.mCommentListView != null && this.mCommentListView.getmListView() != null) {
            // A zero-distance smooth scroll halts any running fling before the jump to the first
            // row, so the fling does not move the list away again.
            this.mCommentListView.getmListView().smoothScrollBy(0, 0);
            this.mCommentListView.getmListView().setSelection(0);
        }
    }

    public void setImg(String imgUrl) {
        if (this.mCommentListView != null) {
            this.mCommentListView.setImgUrl(imgUrl);
        }
    }

    public void updateClickToLoad() {
        refreshClickToLoadView();
    }

    public void setOnDataReceivedListener(OnDataReceivedListener onDataReceivedListener) {
        this.mOnDataReceivedListener = onDataReceivedListener;
    }

    public void setWritingCommentView(WritingCommentView writingCommentView) {
        this.mWritingCommentView = writingCommentView;
    }

    public interface OnDataReceivedListener {
        void onDataReceived();
    }

    public interface OnFirstPageReceivedListener {
        /**
         * Receives null when message 309 triggers it.
         */
        void onFirstPageCommentsReceived(List<CommentWrapperImpl> comments);
    }

    public interface OnTitleBarBgChangeListener {
        void changeOverTitleBarBg(float transBgParam);
    }

    /**
     * Implemented by the hosting Context; messages 306 and 307 call it only when the context is an
     * instance of it.
     */
    public interface TitleBarListener {
        void changeTitle(String title, String iconUrl, String commentFontColor, int defaultId);

        void resumeTitleBar();

        void showCommentTitleBarUnderline(int ymoveDis);
    }
}
