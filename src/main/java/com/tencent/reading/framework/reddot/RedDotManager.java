package com.tencent.reading.framework.reddot;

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
        private RedDotHolder(RedDotHolder redDotHolder, int i, boolean z) {
            this.mParent = redDotHolder;
            this.mKey = i;
            this.mIsShown = z;
            this.mChildren = new ArrayList<>();
            if (redDotHolder != null) {
                redDotHolder.mChildren.add(this);
            }
        }

        @Override
        public String toString() {
            return "RedDotHolder{mKey=" + this.mKey + ", mIsRedDotShown=" + this.mIsShown + ", mIsLocked=" + this.mIsLocked + (this.mParent == null ? ", null" : ", mUperHolder=" + this.mParent) + '}';
        }

        /**
         * True whenever comment-based dots exist, otherwise the given value.
         */
        private boolean resolveShown(boolean z) {
            if (RedDotManager.this.hasRedDot()) {
                return true;
            }
            return z;
        }

        /**
         * z picks the shown or hidden dot size. Key 14 styles its main view, and keys 10 and 11
         * style their secondary view. Nothing is styled until a main view is bound. Every
         * non-highlight case inflates a fresh layout to obtain its drawable.
         */
        private void applyStyle(boolean z) {
            View view = getView(this.mViewRef);
            View view2 = getView(this.mSecondViewRef);
            int i = this.mKey;
            // Key 14 styles its main view; keys 10 and 11 style their secondary view; others are left alone
            if (i == 14) {
                view2 = view;
            } else if (i != 10 && i != 11) {
                view2 = null;
            }
            if (view == null) {
                return;
            }
            if (view2 != null) {
                if (view2.getLayoutParams() != null) {
                    view2.getLayoutParams().width = z ? RedDotManager.sDotSizeShown : RedDotManager.sDotSizeHidden;
                    view2.getLayoutParams().height = z ? RedDotManager.sDotSizeShown : RedDotManager.sDotSizeHidden;
                }
                if (z && view2.getId() == R.id.bottom_red_dot) {
                    view2.setBackgroundResource(R.drawable.tab_dot_hl);
                } else {
                    IconFont iconFont = (IconFont) View.inflate(view.getContext(), R.layout.item_icontext_tv, null);
                    Drawable drawable = view.getResources().getDrawable(R.drawable.red_dot_drawable);
                    view2.setBackgroundDrawable(z ? iconFont.getNormalDrawable() : drawable);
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
        public String formatCount(int i) {
            if (i > 99) {
                return "99+";
            }
            return i + "";
        }

        /**
         * Rebuilds this holder from its children. It stays shown only if it was shown and at least
         * one child is shown, and its count is the sum of the shown children's counts. A holder
         * with no children therefore always ends hidden with count 0. The recursion walks up to
         * the root and stops at a locked holder, because a locked holder does nothing.
         */
        public void refresh() {
            boolean z = false;
            this.mCount = 0;
            if (!this.mIsLocked) {
                ArrayList<RedDotHolder> list = this.mChildren;
                if (list != null && this.mIsShown) {
                    for (RedDotHolder child : list) {
                        if (child.mIsShown) {
                            z = true;
                            this.mCount += child.mCount;
                        }
                    }
                }
                this.mIsShown = z;
                MainThreadHandler.getInstance().post(this.mUpdateTask);
                RedDotHolder redDotHolder = this.mParent;
                if (redDotHolder != null) {
                    redDotHolder.refresh();
                }
            }
        }

        /**
         * With z true and a key other than 10, i becomes the count. Otherwise the holder sums its
         * children's positive counts, whatever their shown flag. For example, children with counts
         * 3 (not all read) and 0 give count 3 and mAllRead false. Parents are always called with z
         * false, so they aggregate instead of copying i.
         */
        public void update(int i, boolean z) {
            if (!this.mIsLocked) {
                if (!z || this.mKey == 10) {
                    // Aggregate the counts of all children
                    this.mCount = 0;
                    this.mAllRead = true;
                    Iterator<RedDotHolder> it = this.mChildren.iterator();
                    while (it.hasNext()) {
                        RedDotHolder next = it.next();
                        if (next != null) {
                            int i2 = next.mCount;
                            if (i2 > 0) {
                                this.mCount += i2;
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
                    this.mCount = i;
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
                    redDotHolder.update(i, false);
                }
            }
        }

        public void setViewVisibility(View view, int i) {
            if (view != null) {
                view.setVisibility(i);
                view.requestLayout();
            }
        }

        /**
         * Restores state without propagating to the parent.
         */
        public void setState(boolean z, int i) {
            this.mCount = i;
            this.mIsShown = z;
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

    private SystemMsg createSystemMsg(String str, String str2, String str3, String str4, String str5, String str6) {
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
    private HashMap<String, String> loadCommentsFromPrefs(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (!userInfo.isAvailable()) {
            return hashMap;
        }
        SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences("sp_reddot_global_datafail_comments_data" + str + userInfo.getEncodeUinOrOpenid(), 0);
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            hashMap.put(entry.getKey(), (String) entry.getValue());
        }
        return hashMap;
    }

    private boolean isSpecialHolder(int i) {
        return i == 19 || i == 20;
    }

    @Override // com.tencent.reading.module.comment.CommentCallback
    public void onSend(Comment[] commentArr, boolean z) {
        if (!z) {
            increaseCount(3);
        }
    }

    @Override // com.tencent.reading.module.comment.CommentCallback
    public void onDelete(String str, String str2, boolean z) {
    }

    @Override // com.tencent.reading.module.comment.CommentCallback
    public boolean canCallback(String str) {
        return true;
    }

    @Override // com.tencent.reading.module.comment.CommentCallback
    public void onUpComment(String str, String str2) {
    }

    @Override // com.tencent.reading.module.comment.CommentCallback
    public void onSendSuccess(String str, String str2) {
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
            SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_reddot_" + userInfo.getEncodeUinOrOpenid() + "global_data", 0).edit();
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
                SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences("sp_reddot_" + userInfo.getEncodeUinOrOpenid() + "global_data", 0);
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
            String str = (String) entry.getKey();
            String str2 = (String) entry.getValue();
            try {
                JSONObject jSONObject = new JSONObject(str2);
                arrayList.add(createSystemMsg(jSONObject.getString("timeStamp"), str, jSONObject.getString("newsId"), jSONObject.getString("newsTitle"), jSONObject.getString("newsImgUrl"), jSONObject.getString("replyContent")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    public void refreshHolder(int i) {
        if (i >= 0) {
            RedDotHolder[] redDotHolderArr = this.mHolders;
            if (i < redDotHolderArr.length) {
                if (redDotHolderArr[i] != null) {
                    redDotHolderArr[i].refresh();
                }
                NewsVersion newsVersionFromSp = InfoConfigCache.getNewsVersionFromSp();
                // Refreshing key 7 records the current news version as already shown, which
                // suppresses later showDotWithCount(7) calls for that version.
                if (i == 7 && newsVersionFromSp != null) {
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
    public void bindView(int i, View view) {
        if (i >= 0) {
            RedDotHolder[] redDotHolderArr = this.mHolders;
            if (i < redDotHolderArr.length && view != null && redDotHolderArr[i] != null) {
                redDotHolderArr[i].mViewRef = new WeakReference<>(view);
                if (!this.mHolders[i].mIsShown || this.mHolders[i].mIsLocked) {
                    this.mHolders[i].refresh();
                } else {
                    this.mHolders[i].notifyUpdate();
                }
            }
        }
    }

    public void bindSecondaryView(int i, View view) {
        if (i >= 0) {
            RedDotHolder[] redDotHolderArr = this.mHolders;
            if (i < redDotHolderArr.length && view != null && redDotHolderArr[i] != null) {
                redDotHolderArr[i].mSecondViewRef = new WeakReference<>(view);
                // The lock is not checked here, but notifyUpdate does nothing while the holder is
                // locked.
                if (this.mHolders[i].mIsShown) {
                    this.mHolders[i].notifyUpdate();
                } else {
                    this.mHolders[i].refresh();
                }
            }
        }
    }

    /**
     * Queued update tasks then find no view and do nothing.
     */
    public void unbindViews(int i) {
        if (i >= 0) {
            RedDotHolder[] redDotHolderArr = this.mHolders;
            if (i < redDotHolderArr.length && redDotHolderArr[i] != null) {
                this.mHolders[i].mViewRef = null;
                this.mHolders[i].mSecondViewRef = null;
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

    public void increaseCount(int i) {
        if (i >= 0) {
            RedDotHolder[] redDotHolderArr = this.mHolders;
            if (i < redDotHolderArr.length && redDotHolderArr[i] != null) {
                // The new count is the current count plus one.
                showDotWithCount(i, redDotHolderArr[i].mCount + 1);
            }
        }
    }

    public void showDot(int i) {
        // A count of 0 renders as a plain dot rather than a number.
        showDotWithCount(i, 0);
    }

    public void showDotWithCount(int i, int i2) {
        if (i < 0 || i >= this.mHolders.length || this.mHolders[i] == null) {
            return;
        }
        // Key 7 is suppressed once the current news version matches the recorded mVersionData
        // (case-insensitive).
        if (i == 7) {
            NewsVersion newsVersionFromSp = InfoConfigCache.getNewsVersionFromSp();
            if (newsVersionFromSp != null && newsVersionFromSp.getVersion().equalsIgnoreCase(this.mVersionData)) {
                LogUploader.logInfo("UpgradeManager", " version:" + newsVersionFromSp.getMessage() + " 已经红点提示过了");
                return;
            }
        }
        // Keys 2 and 4 skip the update when neither the count nor the all-read flag would change.
        // Otherwise mAllRead takes mShowFlag.
        if (i == 2) {
            if (this.mHolders[i].mCount == i2 && this.mHolders[i].mAllRead == this.mShowFlag) {
                return;
            }
            this.mHolders[i].mAllRead = this.mShowFlag;
        }
        if (i == 4) {
            if (this.mHolders[i].mCount == i2 && this.mHolders[i].mAllRead == this.mShowFlag) {
                return;
            }
            this.mHolders[i].mAllRead = this.mShowFlag;
        }
        if (this.mHolders[i] != null) {
            // Keys up to 6 belong to the logged-in user
            if (i <= 6 && !UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                return;
            }
            // refresh must run before update: it clears the holder and propagates upward, and
            // update then sets the new count and marks the holder shown.
            this.mHolders[i].refresh();
            this.mHolders[i].update(i2, true);
        }
    }

    public boolean isDotShown(int i) {
        if (i >= 0) {
            RedDotHolder[] redDotHolderArr = this.mHolders;
            if (i < redDotHolderArr.length && redDotHolderArr[i] != null) {
                return redDotHolderArr[i].mIsShown;
            }
        }
        return false;
    }

    /**
     * Locking clears shown and count without posting a UI update or touching the parent. Because
     * locking clears mIsShown, unlocking a holder that was locked through here does not re-show
     * it.
     */
    public void setLocked(int i, boolean z) {
        if (i >= 0) {
            RedDotHolder[] redDotHolderArr = this.mHolders;
            if (i < redDotHolderArr.length && redDotHolderArr[i] != null) {
                redDotHolderArr[i].mIsLocked = z;
                if (this.mHolders[i].mIsLocked) {
                    this.mHolders[i].mIsShown = false;
                    this.mHolders[i].mCount = 0;
                } else if (this.mHolders[i].mIsShown) {
                    showDotWithCount(i, this.mHolders[i].mCount);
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
            SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_reddot_global_datafail_comments_data_drop" + userInfo.getEncodeUinOrOpenid(), 0).edit();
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
            SharedPreferences.Editor edit2 = AppGlobals.getApplication().getSharedPreferences("sp_reddot_global_datafail_comments_data_last" + userInfo.getEncodeUinOrOpenid(), 0).edit();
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
