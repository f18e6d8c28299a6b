/*
 * Tracks red-dot indicator state for fixed integer keys in a small tree of holders. Setting a
 * count on a child marks it shown and re-aggregates counts up through its parents, and each holder
 * draws its state onto weakly held views through a Runnable run by TaskExecutor. State persists in
 * SharedPreferences: keys 0–6 in a file per signed-in user, keys 7 and up in a shared global file.
 * Static maps of comment entries, loaded and saved per user, feed hasPending() and
 * getSystemMessages(); hasPending() switches dots to a larger warning style. getInstance runs
 * load, which builds the holders before other calls use them.
 */
package com.tencent.reading.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.NewsVersion;
import com.tencent.reading.model.pojo.SystemMsg;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RedDotManager implements CommentCallback {

    /**
     * Map from string key to JSON text, loaded from the user's "_last" file and folded into the
     * drop map by saveDropComments.
     */
    private static HashMap<String, String> sLastMap = new HashMap<String, String>();
    public static int sIndex;
    /**
     * News version last recorded by refresh(7); showRedDot(7) is ignored while the current news
     * version equals it. Persisted with the global data and read back with a default of "0".
     */
    private String mVersion = "0";
    private static RedDotManager sInstance;
    /**
     * Entries held only in memory; saveDropComments folds them into the last and drop maps, and in
     * getSystemMessages they override both.
     */
    private static HashMap<String, String> sPendingMap = new HashMap<String, String>();
    /**
     * Accumulates every entry written by saveDropComments and is loaded from the user's "_drop"
     * file.
     */
    private static HashMap<String, String> sDropMap = new HashMap<String, String>();
    /**
     * One slot per key, indexed by the key value; slots not filled by initHolders stay null, and
     * each public method that indexes it checks for a null slot first.
     */
    private RedDotHolder[] mHolders = new RedDotHolder[21];
    /**
     * Dot edge sizes in pixels: 7dp for a normal dot, 12dp when hasPending() is true; recomputed
     * by reloadDimens.
     */
    private static int sDp7 = AppGlobals.getApplication().getResources()
            .getDimensionPixelSize(MainBaseResources.DimenIds.dp7);
    private static int sDp12 = AppGlobals.getApplication().getResources()
            .getDimensionPixelSize(MainBaseResources.DimenIds.dp12);
    /**
     * For keys 2 and 4, showRedDot compares mAllShown with this flag and then copies the flag into
     * it.
     */
    private boolean mLoginState = false;
    /**
     * Non-empty once loadUserData has run for an available user; while it is empty, every
     * getInstance call retries loadUserData.
     */
    private static String sUin = "";
    /**
     * Size of sLastMap when it was loaded; together with sDropSize it decides hasPending().
     */
    private static int sLastSize;
    private static int sDropSize;

    /**
     * Node of the red-dot tree holding one key's shown flag and count, its bound views, and links
     * to its parent and children so that changes propagate upward.
     */
    private class RedDotHolder {

        private int mKey;
        /**
         * Weak references keep the long-lived singleton from holding views alive; once the primary
         * reference is cleared, the update task does nothing.
         */
        private WeakReference<View> mPrimaryView;
        private WeakReference<View> mSecondaryView;
        private RedDotHolder mParent;
        private boolean mIsRedDotShown;
        private int mCount;
        /**
         * Filled by the children's constructors; updateCount and refreshState sum over this list.
         */
        private ArrayList<RedDotHolder> mChildren;
        /**
         * When true, a TextView primary view shows the secondary dot instead of a number.
         */
        private boolean mAllShown = false;
        /**
         * While true, count updates and redraws are skipped, and any update task that runs hides
         * both views.
         */
        private boolean mLocked;

        /**
         * The holder adds itself to the parent's children at construction, so a parent must exist
         * before its children are created for the link to form.
         */
        private RedDotHolder(RedDotHolder holder, int key, boolean isRedDotShown) {
            this.mParent = holder;
            this.mKey = key;
            this.mIsRedDotShown = isRedDotShown;
            mChildren = new ArrayList<RedDotHolder>();
            if (holder != null) {
                holder.mChildren.add(this);
            }
        }

        private View getView(WeakReference<View> viewRef) {
            return viewRef != null ? viewRef.get() : null;
        }

        private void setViewVisibility(View view, int visibility) {
            if (view != null) {
                view.setVisibility(visibility);
                view.requestLayout();
            }
        }

        /**
         * Applies the holder's current state to its views. Example: shown, count 150, not all
         * shown, TextView primary gives text "99+", primary visible, secondary gone. With count 0
         * and a secondary view bound, the secondary dot shows instead. A non-TextView primary is
         * simply made visible.
         */
        private final Runnable mUpdateTask = new Runnable() {
            @Override
            public void run() {
                View view = getView(mPrimaryView);
                View view1 = getView(mSecondaryView);
                if (view == null) {
                    return;
                }

                if (!mIsRedDotShown || mLocked) {
                    setViewVisibility(view, View.GONE);
                    setViewVisibility(view1, View.GONE);
                } else {
                    if (view instanceof TextView) {
                        if (mCount > 0 && !mAllShown) {
                            TextView textView = (TextView) view;
                            textView.setText(formatCount(mCount));
                            setViewVisibility(view, View.VISIBLE);
                            setViewVisibility(view1, View.GONE);
                        } else if (view1 != null) {
                            setViewVisibility(view, View.GONE);
                            setViewVisibility(view1, View.VISIBLE);
                        } else {
                            setViewVisibility(view, View.GONE);
                            setViewVisibility(view1, View.GONE);
                        }
                    } else {
                        setViewVisibility(view, View.VISIBLE);
                        setViewVisibility(view1, View.GONE);
                    }
                }
            }
        };

        /**
         * 更新数量
         *
         * @param count
         * @param isUpdateCount
         */
        private void updateCount(int count, boolean isUpdateCount) {
            // When locked, the count is left untouched and nothing propagates to the parent.
            if (mLocked) {
                return;
            }
            // Key 10 never takes the passed count; it and every parent reached through propagation
            // sum the positive counts of their children instead. Example: child 7 with 3 and child
            // 11 with 2, one of them not all shown, gives a count of 5 and mAllShown false unless
            // hasPending() is true.
            if (isUpdateCount && mKey != 10) {
                mCount = count;
            } else {
                mCount = 0;
                mAllShown = true;
                for (RedDotHolder holder : this.mChildren) {
                    if (holder != null && holder.mCount > 0) {
                        mCount += holder.mCount;
                        if (!holder.mAllShown) {
                            mAllShown = false;
                        }
                    }
                }
                // Pending comment entries force plain-dot mode, so the aggregate number is not
                // shown while hasPending() is true.
                mAllShown = resolveShown(mAllShown);
            }
            // Marking shown here, after refreshState may have cleared the flag, is what makes a
            // leaf visible; the parent is then recomputed the same way, up to the root.
            this.mIsRedDotShown = true;
            applyStyle(hasPending());
            // The redraw is posted only when a primary view is bound; without one the task would
            // return at once anyway.
            if (getView(mPrimaryView) != null) {
                TaskExecutor.getInstance().execute(mUpdateTask);
            }
            if (mParent != null) {
                this.mParent.updateCount(count, false);
            }
        }

        private boolean resolveShown(boolean isShown) {
            return hasPending() || isShown;
        }

        /**
         * Caps the display at two digits: 42 gives "42", 150 gives "99+".
         */
        private String formatCount(int count) {
            if (count > 99) {
                return "99+";
            }
            return count + "";
        }

        /**
         * A holder stays shown only if it was shown and at least one child is shown, with its
         * count the sum of the shown children's counts. A leaf has no children, so this always
         * clears it; showRedDot relies on updateCount afterwards to set it again. Recurses up to
         * the root.
         */
        private void refreshState() {
            boolean isRedDotShown = false;
            this.mCount = 0;
            // The count is zeroed before the lock check, so a locked holder also ends with count 0
            // while its shown flag stays as it was.
            if (mLocked) {
                return;
            }
            if (mChildren != null && mIsRedDotShown) {
                for (RedDotHolder child : this.mChildren) {
                    if (child.mIsRedDotShown) {
                        isRedDotShown = true;
                        this.mCount += child.mCount;
                    }
                }
            }
            this.mIsRedDotShown = isRedDotShown;
            TaskExecutor.getInstance().execute(mUpdateTask);
            if (this.mParent != null) {
                this.mParent.refreshState();
            }
        }

        /**
         * Used to restore persisted values; both fields are assigned even while locked, but
         * showRedDot skips the restyle and redraw in that case.
         */
        private void setState(boolean isRedDotShown, int count) {
            this.mCount = count;
            this.mIsRedDotShown = isRedDotShown;
            showRedDot();
        }

        public void showRedDot() {
            if (mLocked) {
                return;
            }
            applyStyle(hasPending());
            TaskExecutor.getInstance().execute(this.mUpdateTask);
        }

        /**
         * Restyles a dot view: the secondary view for keys 10 and 11, the primary view for key 14,
         * none for other keys. When isShowedExpert (always hasPending() here) is true, the dot
         * becomes 12dp with a warning icon, and the search header dot gets a fixed background
         * resource; otherwise it is 7dp with the red shape drawable.
         */
        private void applyStyle(boolean isShowedExpert) {

            View drawableView = getView(mPrimaryView);
            View layoutView = getView(mSecondaryView);
            if (mKey == 14) {
                layoutView = drawableView;
            } else if (mKey != 10 && mKey != 11) {
                layoutView = null;
            }

            if (drawableView == null) {
                return;
            }

            if (layoutView != null) {
                if (layoutView.getLayoutParams() != null) {
                    layoutView.getLayoutParams().width = isShowedExpert ? sDp12 : sDp7;
                    layoutView.getLayoutParams().height = isShowedExpert ? sDp12 : sDp7;
                }
                if (isShowedExpert && layoutView.getId() == MainBaseResources.Ids.search_header_red_dot) {
                    layoutView.setBackgroundResource(MainBaseResources.DrawableRes.mine_icon_warning);
                } else {
                    // The icon view is inflated on each call only to take its drawable; it is
                    // never attached to a parent.
                    IconFont iconFont = (IconFont) View.inflate(drawableView.getContext(),
                            MainBaseResources.Layouts.mine_tab_better_warning_icon, null);
                    Drawable drawable = drawableView.getResources().
                            getDrawable(MainBaseResources.DrawableRes.shape_red_dot_mine_tab);
                    layoutView.setBackgroundDrawable(isShowedExpert ? iconFont.getNormalDrawable() : drawable);
                }
            }
        }

        @Override
        public String toString() {
            return "RedDotHolder{"
                    + "mKey=" + mKey
                    + ", mIsRedDotShown=" + mIsRedDotShown
                    + ", mIsLocked=" + mLocked
                    + (mParent == null ? ", null" : (", mUperHolder=" + mParent))
                    + '}';
        }
    }

    /**
     * Builds the fixed tree: key 10 is the parent of 7, 11, 15, 17, 18, 19 and 20, and the other
     * keys created here have no parent. Parents come before children because the constructor links
     * to the parent immediately. Each call replaces all holders, dropping earlier view bindings
     * and state.
     */
    private void initHolders() {
        mHolders[10] = new RedDotHolder(null, 10, false);
        mHolders[7] = new RedDotHolder(mHolders[10], 7, false);
        mHolders[8] = new RedDotHolder(null, 8, false);
        mHolders[4] = new RedDotHolder(mHolders[6], 4, false);
        mHolders[11] = new RedDotHolder(mHolders[10], 11, false);
        mHolders[17] = new RedDotHolder(mHolders[10], 17, false);
        mHolders[18] = new RedDotHolder(mHolders[10], 18, false);
        mHolders[19] = new RedDotHolder(mHolders[10], 19, false);
        mHolders[20] = new RedDotHolder(mHolders[10], 20, false);

        mHolders[14] = new RedDotHolder(null, 14, false);
        mHolders[15] = new RedDotHolder(mHolders[10], 15, false);
        mHolders[16] = new RedDotHolder(null, 16, false);
        mHolders[12] = new RedDotHolder(null, 12, false);
        mHolders[13] = new RedDotHolder(null, 13, false);
    }

    /**
     * Returns false for out-of-range keys and keys without a holder.
     */
    public boolean isShown(int key) {
        if (key >= 0 && key < mHolders.length && mHolders[key] != null) {
            return mHolders[key].mIsRedDotShown;
        }

        return false;
    }

    /**
     * Locking hides the dot and zeroes the count but posts no redraw, so the views change on the
     * next bind or refresh. Unlocking re-shows the dot only if the holder is still marked shown,
     * which locking clears unless setState ran in between.
     */
    public void setLocked(int key, boolean lock) {
        if (key >= 0 && key < mHolders.length && mHolders[key] != null) {
            mHolders[key].mLocked = lock;
            if (lock) {
                mHolders[key].mIsRedDotShown = false;
                mHolders[key].mCount = 0;
            } else if (mHolders[key].mIsRedDotShown) {
                showRedDot(key, mHolders[key].mCount);
            }
        }
    }

    /**
     * Binding triggers an immediate redraw: a hidden or locked holder is recomputed from its
     * children, and a shown one is restyled and redrawn.
     */
    public void bindRedDotView(int key, View view) {
        if (key >= 0 && key < mHolders.length
                && view != null && mHolders[key] != null) {
            mHolders[key].mPrimaryView = new WeakReference<View>(view);
            if (!mHolders[key].mIsRedDotShown || mHolders[key].mLocked) {
                mHolders[key].refreshState();
            } else {
                mHolders[key].showRedDot();
            }
        }
    }

    /**
     * Same as bindRedDotView for the secondary view, which the update task shows in place of a
     * number when the count is 0 or all children are shown.
     */
    public void bindTipView(int key, View view) {
        if (key >= 0 && key < mHolders.length
                && view != null && mHolders[key] != null) {
            mHolders[key].mSecondaryView = new WeakReference<View>(view);
            if (mHolders[key].mIsRedDotShown) {
                mHolders[key].showRedDot();
            } else {
                mHolders[key].refreshState();
            }
        }
    }

    /**
     * Goes through showRedDot with zero, so the count becomes 0 but updateCount still marks the
     * holder shown; a TextView primary then falls back to the secondary dot if one is bound.
     */
    public void clearRedDot(int key) {
        showRedDot(key, 0);
    }

    /**
     * Example: a count of 3 becomes showRedDot(key, 4), subject to the same key 2, 4, 7 and login
     * checks.
     */
    public void increaseCount(int key) {
        if (key >= 0 && key < mHolders.length
                && mHolders[key] != null) {
            showRedDot(key, mHolders[key].mCount + 1);
        }
    }

    public void showRedDot(int cause, int count) {
        if (mHolders[cause] == null) {
            return;
        }

        if (!(cause >= 0 && cause < mHolders.length)) {
            return;
        }

        // Key 7 is skipped while the current news version equals mVersion.
        if (cause == 7) {
            NewsVersion nv = InfoConfigUtil.getNewsVersion();
            if (nv != null && nv.getVersion().equalsIgnoreCase(mVersion)) {
                UploadLogManager.info("UpgradeManager", " version:" + nv.getMessage() + " 已经红点提示过了");
                return;
            }
        }

        // Keys 2 and 4 are skipped when neither the count nor the login flag changed since the
        // last call.
        if (cause == 2) {
            if (mHolders[cause].mCount == count && mHolders[cause].mAllShown == mLoginState) {
                return;
            }
            mHolders[cause].mAllShown = mLoginState;
        }
        if (cause == 4) {
            if (mHolders[cause].mCount == count && mHolders[cause].mAllShown == mLoginState) {
                return;
            }
            mHolders[cause].mAllShown = mLoginState;
        }

        if (mHolders[cause] != null) {
            // Keys 0–6 are per-user and saved in the user's file, so they are ignored without an
            // available user.
            if (cause <= 6 && !UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                return;
            }

            // refreshState runs first so the holder and its ancestors are recomputed; then
            // updateCount sets the count and re-aggregates upward.
            mHolders[cause].refreshState();
            mHolders[cause].updateCount(count, true);
        }
    }

    /**
     * Keys 19 and 20 are skipped, so their state stays as it is.
     */
    public void refreshAll() {
        for (int i = 0; i < mHolders.length; ++i) {
            if (isSpecialIndex(i)) {
                continue;
            }
            refresh(i);
        }
    }

    /**
     * Besides recomputing the holder, refreshing key 7 records the current news version, which
     * stops showRedDot(7) for that version.
     */
    public void refresh(int reason) {
        if (reason >= 0 && reason < mHolders.length) {
            if (mHolders[reason] != null) {
                mHolders[reason].refreshState();
            }
            NewsVersion nv = InfoConfigUtil.getNewsVersion();
            if (reason == 7 && nv != null) {
                mVersion = nv.getVersion();
            }
        }
    }

    /**
     * Only the view references are dropped; counts and shown flags stay, so rebinding restores the
     * dot.
     */
    public void unbind(int key) {
        if (key >= 0 && key < mHolders.length
                && mHolders[key] != null) {
            mHolders[key].mPrimaryView = null;
            mHolders[key].mSecondaryView = null;
        }
    }

    /**
     * The subscription is made before load, so a later account event can reload the per-user dots.
     */
    private RedDotManager() {
        subscribeLoginEvent();
    }

    /**
     * On the first call this creates and loads the singleton, then locks key 10 when
     * home.main.RedDotManager.updateRedDotState(true) returns true. On every call an empty sUin
     * makes it retry loading the user's comment maps.
     */
    public static synchronized RedDotManager getInstance() {
        if (sInstance == null) {
            sInstance = new RedDotManager();
            sInstance.load();
            if (com.tencent.reading.module.home.main.RedDotManager.updateRedDotState(true)) {
                sInstance.setLocked(10, true);
            }
        }
        if (StringFormatUtils.isEmpty((CharSequence) sUin)) {
            sInstance.loadUserData();
        }
        return sInstance;
    }

    /**
     * Writes show flags and counts of keys 0–6 to a preferences file named after the user's
     * encoded uin or openid; nothing is written without an available user.
     */
    private void saveUserRedDot() {
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        if (!user.isAvailable()) {
            return;
        }

        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_reddot_" + user.getEncodeUinOrOpenid() + "global_data", Context.MODE_PRIVATE).edit();

        for (int i = 0; i <= 6; ++i) {
            if (this.mHolders[i] != null) {
                editor.putBoolean("sp_array_index_show_" + i, this.mHolders[i].mIsRedDotShown);
                editor.putInt("sp_array_index_text_" + i, this.mHolders[i].mCount);
            }
        }
        AppSharedPrefs.commitEditor(editor);
    }

    /**
     * Saves the per-user keys first, then keys 7 to 20, mVersion and format marker 1 to the shared
     * global file; load ignores that file unless the marker is 1.
     */
    public void saveGlobalData() {
        saveUserRedDot();

        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_reddot_global_data", Context.MODE_PRIVATE).edit();

        for (int i = 7; i < this.mHolders.length; ++i) {
            if (this.mHolders[i] != null) {
                editor.putBoolean("sp_array_index_show_" + i, this.mHolders[i].mIsRedDotShown);
                editor.putInt("sp_array_index_text_" + i, this.mHolders[i].mCount);
            }
        }

        editor.putString("version_data", this.mVersion);
        editor.putInt("reddot_version_data", 1);
        AppSharedPrefs.commitEditor(editor);
    }

    /**
     * Only the sender is set, to a fixed guest profile shared by every message built here.
     */
    private SystemMsg createSystemMsg(String timeStamp, String key, String newsId,
                                      String newsTitle, String newsImgUrl, String replyContent) {
        SystemMsg msg = new SystemMsg();
        GuestInfo info = new GuestInfo();
        info.head_url = "http://static.example/avatar/0";
        info.nick = "消息机器人";
        info.uin = "100000001";
        info.sex = "1";
        msg.setSenderInfo(info);
        return msg;
    }

    /**
     * Missing entries default to hidden with count 0; exceptions are printed and swallowed.
     */
    private void loadUserRedDot() {
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        if (!user.isAvailable()) {
            return;
        }

        try {
            SharedPreferences preferences = AppGlobals.getApplication().getSharedPreferences("sp_reddot_" + user.getEncodeUinOrOpenid() + "global_data", Context.MODE_PRIVATE);
            for (int i = 0; i <= 6; ++i) {
                if (this.mHolders[i] == null) {
                    continue;
                }
                this.mHolders[i].setState(preferences.getBoolean("sp_array_index_show_" + i, false),
                        preferences.getInt("sp_array_index_text_" + i, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when either size counter is positive, e.g. sLastSize 2 and sDropSize 0. This selects
     * the larger warning dot style and plain-dot aggregation.
     */
    public boolean hasPending() {
        return sLastSize + sDropSize > 0;
    }

    /**
     * Loads both comment maps from the user's files and records the user in sUin, which stops
     * getInstance from retrying.
     */
    private void loadUserData() {
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        if (!user.isAvailable()) {
            return;
        }
        sUin = user.getEncodeUinOrOpenid();
        sDropMap = loadCommentMap("_drop");
        sLastMap = loadCommentMap("_last");
        sLastSize = sLastMap.size();
    }

    /**
     * Order matters: holders are created before persisted values are applied. If the global file
     * lacks marker 1, the early return inside the try also skips loadUserRedDot and mVersion, so
     * per-user keys keep their defaults.
     */
    public void load() {
        loadUserData();
        initHolders();
        try {
            SharedPreferences preferences = AppGlobals.getApplication().getSharedPreferences("sp_reddot_global_data", Context.MODE_PRIVATE);
            if (preferences.getInt("reddot_version_data", -1) != 1) {
                return;
            }
            for (int i = 7; i < this.mHolders.length; ++i) {
                if (this.mHolders[i] == null) {
                    continue;
                }
                this.mHolders[i].setState(preferences.getBoolean("sp_array_index_show_" + i, false),
                        preferences.getInt("sp_array_index_text_" + i, 0));
            }
            mVersion = preferences.getString("version_data", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadUserRedDot();
    }

    /**
     * Persists keys 0–6 for the current user, then resets them in memory to hidden with count 0
     * and redraws those that are not locked.
     */
    public void saveAndReset() {
        this.saveUserRedDot();

        for (int i = 0; i <= 6; ++i) {
            if (mHolders[i] != null) {
                mHolders[i].setState(false, 0);
            }
        }
    }

    public void unbindAll() {
        for (int i = 0; i < mHolders.length; ++i) {
            unbind(i);
        }
    }

    @Override
    public void onUpComment(String s, String s1) {

    }

    @Override
    public void onDelete(String mediaId, String errorCode, boolean showToast) {

    }

    @Override
    public boolean canCallback(String newsId) {
        return true;
    }

    @Override
    public void onSendSuccess(String uin, String mid) {

    }

    /**
     * Only non-image sends bump key 3, and increaseCount does nothing while no holder exists for
     * that key.
     */
    @Override
    public void onSend(Comment[] arr_comment, boolean isImage) {
        if (!isImage) {
            increaseCount(3);
        }
    }

    public void subscribeLoginEvent() {
        // take(1) means only the first UserInfoEvent after construction is examined; later account
        // events are ignored by this subscription.
        EventBus.getInstance().toObservable(UserInfoEvent.class)
                .take(1L)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((UserInfoEvent) o);
                    }

                    /**
                     * Reloads the per-user red dot state when the first account event has type 1.
                     */
                    public void handleEvent(UserInfoEvent event) {
                        if (event.mEventType == 1) {
                            loadUserRedDot();
                        }
                    }
                });
    }

    /**
     * Moves all comment entries into the drop store: pending into last, last into drop, and the
     * whole drop map replaces the drop file. Example: pending {a}, last {b}, drop {c} leaves a
     * drop file of {a, b, c}, empty in-memory last and pending maps, both counters at zero and the
     * last file cleared. Without an available user nothing changes.
     */
    public void saveDropComments() {
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        if (!user.isAvailable()) {
            return;
        }

        SharedPreferences.Editor drop = AppGlobals.getApplication().getSharedPreferences("sp_reddot_global_" + "data" + "fail_comments_data" + "_drop" + user.getEncodeUinOrOpenid(), Context.MODE_PRIVATE).edit();
        // Clearing the editor first makes the commit replace the file's contents with exactly the
        // current drop map.
        drop.clear();

        sLastMap.putAll(sPendingMap);
        sDropMap.putAll(sLastMap);
        Set<Map.Entry<String, String>> es = sDropMap.entrySet();
        for (Map.Entry<String, String> entry : es) {
            drop.putString(entry.getKey(), entry.getValue());
        }

        AppSharedPrefs.commitEditor(drop);
        sLastMap.clear();
        sPendingMap.clear();
        sLastSize = 0;
        sDropSize = 0;

        SharedPreferences.Editor last = AppGlobals.getApplication().getSharedPreferences("sp_reddot_global_" + "data" + "fail_comments_data" + "_last" + user.getEncodeUinOrOpenid(), Context.MODE_PRIVATE).edit();
        last.clear();
        AppSharedPrefs.commitEditor(last);
    }

    /**
     * Reads every entry of the file named by the suffix and the user; values are cast to String,
     * so a non-string value throws ClassCastException. Returns an empty map when no user is
     * available.
     */
    private HashMap<String, String> loadCommentMap(String suffix) {
        HashMap<String, String> map = new HashMap<String, String>();
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        if (!user.isAvailable()) {
            return map;
        }

        SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences("sp_reddot_global_" + "data" + "fail_comments_data" + suffix + user.getEncodeUinOrOpenid(), Context.MODE_PRIVATE);
        Map<String, ?> all = sharedPreferences.getAll();
        Set<? extends Map.Entry<String, ?>> entries = all.entrySet();
        for (final Object o : entries) {
            final Map.Entry<String, ?> entry = (Map.Entry<String, ?>) o;
            map.put(entry.getKey(), (String) entry.getValue());
        }
        return map;
    }

    /**
     * Merges the three maps with later ones winning on shared keys: pending overrides last, which
     * overrides drop. Each value must be JSON holding all five string fields; a missing field or
     * bad JSON throws JSONException and that entry is skipped. The list follows HashMap iteration
     * order, which is not defined.
     */
    public List<SystemMsg> getSystemMessages() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(sDropMap);
        map.putAll(sLastMap);
        map.putAll(sPendingMap);
        List<SystemMsg> list = new ArrayList<SystemMsg>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                JSONObject jsonObject = new JSONObject(value);
                String timeStamp = jsonObject.getString("timeStamp");
                String newsId = jsonObject.getString("newsId");
                String newsTitle = jsonObject.getString("newsTitle");
                String newsImgUrl = jsonObject.getString("newsImgUrl");
                String replyContent = jsonObject.getString("replyContent");
                list.add(createSystemMsg(timeStamp, key, newsId,
                        newsTitle, newsImgUrl, replyContent));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Clears the in-memory comment data and sUin so the next getInstance reloads user data, then
     * recomputes holders; persisted files are left as they are.
     */
    public void reset() {
        sPendingMap.clear();
        sLastMap.clear();
        sDropMap.clear();
        sDropSize = 0;
        sLastSize = 0;
        sUin = "";
        refreshAll();
    }

    /**
     * Only styles applied after this call use the new sizes; views already sized keep theirs until
     * applyStyle runs again.
     */
    public static void reloadDimens() {
        sDp7 = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp7);
        sDp12 = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp12);
    }

    private boolean isSpecialIndex(int position) {
        return position == 19 || position == 20;
    }
}
