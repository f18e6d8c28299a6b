/*
 * Backs a grid of mood-vote cells, each showing an icon, a title and a count, and turns a tap into
 * a vote or a cancelled vote. A tap while logged in goes to submitVote. That method toggles the
 * cell's focus, changes the local count through updateVoteCount (which plays a count roll
 * animation), redraws, and sends a setExpr request with "0" for a vote or "1" for a cancel. Voting
 * on a cell first cancels any other focused cell, so at most one stays selected. A tap while
 * logged out stores the position, opens the login dialog activity, and a later login event of type
 * 1 replays the tap through resumePendingVote. Views can be created ahead of time per position
 * with createViewForPosition and are then handed out by getView.
 */
package com.tencent.reading.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.comment.CommentVoteIconItem;
import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.ui.view.CommentMoodView;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FaceVoteAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, HttpCallback {
    /**
     * Static, so every instance shares these colors, and each constructor overwrites them from its
     * own context's resources.
     */
    private static int selectedTextColor;
    private static int countNormalColor;
    private static int titleNormalColor;
    protected Context context;
    /**
     * Added to parentGroup once and kept hidden; it is hidden again when voteAnimation ends and
     * when a mood view is detached.
     */
    protected ImageView addOneIcon = null;
    /**
     * Item id that bindHolder shows as focused; submitVote clears it, so after a tap the focus
     * comes only from each mood view's own state.
     */
    protected String selectedId = "";
    protected List<CommentVoteIconItem> items = null;
    protected Animation voteAnimation;
    protected String articleId = "";
    protected String articleType = "";
    protected String subId = "";
    protected String subType = "";
    protected GridView gridView;
    protected String commentUrl = "";
    protected ViewGroup parentGroup;
    /**
     * Grid position of a tap made while logged out; -1 means no tap is waiting.
     */
    private int pendingLoginPosition = -1;
    /**
     * 按位置缓存的可复用View集合
     */
    protected SparseArray<ArrayList<View>> recycledViews = new SparseArray<ArrayList<View>>();

    /**
     * Indexed by grid position. plusTextViews and minusTextViews hold the two text views most
     * recently animated for a position, and voteStates records which animation ran there (0 plus,
     * 1 minus).
     */
    private ArrayList<TextView> plusTextViews = new ArrayList<TextView>();
    private ArrayList<TextView> minusTextViews = new ArrayList<TextView>();
    private ArrayList<Integer> voteStates = new ArrayList<Integer>();
    private Disposable loginDisposable;

    @Override
    public Object getItem(int position) {
        return getVoteItem(position);
    }

    public FaceVoteAdapter(Context context, GridView gridView,
                           ViewGroup parentGroup) {
        this.context = context;
        this.gridView = gridView;
        this.parentGroup = parentGroup;

        this.gridView.setOnItemClickListener(this);

        initAddOneView();

        // Fills three placeholder entries per list so that the later set(p, ...) calls have a slot
        // to replace.
        for (int i = 0; i < 3; i++) {
            plusTextViews.add(new TextView(this.context));
            minusTextViews.add(new TextView(this.context));
            voteStates.add(0);
        }

        selectedTextColor = this.context.getResources()
                .getColor(MainBaseResources.ColorResources.comment_mood_text_select);
        countNormalColor = this.context.getResources()
                .getColor(MainBaseResources.ColorResources.comment_mood_count_normal);
        titleNormalColor = this.context.getResources()
                .getColor(MainBaseResources.ColorResources.comment_mood_title_normal);
    }

    /**
     * Needs voteAnimation, which the constructor loads; reset removes this listener again.
     */
    public void bindAnimationListener() {
        voteAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (addOneIcon != null && addOneIcon.getVisibility() != View.GONE) {
                    addOneIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    public void disposeLoginSubscription() {
        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
        }
    }

    /**
     * The icon is created only if none exists yet, while the animation is loaded again on every
     * call.
     */
    private void initAddOneView() {
        if (addOneIcon == null) {
            addOneIcon = new ImageView(context);
            addOneIcon.setImageDrawable(context.getResources().getDrawable(
                    MainBaseResources.DrawableRes.add_1));
            addOneIcon.setVisibility(View.GONE);
        }

        voteAnimation = AnimationUtils.loadAnimation(context,
                MainBaseResources.AnimationRes.vote_add_one);
        if (parentGroup != null) {
            parentGroup.addView(addOneIcon);
        }
    }

    /**
     * A null list is ignored and the previous list is kept.
     */
    public void setItems(List<CommentVoteIconItem> items) {
        if (items != null) {
            this.items = items;
        }
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    /**
     * Null or empty ids are ignored and the previous value stays.
     */
    public void setArticleId(String articleId) {
        if (articleId != null && articleId.length() > 0) {
            this.articleId = articleId;
        }
    }

    public void setArticleType(String articleType) {
        if (articleType != null && articleType.length() > 0) {
            this.articleType = articleType;
        }
    }

    /**
     * Only subId is guarded; subType is stored even when null or empty.
     */
    public void setSubject(String subId, String subType) {
        if (subId != null && subId.length() > 0) {
            this.subId = subId;
        }

        this.subType = subType;
    }

    /**
     * Stops and detaches the +1 animation, hides the icon and ends any login-event subscription.
     */
    public void reset() {
        if (voteAnimation != null) {
            voteAnimation.reset();
            voteAnimation.setAnimationListener(null);
        }
        if (addOneIcon != null) {
            if (addOneIcon.getVisibility() != View.GONE) {
                addOneIcon.setVisibility(View.GONE);
            }

        }

        disposeLoginSubscription();
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public CommentVoteIconItem getVoteItem(int position) {
        if (items != null && position >= 0 && position < items.size())
            return items.get(position);

        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Views are stored per grid position, and a position may hold several views.
     */
    public synchronized void addRecycledView(int key, View view) {
        ArrayList<View> recycledViewList = recycledViews.get(key);
        if (recycledViewList == null) {
            recycledViewList = new ArrayList<View>();
            recycledViews.put(key, recycledViewList);
        }
        recycledViewList.add(view);
    }

    /**
     * Removes the view it returns, so each stored view is handed out at most once; the result is
     * null when none is left.
     */
    private synchronized View obtainRecycledView(int key) {
        View view = null;
        ArrayList<View> recycledViewList = recycledViews.get(key);
        if (recycledViewList != null && recycledViewList.size() > 0) {
            view = recycledViewList.remove(recycledViewList.size() - 1);
        }

        return view;
    }

    public synchronized View createViewForPosition(int position) {
        View view = inflateMoodItem();
        addRecycledView(position, view);
        return view;
    }

    private View inflateMoodItem() {
        View view = null;
        VoteHolder holder = new VoteHolder();
        view = LayoutInflater.from(context).inflate(
                MainBaseResources.Layout2.comment_head_mood_item, null);
        holder.moodView = (CommentMoodView) view
                .findViewById(MainBaseResources.Id2.vote_icon);
        holder.titleView = (TextView) view
                .findViewById(MainBaseResources.Id2.vote_title);
        holder.countView = (TextView) view
                .findViewById(MainBaseResources.Id2.vote_count);
        holder.countAnimView = (TextView) view
                .findViewById(MainBaseResources.Id2.vote_count_anim);
        view.setTag(holder);
        return view;
    }

    /**
     * convertView is ignored. A view stored for this position is used first, otherwise a new one
     * is inflated.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        VoteHolder holder = null;
        CommentVoteIconItem voteItem = getVoteItem(position);

        View view = obtainRecycledView(position);
        if (view == null) {
            view = inflateMoodItem();
        }

        holder = (VoteHolder) view.getTag();

        // The item is passed to the mood view only the first time a holder is bound; later calls
        // only refresh texts, colors and focus.
        if (!holder.bound && holder.moodView != null) {
            holder.bound = true;
            if (voteItem != null) {
                holder.moodView.setItem(voteItem);
            }
        }

        if (voteItem != null && holder.moodView != null) {
            holder.position = position;
            bindHolder(holder, voteItem);
        }

        return view;
    }

    // 设置moodView、title、count文本显示
    private void bindHolder(VoteHolder holder, CommentVoteIconItem item) {
        if (item == null || holder == null)
            return;
        holder.itemId = item.id;

        // This only sets focus and never clears it; clearing happens through changeFocus and
        // resetFocusedVote.
        if (selectedId.trim().equals(holder.itemId.trim())) {
            holder.moodView.setFocus(true);
        }

        // 表情从窗口移除触发该事件
        holder.moodView.setMoodDetachedListener(new CommentMoodView.MoodDetachedListener() {
            @Override
            public void onDetached() {
                addOneIcon.setVisibility(View.GONE);

                for (int i = 0; i < voteStates.size(); i++) {
                    if (voteStates.get(i) == 0) { // +1
                        plusTextViews.get(i).setVisibility(View.GONE);
                    } else if (1 == voteStates.get(i)) { // -1
                        minusTextViews.get(i).setVisibility(View.GONE);
                    }
                }
            }
        });

        // 设置文本
        holder.countText = StringFormatUtils.nullToZero(item.count);
        if (holder.titleView != null && item.title.length() > 0) {
            holder.titleView.setText(item.title);
        }

        // The count is hidden when it is empty or "0", and shown in the default count format
        // otherwise.
        if (holder.countView != null && holder.countText != null
                && holder.countText.length() > 0
                && !holder.countText.trim().equals("0")) {
            holder.countView.setText(StringFormatUtils
                    .formatCountDefault(holder.countText));
            holder.countView.setVisibility(View.VISIBLE);
        } else if (holder.countView != null) {
            holder.countView.setVisibility(View.GONE);
        }

        // Selected cells color both texts with selectedTextColor; other cells use the two normal
        // colors.
        boolean focus = holder.moodView.isFocus();
        if (holder.countView == null || holder.titleView == null) {
            return;
        }
        // 设置选中和未选中时，文本的颜色
        if (focus) {
            holder.countView.setTextColor(selectedTextColor);
            holder.titleView.setTextColor(selectedTextColor);
        } else {
            holder.countView.setTextColor(countNormalColor);
            holder.titleView.setTextColor(titleNormalColor);
        }
    }

    /**
     * 根据点赞或取消赞的position更新表情数
     *
     * @param position 点赞（取消赞）位置
     * @param value    +1：点赞，-1：取消赞
     * @return 当前表情总数
     */
    private int updateVoteCount(int position, int value) {
        // Returns -1 when no item exists at the position; otherwise the count never goes below 0.
        // For example, with "5" and +1 the stored count becomes "6" and the plus animation rolls
        // from "5". With "1" and -1 the count becomes 0, which is not above 0, so no animation
        // plays. With "0" and -1 the result is clamped to 0.
        int count = -1;

        CommentVoteIconItem voteItem = getVoteItem(position);
        if (voteItem == null) {
            return count;
        }

        String oldTotalCount = StringFormatUtils.nullToZero(voteItem.count);

        // 当前表情数
        if (StringFormatUtils.nullToZero(voteItem.count).length() > 0) {
            count = Integer.parseInt(StringFormatUtils
                    .nullToZero(voteItem.count)) + value;
        } else {
            count = value;
        }

        if (count < 0) {
            count = 0;
        }

        // The item is updated in place, so the next bindHolder shows the new count.
        items.get(position).count = String.valueOf(count);

        if (value > 0) {
            // An animation runs only while the grid has a child for this position and the new
            // count is between 2 and 9999 (for a vote) or between 1 and 9998 (for a cancel).
            if (getHolder(position) != null && count < 10000 && count > 1) {
                playPlusAnimation(getHolder(position), oldTotalCount);
            }
        } else {
            if (getHolder(position) != null && count < 9999 && count > 0) {
                playMinusAnimation(getHolder(position), oldTotalCount);
            }
        }

        return count;
    }

    // 点击后动画执行效果
    private void playMinusAnimation(VoteHolder holder, String countText) {
        if (holder == null)
            return;

        final int p = holder.position;

        voteStates.set(p, 1);

        // The swapped slots let the detach listener hide the right view for this position.
        plusTextViews.set(p, holder.countView);
        minusTextViews.set(p, holder.countAnimView);

        Animation intoAnim = AnimationUtils.loadAnimation(context,
                MainBaseResources.AnimationRes.vote_decrease_up);

        Animation outAnim = AnimationUtils.loadAnimation(context,
                MainBaseResources.AnimationRes.vote_decrease_down);

        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                minusTextViews.get(p).setVisibility(View.GONE);
            }
        });
        minusTextViews.get(p).setText(countText);
        minusTextViews.get(p).setVisibility(View.VISIBLE);

        minusTextViews.get(p).setTextColor(
                context.getResources().getColor(
                        MainBaseResources.ColorResources.comment_mood_text_select));
        minusTextViews.get(p).startAnimation(outAnim);
        plusTextViews.get(p).startAnimation(intoAnim);
    }

    // 点击后动画执行效果
    private void playPlusAnimation(VoteHolder holder, String countText) {
        if (holder == null)
            return;

        final int p = holder.position;

        voteStates.set(p, 0);

        plusTextViews.set(p, holder.countAnimView);
        minusTextViews.set(p, holder.countView);

        Animation intoAnim = AnimationUtils.loadAnimation(context,
                MainBaseResources.AnimationRes.vote_plus_up);
        Animation outAnim = AnimationUtils.loadAnimation(context,
                MainBaseResources.AnimationRes.vote_plus_down);

        intoAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                plusTextViews.get(p).setVisibility(View.GONE);
            }
        });

        plusTextViews.get(p).setText(countText);
        plusTextViews.get(p).setVisibility(View.VISIBLE);
        plusTextViews.get(p).startAnimation(intoAnim);
        plusTextViews.get(p).setTextColor(
                context.getResources().getColor(
                        MainBaseResources.ColorResources.comment_mood_count_normal));
        minusTextViews.get(p).startAnimation(outAnim);
    }

    /**
     * Assumes the grid's child index equals the adapter position, both here and in getHolder.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        VoteHolder clickedHolder = (VoteHolder) view.getTag();

        CommentMoodView moodView = ((VoteHolder) parent.getChildAt(position)
                .getTag()).moodView;

        // 拦截上一个动画正在执行的点击
        if (hasActiveVote(parent) || clickedHolder == null) {
            UploadLogManager.info("FaceVote", "onItemClick runnning = "
                    + hasActiveVote(parent) + " clickedVote = " + clickedHolder);
            return;
        }

        boolean focused = clickedHolder.moodView.isFocus();
        // 登录处理
        if (UserInfoManager.getInstance().getUserInfo() != null
                && UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            submitVote(focused, clickedHolder, moodView, position, view);
        } else {
            // A new subscription is made only if none is live, so repeated logged-out taps don't
            // stack listeners; the latest tap's position wins.
            if (loginDisposable == null || loginDisposable.isDisposed()) {
                loginDisposable = EventBus.getInstance().toObservable(UserInfoEvent.class).subscribe(loginConsumer);
            }

            pendingLoginPosition = position;
            Class<?> clz = AppManifest.getInstance().queryService(ILoginManager.class).getLoginFloatDialogActivityClass();
            Intent intent = new Intent();
            intent.setClass(context, clz);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Tells the login screen where the request came from; the value is passed on
            // unchanged.
            intent.putExtra("com.tencent.reading.login_from", 36);
            context.startActivity(intent);
        }
    }

    /**
     * The first user-info event of any type ends the subscription; only type 1 replays the stored
     * vote.
     */
    Consumer<UserInfoEvent> loginConsumer = new Consumer<UserInfoEvent>() {
        @Override
        public void accept(UserInfoEvent userInfoEvent) throws Exception {
            if (userInfoEvent.mEventType == 1) {
                resumePendingVote();
            }
            if (loginDisposable != null && !loginDisposable.isDisposed()) {
                loginDisposable.dispose();
            }
        }
    };

    /**
     * Cancels every focused cell (its count goes down by one and it loses focus) before a new
     * vote. Any exception ends the loop and leaves the remaining cells unchanged.
     */
    private void resetFocusedVote() {
        try {
            for (int i = 0; i < gridView.getChildCount(); i++) {
                VoteHolder tmpHolder = (VoteHolder) ((VoteHolder) gridView
                        .getChildAt(i).getTag());
                if (tmpHolder.moodView.isFocus()) {
                    updateVoteCount(i, -1);
                    tmpHolder.moodView.setFocus(false);
                }
            }
        } catch (Exception e) {
        }
    }

    // 投票里的状态是否有正在执行的动画
    private boolean hasActiveVote(AdapterView<?> parent) {
        // Only a GridView parent is checked; any other parent counts as idle.
        if (parent instanceof GridView) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                VoteHolder holder = (VoteHolder) parent.getChildAt(i).getTag();
                if (holder.moodView.isAnimating()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The tap is replayed with the cell's current focus, so it toggles the same way as the
     * original tap would have. Nothing happens if the grid no longer has a child at that position.
     */
    public void resumePendingVote() {
        if ((-1 != pendingLoginPosition) && getHolder(pendingLoginPosition) != null) {
            View view = gridView.getChildAt(pendingLoginPosition);
            CommentMoodView moodView = ((VoteHolder) gridView.getChildAt(pendingLoginPosition).getTag()).moodView;
            VoteHolder holder = getHolder(pendingLoginPosition);
            if (holder != null && holder.moodView != null) {
                submitVote(holder.moodView.isFocus(), holder, moodView, pendingLoginPosition, view);
            }
        }
    }

    /**
     * Does nothing without a grid. selectedId is cleared first so that notifyDataSetChanged
     * doesn't force the old selection back into focus.
     */
    private void submitVote(boolean focused, VoteHolder clickedHolder,
                            CommentMoodView moodView, int position,
                            View clickedView) {
        if (gridView == null)
            return;

        selectedId = "";
        PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
        prop.put("boss_vote_key_pts", position);
        // A focused cell means the tap cancels its vote; otherwise it is a new vote.
        if (focused) {
            moodView.changeFocus();
            BossReporter.trackCustomEventWithProps(context, "boss_cancel_expr_vote", prop);
            updateVoteCount(position, -1);
            notifyDataSetChanged();
            // The adapter is the HTTP callback, and its three handlers are empty, so the local
            // count and focus stay as changed whatever the server replies.
            TaskExecutor.execute(NewsRequestFactory.getInstance().setExpr(subId, articleId,
                            clickedHolder.itemId, "1", commentUrl, articleType, subType),
                    this);
        } else {
            // Other focused cells are cancelled before this one is toggled, which keeps at most
            // one cell selected.
            resetFocusedVote();
            moodView.changeFocus();// 点击完毕切换表情状态

            BossReporter.trackCustomEventWithProps(context, "boss_commit_expr_vote", prop);

            updateVoteCount(position, 1);

            final int itemRight = clickedView.getRight();
            final int itemLeft = clickedView.getLeft();
            final int posX = (itemRight + itemLeft) / 2;

            final int gridViewLeft = gridView.getLeft();
            final int difX = MobileUtil.dp2px(8);
            final int posY = clickedView.getTop() + MobileUtil.dp2px(10);

            notifyDataSetChanged();

            TaskExecutor.execute(NewsRequestFactory.getInstance()
                            .setExpr(subId, articleId, clickedHolder.itemId, "0",
                                    commentUrl, articleType, subType),
                    this);
        }
    }

    /**
     * A null observer is skipped, because the framework's observer list throws on null.
     */
    public void unregisterDataSetObserver(DataSetObserver observer) {

        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * Returns null when the grid has no child at this index.
     */
    private VoteHolder getHolder(int position) {
        if (gridView == null || gridView.getChildCount() <= position)
            return null;
        return (VoteHolder) gridView.getChildAt(position).getTag();
    }

    /**
     * Per-cell view state, kept in the cell view's tag. bound records whether the mood view has
     * already been given its item.
     */
    public class VoteHolder {
        public int position;
        String itemId;
        CommentMoodView moodView;
        TextView titleView;
        TextView countView;
        TextView countAnimView;
        String countText;
        boolean bound;
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 cgiReq, Object httpData) {
    }

    @Override
    public void onHttpRecvError(HttpRequest3 cgiReq, HttpCode errCode, String errMsg) {
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 request) {
    }
}
