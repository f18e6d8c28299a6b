package com.tencent.reading.framework.reddot;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.config.InfoConfigCache;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.NewsVersion;
import com.tencent.reading.model.pojo.SystemMsg;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.module.home.main.RedDotHelper;
import com.tencent.reading.persistent.MmkvPreferenceManager;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RedDotManager implements CommentCallback {
    /**
     * sCount is the number of stored "last" comments. Together with sDropCount it drives
     * hasRedDot.
     */
    public static int sMessageCount;
    private static int sCount;
    private static int sDropCount;
    /**
     * Read once at class load. refreshDimens re-reads both sizes.
     */
    public static int sDotSizeShown = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.dot_shown_size);
    public static int sDotSizeHidden = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.dot_hidden_size);
    private static RedDotManager sInstance;
    private static String sEncodeUin = "";
    /**
     * The news version whose dot has already been shown.
     */
    private String mVersionData = "0";
    /**
     * Keys run from 0 to 21. Slots without a holder stay null, and every accessor checks for that.
     */
    private RedDotHolder[] mHolders = new RedDotHolder[22];
    /**
     * Copied into mAllRead for keys 2 and 4.
     */
    public boolean mShowFlag;
    private static HashMap<String, String> sDropMap = new HashMap<>();
    private static HashMap<String, String> sLastMap = new HashMap<>();
    private static HashMap<String, String> sPendingMap = new HashMap<>();

    private RedDotManager() {
        subscribeLogin();
    }

    private class RedDotHolder {
        public int mCount;
        public boolean mIsLocked;
        public boolean mIsShown;
        private int mKey;
        private ArrayList<RedDotHolder> mChildren;
        private RedDotHolder mParent;
        public boolean mAllRead;
        private final Runnable mUpdateTask = new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                RedDotHolder redDotHolder = RedDotHolder.this;
                View view = redDotHolder.getView(redDotHolder.mViewRef);
                RedDotHolder redDotHolder2 = RedDotHolder.this;
                View view2 = redDotHolder2.getView(redDotHolder2.mSecondViewRef);
                if (view != null) {
                    if (RedDotHolder.this.mIsShown && !RedDotHolder.this.mIsLocked) {
                        if (view instanceof TextView) {
                            // A count of 0 or an all-read holder shows no number.
                            if (RedDotHolder.this.mCount <= 0 || RedDotHolder.this.mAllRead) {
                                // Without a count to show, the secondary view (if any) shows a plain dot instead
                                if (view2 != null) {
                                    // 8 is View.GONE and 0 is View.VISIBLE.
                                    RedDotHolder.this.setViewVisibility(view, 8);
                                    RedDotHolder.this.setViewVisibility(view2, 0);
                                    return;
                                }
                                RedDotHolder.this.setViewVisibility(view, 8);
                            } else {
                                TextView textView = (TextView) view;
                                textView.setText(RedDotHolder.this.formatCount(RedDotHolder.this.mCount));
                                RedDotHolder.this.setViewVisibility(view, 0);
                            }
                        } else {
                            RedDotHolder.this.setViewVisibility(view, 0);
                        }
                    } else {
                        RedDotHolder.this.setViewVisibility(view, 8);
                    }
                    // Every path that reaches here hides the secondary view.
                    RedDotHolder.this.setViewVisibility(view2, 8);
                }
            }
        };
        public WeakReference<View> mSecondViewRef;
        public WeakReference<View> mViewRef;

        /**
         * Adds itself to the parent's child list, so the parent must already exist when a child is
         * built.
         */
        private RedDotHolder(RedDotHolder parent, int key, boolean shown) {
            this.mParent = parent;
            this.mKey = key;
            this.mIsShown = shown;
            this.mChildren = new ArrayList<>();
            if (parent != null) {
                parent.mChildren.add(this);
            }
        }

        @Override
        public String toString() {
            return "RedDotHolder{mKey=" + this.mKey + ", mIsRedDotShown=" + this.mIsShown + ", mIsLocked=" + this.mIsLocked + (this.mParent == null ? ", null" : ", mUperHolder=" + this.mParent) + '}';
        }

        /**
         * True whenever comment-based dots exist, otherwise the given value.
         */
        private boolean resolveShown(boolean defaultValue) {
            if (RedDotManager.this.hasRedDot()) {
                return true;
            }
            return defaultValue;
        }

        /**
         * shown picks the shown or hidden dot size. Key 14 styles its main view, and keys 10 and 11
         * style their secondary view. Nothing is styled until a main view is bound. Every
         * non-highlight case inflates a fresh layout to obtain its drawable.
         */
        private void applyStyle(boolean shown) {
            View view = getView(this.mViewRef);
            View dotView = getView(this.mSecondViewRef);
            int key = this.mKey;
            // Key 14 styles its main view; keys 10 and 11 style their secondary view; others are left alone
            if (key == 14) {
                dotView = view;
            } else if (key != 10 && key != 11) {
                dotView = null;
            }
            if (view == null) {
                return;
            }
            if (dotView != null) {
                if (dotView.getLayoutParams() != null) {
                    dotView.getLayoutParams().width = shown ? RedDotManager.sDotSizeShown : RedDotManager.sDotSizeHidden;
                    dotView.getLayoutParams().height = shown ? RedDotManager.sDotSizeShown : RedDotManager.sDotSizeHidden;
                }
                if (shown && dotView.getId() == R.id.bottom_red_dot) {
                    dotView.setBackgroundResource(R.drawable.tab_dot_hl);
                } else {
                    IconFont iconFont = (IconFont) View.inflate(view.getContext(), R.layout.item_icontext_tv, null);
                    Drawable drawable = view.getResources().getDrawable(R.drawable.red_dot_drawable);
                    dotView.setBackgroundDrawable(shown ? iconFont.getNormalDrawable() : drawable);
                }
            }
        }

        public View getView(WeakReference<View> weakReference) {
            if (weakReference != null) {
                return weakReference.get();
            }
            return null;
        }

        /**
         * Caps the label: 150 gives "99+" and 7 gives "7".
         */
        public String formatCount(int count) {
            if (count > 99) {
                return "99+";
            }
            return count + "";
        }

        /**
         * Rebuilds this holder from its children. It stays shown only if it was shown and at least
         * one child is shown, and its count is the sum of the shown children's counts. A holder
         * with no children therefore always ends hidden with count 0. The recursion walks up to
         * the root and stops at a locked holder, because a locked holder does nothing.
         */
        public void refresh() {
            boolean anyChildShown = false;
            this.mCount = 0;
            if (!this.mIsLocked) {
                ArrayList<RedDotHolder> list = this.mChildren;
                if (list != null && this.mIsShown) {
                    for (RedDotHolder child : list) {
                        if (child.mIsShown) {
                            anyChildShown = true;
                            this.mCount += child.mCount;
                        }
                    }
                }
                this.mIsShown = anyChildShown;
                MainThreadHandler.getInstance().post(this.mUpdateTask);
                RedDotHolder redDotHolder = this.mParent;
                if (redDotHolder != null) {
                    redDotHolder.refresh();
                }
            }
        }

        /**
         * With isOrigin true and a key other than 10, count becomes the count. Otherwise the holder
         * sums its children's positive counts, whatever their shown flag. For example, children
         * with counts 3 (not all read) and 0 give count 3 and mAllRead false. Parents are always
         * called with isOrigin false, so they aggregate instead of copying count.
         */
        public void update(int count, boolean isOrigin) {
            if (!this.mIsLocked) {
                if (!isOrigin || this.mKey == 10) {
                    // Aggregate the counts of all children
                    this.mCount = 0;
                    this.mAllRead = true;
                    Iterator<RedDotHolder> it = this.mChildren.iterator();
                    while (it.hasNext()) {
                        RedDotHolder next = it.next();
                        if (next != null) {
                            int childCount = next.mCount;
                            if (childCount > 0) {
                                this.mCount += childCount;
                                if (!next.mAllRead) {
                                    this.mAllRead = false;
                                }
                            }
                        }
                    }
                    // Any pending comment dot forces mAllRead, so the number is hidden and a plain
                    // dot shows instead.
                    this.mAllRead = resolveShown(this.mAllRead);
                } else {
                    this.mCount = count;
                }
                // Set even when the aggregated count is 0, so an updated parent always shows at
                // least a dot.
                this.mIsShown = true;
                applyStyle(RedDotManager.this.hasRedDot());
                // Posts only when a main view is bound. notifyUpdate posts unconditionally.
                if (getView(this.mViewRef) != null) {
                    MainThreadHandler.getInstance().post(this.mUpdateTask);
                }
                RedDotHolder redDotHolder = this.mParent;
                if (redDotHolder != null) {
                    redDotHolder.update(count, false);
                }
            }
        }

        public void setViewVisibility(View view, int visibility) {
            if (view != null) {
                view.setVisibility(visibility);
                view.requestLayout();
            }
        }

        /**
         * Restores state without propagating to the parent.
         */
        public void setState(boolean shown, int count) {
            this.mCount = count;
            this.mIsShown = shown;
            notifyUpdate();
        }

        public void notifyUpdate() {
            if (!this.mIsLocked) {
                applyStyle(RedDotManager.this.hasRedDot());
                MainThreadHandler.getInstance().post(this.mUpdateTask);
            }
        }
    }

    /**
     * Static synchronized already locks RedDotManager.class, so the inner block takes the same
     * monitor again. While no user id is cached, every call retries loading that user's comments.
     */
    public static synchronized RedDotManager getInstance() {
        RedDotManager redDotManager;
        synchronized (RedDotManager.class) {
            if (sInstance == null) {
                sInstance = new RedDotManager();
                sInstance.init();
                if (RedDotHelper.isRedDotCleanEnabled(true)) {
                    // Key 10 starts locked when red-dot cleaning is enabled.
                    sInstance.setLocked(10, true);
                }
            }
            if (StringUtils2.isEmpty(sEncodeUin)) {
                sInstance.loadUserComments();
            }
            redDotManager = sInstance;
        }
        return redDotManager;
    }

    private SystemMsg createSystemMsg(String timeStamp, String key, String newsId, String newsTitle, String newsImgUrl, String replyContent) {
        SystemMsg systemMsg = new SystemMsg();
        GuestInfo guestInfo = new GuestInfo();
        guestInfo.head_url = "https://static.example/avatar/0";
        guestInfo.nick = "消息助手";
        guestInfo.uin = "100000000";
        guestInfo.sex = "1";
        systemMsg.setSenderInfo(guestInfo);
        return systemMsg;
    }

    /**
     * The file name is the prefix, then the suffix, then the user id. For example, "_drop" gives
     * "sp_reddot_global_datafail_comments_data_drop" plus the id, the same file that
     * saveAndClearComments writes. With no user, the result is an empty map. Every value is cast
     * to String.
     */
    private HashMap<String, String> loadCommentsFromPrefs(String suffix) {
        HashMap<String, String> hashMap = new HashMap<>();
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (!userInfo.isAvailable()) {
            return hashMap;
        }
        SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences("sp_reddot_global_datafail_comments_data" + suffix + userInfo.getEncodeUinOrOpenid(), Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            hashMap.put(entry.getKey(), (String) entry.getValue());
        }
        return hashMap;
    }

    private boolean isSpecialHolder(int key) {
        return key == 19 || key == 20;
    }

    @Override // com.tencent.reading.module.comment.CommentCallback
    public void onSend(Comment[] comments, boolean convert) {
        if (!convert) {
            increaseCount(3);
        }
    }

    @Override // com.tencent.reading.module.comment.CommentCallback
    public void onDelete(String newsId, String commentId, boolean isMainComment) {
    }

    @Override // com.tencent.reading.module.comment.CommentCallback
    public boolean canCallback(String action) {
        return true;
    }

    @Override // com.tencent.reading.module.comment.CommentCallback
    public void onUpComment(String newsId, String commentId) {
    }

    @Override // com.tencent.reading.module.comment.CommentCallback
    public void onSendSuccess(String commentId, String replyId) {
    }

    /**
     * Only later applyStyle calls pick up the new sizes.
     */
    public static void refreshDimens() {
        sDotSizeHidden = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.dot_hidden_size);
        sDotSizeShown = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.dot_shown_size);
    }

    private void initHolders() {
        // A holder with a parent adds its count into the parent's
        this.mHolders[10] = new RedDotHolder(null, 10, false);
        this.mHolders[7] = new RedDotHolder(this.mHolders[10], 7, false);
        this.mHolders[8] = new RedDotHolder(null, 8, false);
        this.mHolders[4] = new RedDotHolder(this.mHolders[6], 4, false);
        this.mHolders[11] = new RedDotHolder(this.mHolders[10], 11, false);
        this.mHolders[17] = new RedDotHolder(this.mHolders[10], 17, false);
        this.mHolders[18] = new RedDotHolder(this.mHolders[10], 18, false);
        this.mHolders[19] = new RedDotHolder(this.mHolders[10], 19, false);
        this.mHolders[21] = new RedDotHolder(this.mHolders[10], 21, false);
        this.mHolders[20] = new RedDotHolder(this.mHolders[10], 20, false);
        this.mHolders[14] = new RedDotHolder(null, 14, false);
        this.mHolders[15] = new RedDotHolder(this.mHolders[10], 15, false);
        this.mHolders[16] = new RedDotHolder(null, 16, false);
        this.mHolders[12] = new RedDotHolder(null, 12, false);
        this.mHolders[13] = new RedDotHolder(null, 13, false);
    }

    /**
     * Keys 0 to 6 belong to the user and go to a per-user file, while keys 7 and up go to the
     * global MMKV store. Nothing is written without a user.
     */
    private void saveUserHolders() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo.isAvailable()) {
            SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_reddot_" + userInfo.getEncodeUinOrOpenid() + "global_data", Context.MODE_PRIVATE).edit();
            for (int i = 0; i <= 6; i++) {
                if (this.mHolders[i] != null) {
                    edit.putBoolean("sp_array_index_show_" + i, this.mHolders[i].mIsShown);
                    edit.putInt("sp_array_index_text_" + i, this.mHolders[i].mCount);
                }
            }
            ConfigPrefs.commitEditor(edit);
        }
    }

    private void loadUserComments() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo.isAvailable()) {
            // Caching the id stops getInstance from reloading comments on every call.
            sEncodeUin = userInfo.getEncodeUinOrOpenid();
            sDropMap = loadCommentsFromPrefs("_drop");
            sLastMap = loadCommentsFromPrefs("_last");
            sCount = sLastMap.size();
        }
    }

    public void loadFromPrefs() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo.isAvailable()) {
            try {
                SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences("sp_reddot_" + userInfo.getEncodeUinOrOpenid() + "global_data", Context.MODE_PRIVATE);
                for (int i = 0; i <= 6; i++) {
                    if (this.mHolders[i] != null) {
                        this.mHolders[i].setState(sharedPreferences.getBoolean("sp_array_index_show_" + i, false), sharedPreferences.getInt("sp_array_index_text_" + i, 0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean hasRedDot() {
        return sCount + sDropCount > 0;
    }

    /**
     * Saves first, so the stored values keep the state from before clearing. Only memory is
     * cleared.
     */
    public void clearAllDots() {
        saveUserHolders();
        for (int i = 0; i <= 6; i++) {
            RedDotHolder[] redDotHolderArr = this.mHolders;
            if (redDotHolderArr[i] != null) {
                redDotHolderArr[i].setState(false, 0);
            }
        }
    }

    /**
     * For a key present in several maps, pending overrides last, which overrides drop. An entry
     * whose JSON is malformed or lacks a field is logged and skipped.
     */
    public List<SystemMsg> getSystemMsgs() {
        HashMap hashMap = new HashMap();
        hashMap.putAll(sDropMap);
        hashMap.putAll(sLastMap);
        hashMap.putAll(sPendingMap);
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            String key = (String) entry.getKey();
            String json = (String) entry.getValue();
            try {
                JSONObject jSONObject = new JSONObject(json);
                arrayList.add(createSystemMsg(jSONObject.getString("timeStamp"), key, jSONObject.getString("newsId"), jSONObject.getString("newsTitle"), jSONObject.getString("newsImgUrl"), jSONObject.getString("replyContent")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    public void refreshHolder(int key) {
        if (key >= 0) {
            RedDotHolder[] redDotHolderArr = this.mHolders;
            if (key < redDotHolderArr.length) {
                if (redDotHolderArr[key] != null) {
                    redDotHolderArr[key].refresh();
                }
                NewsVersion newsVersionFromSp = InfoConfigCache.getNewsVersionFromSp();
                // Refreshing key 7 records the current news version as already shown, which
                // suppresses later showDotWithCount(7) calls for that version.
                if (key == 7 && newsVersionFromSp != null) {
                    this.mVersionData = newsVersionFromSp.getVersion();
                }
            }
        }
    }

    public void refreshAll() {
        // The loop returns at key 19, so keys 19 to 21 are never refreshed here.
        for (int i = 0; i < this.mHolders.length; i++) {
            if (isSpecialHolder(i)) {
                return;
            }
            refreshHolder(i);
        }
    }

    /**
     * Load order is comments, then the holder tree, then global keys 7 and up from MMKV, then the
     * per-user keys 0 to 6. An exception while reading the global store is logged and the user
     * keys still load.
     */
    public void init() {
        loadUserComments();
        initHolders();
        try {
            SharedPreferences sharedPreferences2 = MmkvPreferenceManager.getInstance().getSharedPreferences2("sp_reddot_global_data", 0);
            // Data stored in another format is ignored
            if (sharedPreferences2.getInt("reddot_version_data", -1) != 1) {
                return;
            }
            for (int i = 7; i < this.mHolders.length; i++) {
                if (this.mHolders[i] != null) {
                    this.mHolders[i].setState(sharedPreferences2.getBoolean("sp_array_index_show_" + i, false), sharedPreferences2.getInt("sp_array_index_text_" + i, 0));
                }
            }
            this.mVersionData = sharedPreferences2.getString("version_data", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadFromPrefs();
    }

    /**
     * A weak reference, so a bound view can still be collected. A hidden or locked holder goes
     * through refresh, which does nothing while locked. A shown, unlocked holder re-renders
     * directly.
     */
    public void bindView(int key, View view) {
        if (key >= 0) {
            RedDotHolder[] redDotHolderArr = this.mHolders;
            if (key < redDotHolderArr.length && view != null && redDotHolderArr[key] != null) {
                redDotHolderArr[key].mViewRef = new WeakReference<>(view);
                if (!this.mHolders[key].mIsShown || this.mHolders[key].mIsLocked) {
                    this.mHolders[key].refresh();
                } else {
                    this.mHolders[key].notifyUpdate();
                }
            }
        }
    }

    public void bindSecondaryView(int key, View view) {
        if (key >= 0) {
            RedDotHolder[] redDotHolderArr = this.mHolders;
            if (key < redDotHolderArr.length && view != null && redDotHolderArr[key] != null) {
                redDotHolderArr[key].mSecondViewRef = new WeakReference<>(view);
                // The lock is not checked here, but notifyUpdate does nothing while the holder is
                // locked.
                if (this.mHolders[key].mIsShown) {
                    this.mHolders[key].notifyUpdate();
                } else {
                    this.mHolders[key].refresh();
                }
            }
        }
    }

    /**
     * Queued update tasks then find no view and do nothing.
     */
    public void unbindViews(int key) {
        if (key >= 0) {
            RedDotHolder[] redDotHolderArr = this.mHolders;
            if (key < redDotHolderArr.length && redDotHolderArr[key] != null) {
                this.mHolders[key].mViewRef = null;
                this.mHolders[key].mSecondViewRef = null;
            }
        }
    }

    public void unbindAll() {
        for (int i = 0; i < this.mHolders.length; i++) {
            unbindViews(i);
        }
    }

    public void saveAll() {
        saveUserHolders();
        SharedPreferences.Editor edit = MmkvPreferenceManager.getInstance().getSharedPreferences2("sp_reddot_global_data", 0).edit();
        for (int i = 7; i < this.mHolders.length; i++) {
            if (this.mHolders[i] != null) {
                edit.putBoolean("sp_array_index_show_" + i, this.mHolders[i].mIsShown);
                edit.putInt("sp_array_index_text_" + i, this.mHolders[i].mCount);
            }
        }
        edit.putString("version_data", this.mVersionData);
        // The format marker that init requires before it reads the global keys back.
        edit.putInt("reddot_version_data", 1);
        ConfigPrefs.commitEditor(edit);
    }

    public void increaseCount(int key) {
        if (key >= 0) {
            RedDotHolder[] redDotHolderArr = this.mHolders;
            if (key < redDotHolderArr.length && redDotHolderArr[key] != null) {
                // The new count is the current count plus one.
                showDotWithCount(key, redDotHolderArr[key].mCount + 1);
            }
        }
    }

    public void showDot(int key) {
        // A count of 0 renders as a plain dot rather than a number.
        showDotWithCount(key, 0);
    }

    public void showDotWithCount(int key, int count) {
        if (key < 0 || key >= this.mHolders.length || this.mHolders[key] == null) {
            return;
        }
        // Key 7 is suppressed once the current news version matches the recorded mVersionData
        // (case-insensitive).
        if (key == 7) {
            NewsVersion newsVersionFromSp = InfoConfigCache.getNewsVersionFromSp();
            if (newsVersionFromSp != null && newsVersionFromSp.getVersion().equalsIgnoreCase(this.mVersionData)) {
                LogUploader.logInfo("UpgradeManager", " version:" + newsVersionFromSp.getMessage() + " 已经红点提示过了");
                return;
            }
        }
        // Keys 2 and 4 skip the update when neither the count nor the all-read flag would change.
        // Otherwise mAllRead takes mShowFlag.
        if (key == 2) {
            if (this.mHolders[key].mCount == count && this.mHolders[key].mAllRead == this.mShowFlag) {
                return;
            }
            this.mHolders[key].mAllRead = this.mShowFlag;
        }
        if (key == 4) {
            if (this.mHolders[key].mCount == count && this.mHolders[key].mAllRead == this.mShowFlag) {
                return;
            }
            this.mHolders[key].mAllRead = this.mShowFlag;
        }
        if (this.mHolders[key] != null) {
            // Keys up to 6 belong to the logged-in user
            if (key <= 6 && !UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                return;
            }
            // refresh must run before update: it clears the holder and propagates upward, and
            // update then sets the new count and marks the holder shown.
            this.mHolders[key].refresh();
            this.mHolders[key].update(count, true);
        }
    }

    public boolean isDotShown(int key) {
        if (key >= 0) {
            RedDotHolder[] redDotHolderArr = this.mHolders;
            if (key < redDotHolderArr.length && redDotHolderArr[key] != null) {
                return redDotHolderArr[key].mIsShown;
            }
        }
        return false;
    }

    /**
     * Locking clears shown and count without posting a UI update or touching the parent. Because
     * locking clears mIsShown, unlocking a holder that was locked through here does not re-show
     * it.
     */
    public void setLocked(int key, boolean locked) {
        if (key >= 0) {
            RedDotHolder[] redDotHolderArr = this.mHolders;
            if (key < redDotHolderArr.length && redDotHolderArr[key] != null) {
                redDotHolderArr[key].mIsLocked = locked;
                if (this.mHolders[key].mIsLocked) {
                    this.mHolders[key].mIsShown = false;
                    this.mHolders[key].mCount = 0;
                } else if (this.mHolders[key].mIsShown) {
                    showDotWithCount(key, this.mHolders[key].mCount);
                }
            }
        }
    }

    public void subscribeLogin() {
        // take(1) handles only the first account event. If that event's type is not 1, nothing is
        // reloaded afterwards.
        EventBus.getInstance().toObservable(AccountValueEvent.class).take(1).subscribe(new Consumer() {

            public void onAccountEvent(AccountValueEvent accountValueEvent) {
                if (accountValueEvent.mEventType == 1) {
                    RedDotManager.this.loadFromPrefs();
                }
            }

            @Override // io.reactivex.functions.Consumer
            public void accept(Object obj) throws Exception {
                onAccountEvent((AccountValueEvent) obj);
            }
        });
    }

    /**
     * Pending entries merge into last, and last merges into drop. The drop file is then rewritten
     * from scratch. In-memory last and pending are cleared and both counters are zeroed, while
     * sDropMap stays in memory. This does nothing when no user is available.
     */
    public void saveAndClearComments() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo.isAvailable()) {
            SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_reddot_global_datafail_comments_data_drop" + userInfo.getEncodeUinOrOpenid(), Context.MODE_PRIVATE).edit();
            edit.clear();
            sLastMap.putAll(sPendingMap);
            sDropMap.putAll(sLastMap);
            for (Map.Entry<String, String> entry : sDropMap.entrySet()) {
                edit.putString(entry.getKey(), entry.getValue());
            }
            ConfigPrefs.commitEditor(edit);
            sLastMap.clear();
            sPendingMap.clear();
            sCount = 0;
            sDropCount = 0;
            SharedPreferences.Editor edit2 = AppGlobals.getApplication().getSharedPreferences("sp_reddot_global_datafail_comments_data_last" + userInfo.getEncodeUinOrOpenid(), Context.MODE_PRIVATE).edit();
            edit2.clear();
            ConfigPrefs.commitEditor(edit2);
        }
    }

    /**
     * Clears memory only and leaves the stored files. Emptying sEncodeUin makes the next
     * getInstance reload comments from storage.
     */
    public void clearAll() {
        sPendingMap.clear();
        sLastMap.clear();
        sDropMap.clear();
        sDropCount = 0;
        sCount = 0;
        sEncodeUin = "";
        refreshAll();
    }
}
