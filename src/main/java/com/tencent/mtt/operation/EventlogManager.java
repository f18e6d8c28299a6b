/*
 * Shows a debug dialog that lists per-business operation logs, behind a numeric passcode that is
 * skipped for three days after a successful entry or while the log switch preference is on.
 * showDialog creates a fresh container and either shows the passcode form or calls showEventlog.
 * showEventlog builds the EventlogView once per dialog and feeds it module infos from
 * getOperationInfos. That list is built from registered IOperationInfoExtension instances plus
 * DebugLog's live log map, then cached in operationInfos until resetOperationInfos empties it. The
 * view's "more" menu can share, filter, refresh or clear logs, and the login time, business filter
 * and log switch persist in SharePreferenceHelper.
 */
package com.tencent.mtt.operation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.http.Apn;
import com.tencent.common.manifest.AppManifest;
import com.tencent.common.task.Continuation;
import com.tencent.common.task.QBTask;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.MttResources;
import com.tencent.common.utils.StorageDirs;
import com.tencent.common.utils.SystemShareUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.operation.log.DebugLog;
import com.tencent.mtt.operation.log.ItemInfo2;
import com.tencent.mtt.operation.log.LogClearer;
import com.tencent.mtt.operation.facade.IOperationInfoExtension;
import com.tencent.mtt.operation.facade.ModuleGroup;
import com.tencent.mtt.operation.facade.ModuleInfo;
import com.tencent.mtt.operation.ui.EventlogView;
import com.tencent.mtt.prefs.QuaInfo;
import com.tencent.mtt.prefs.SharePreferenceHelper;
import com.tencent.resource.Resources2;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

public class EventlogManager {
    /**
     * Null until showEventlog builds it, and set back to null when the dialog is dismissed, so the
     * next showEventlog creates a new view inside the new container instead of updating one in a
     * closed dialog.
     */
    private EventlogView eventlogView = null;
    /**
     * Cache of every module shown in the dialog; null or empty means getOperationInfos must
     * rebuild it from the extensions and DebugLog.
     */
    private List<ModuleInfo> operationInfos = null;
    /**
     * Replaced by a new PopupMenu on every tap of the more button; the item handler dismisses
     * whichever menu is current.
     */
    private PopupMenu moreMenu = null;

    private static class InstanceHolder {
        // static成员会被加载一次,并且其作为内部类声明不会被加载
        // 保证多线程安全且单例
        private static EventlogManager instance = new EventlogManager();
    }

    /**
     * 禁止构造方法
     */
    private EventlogManager() {

    }

    /**
     * Returns the single instance, created when InstanceHolder is first initialized.
     */
    public static EventlogManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 显示事件日志
     * 
     * @param context
     * @param param
     */
    public void show2(Context context, boolean arg1, Bundle param) {
        resetOperationInfos();
        showDialog(context);
    }

    /**
     * Uses an empty list rather than null; getOperationInfos treats a size of zero as stale and
     * rebuilds.
     */
    private void resetOperationInfos() {
        operationInfos = new ArrayList<ModuleInfo>();
    }

    /**
     * Creates the "debuginfo" directory under the data directory if needed; the share action gives
     * up when this returns null.
     */
    static File getDebugInfoDir() {
        File dir = FileUtils.createDir(FileUtils.getDataDir(), "debuginfo");
        return dir;
    }

    /**
     * The checks run in order and each match overwrites the last, so if several report true the
     * later one wins (4G over 3G over 2G over WiFi); if none match, the "cannot obtain" label
     * stays.
     */
    static String getNetType() {
        String netType = "不能获取";
        if (Apn.isWifiMode(true)) {
            netType = "WiFi";
        }
        if (Apn.is2GMode(true)) {
            netType = "2G";
        }
        if (Apn.is3GMode(true)) {
            netType = "3G";
        }
        if (Apn.is4GMode(true)) {
            netType = "4G";
        }
        return netType;
    }

    /**
     * A new container is created on every call, so the container field always refers to the latest
     * dialog. Access skips the passcode when the last login is under three days old or the log
     * switch is on; such a visit also renews the login time.
     */
    public void showDialog(Context context) {
        TestDialog testDialog = new TestDialog(context);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        testDialog.setContentView(container, params);
        if (isLoginValid() || SharePreferenceHelper.getInstance().getBoolean2("operation_log_flag", false)) {
            showEventlog(context);
            testDialog.show();
            // An empty stored filter means no business has been chosen yet, so the user is asked
            // to pick one right away.
            if (TextUtils.isEmpty(getUniqueBusiness())) {
                showVisibleBusinessDialog(context);
            }
            saveLoginTime();
        } else {
            addPasswordView(context);
            testDialog.show();
        }
        // Clearing eventlogView on dismiss forces showEventlog to rebuild the view into the next
        // dialog's container.
        testDialog.setDismissCallback(new TestDialog.DismissCallback() {

            @Override
            public void onDismiss() {
                eventlogView = null;
            }
        });
    }

    /**
     * Stacks a title, a numeric field and an OK button in the container. On a correct entry,
     * showEventlog removes these views and puts the log view into the same dialog, so no second
     * dialog is opened.
     */
    private void addPasswordView(final Context context) {
        TextView title = new TextView(context);
        title.setText("请输入密码");
        title.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = MttResources.dip2px(100);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        title.setLayoutParams(params);
        container.addView(title);

        final EditText input = new EditText(context);
        params = new LinearLayout.LayoutParams(MttResources.dip2px(200), MttResources.dip2px(30));
        params.topMargin = MttResources.dip2px(20);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // Tapping the field explicitly requests focus for it.
        input.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.requestFocus();
            }
        });
        input.setLayoutParams(params);
        container.addView(input);
        input.setPadding(MttResources.dip2px(8), 0, 0, 0);
        input.setHint("密码");
        // Numeric input only, which matches the digit-only code checked below.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        Button okButton = new Button(context);
        okButton.setText("OK");
        okButton.setGravity(Gravity.CENTER);
        params = new LinearLayout.LayoutParams(MttResources.dip2px(100), MttResources.dip2px(30));
        params.topMargin = MttResources.dip2px(20);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        okButton.setLayoutParams(params);
        container.addView(okButton);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the entry with a fixed code. On a match it follows the same steps as
                // the already-logged-in path in showDialog; otherwise a toast is shown and the
                // form stays.
                if ("0925".equals(input.getText().toString())) {
                    showEventlog(context);
                    if (TextUtils.isEmpty(getUniqueBusiness())) {
                        showVisibleBusinessDialog(context);
                    }
                    saveLoginTime();
                } else {
                    Toast.makeText(context, "答案不正确，重新输入", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Root layout of the current dialog, assigned by showDialog; addPasswordView and showEventlog
     * add to it, so showDialog must run before either of them.
     */
    LinearLayout container;

    /**
     * Builds the view only when none exists: it clears the container, fills in device details,
     * wires the log switch and menu, and rebuilds logHeader. Every call then pushes the module
     * list, filtered by the stored business, so the menu actions call this again to refresh after
     * changing the filter or cache.
     */
    void showEventlog(Context context) {
        if (eventlogView == null) {
            container.removeAllViews();
            eventlogView = new EventlogView(context);
            eventlogView.setGUID(GUIDManager.getInstance().getGuid());
            eventlogView.setNetType(getNetType());
            eventlogView.setQUA(QuaInfo.getQua());
            eventlogView.setGUID(GUIDManager.getInstance().getGuid());
            // The switch mirrors the stored flag, and toggling writes it back; while it is on,
            // showDialog skips the passcode.
            eventlogView.setSwitchLogStatus(SharePreferenceHelper.getInstance()
                    .getBoolean2("operation_log_flag", false));
            eventlogView.setOnSwitchChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SharePreferenceHelper.getInstance().setBoolean2("operation_log_flag", isChecked);
                }
            });
            // Rebuilt only when a new view is created, and prepended to the exported text by the
            // share action.
            logHeader = "";
            logHeader += "网络类型:" + getNetType() + "\r\n";
            logHeader += "GUID:" + GUIDManager.getInstance().getGuid() + "\r\n";
            logHeader += "QUA2_V3:" + QuaInfo.getQua() + "\r\n";

            bindMoreClickListener();
            container.addView(eventlogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        List<ModuleInfo> operationInfos = getOperationInfos(true);
        eventlogView.setOperationInfos(operationInfos);
    }

    /**
     * Does nothing if no view exists yet; showEventlog calls it right after creating the view.
     */
    private void bindMoreClickListener() {
        if (eventlogView == null) {
            return;
        }
        eventlogView.setOnMoreClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                final Context context = v.getContext();
                // A new popup, anchored to the tapped view, is inflated from the menu resource on
                // each tap.
                moreMenu = new PopupMenu(context, v);
                moreMenu.getMenuInflater().inflate(Resources2.Menu2.menu_func, moreMenu.getMenu());
                moreMenu.show();

                moreMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        final int id = item.getItemId();
                        // Share: writes logHeader plus the view's full text to a cache file named
                        // with fileNameFormat. Two shares in the same second reuse the same name,
                        // and an existing file is reused rather than created again.
                        if (id == Resources2.Id2.twsdk_eventlog_share) {//分享至第三方
                            final File debugInfoDir = getDebugInfoDir();
                            if (debugInfoDir == null) {
                                return false;
                            }
                            Date date = new Date(System.currentTimeMillis());
                            final String time = fileNameFormat.format(date);
                            if (eventlogView != null) {
                                File file = new File(StorageDirs.getCacheDir(), "qb_Eventlog_" + time + ".txt");
                                if (!file.exists()) {
                                    try {
                                        if (!file.createNewFile()) {
                                            return false;
                                        }
                                    } catch (IOException e) {
                                        return false;
                                    }
                                }
                                try {
                                    // The system share sheet opens only if the save reports
                                    // success; an encoding exception is swallowed, so the menu is
                                    // still dismissed below.
                                    if (FileUtils.saveStringToFile(file, logHeader + eventlogView.getAllInfo(), "UTF-8")) {

                                        SystemShareUtils.sendFilesUsingLocalApps(ContextHolder.getAppContext(),
                                                new String[] { file.getAbsolutePath() });
                                    }
                                } catch (UnsupportedEncodingException e) {

                                }
                            }
                        } else if (id == Resources2.Id2.twsdk_eventlog_clear_splash) {

                        } else if (id == Resources2.Id2.twsdk_eventlog_clear_head_piv) {

                        } else if (id == Resources2.Id2.twsdk_eventlog_clear_ya_screen) {

                        } else if (id == Resources2.Id2.twsdk_eventlog_clear_big_bubble) {

                        } else if (id == Resources2.Id2.twsdk_eventlog_clear_single_business) {
                            // Opens the picker that asks LogClearer to clear one business's logs.
                            showClearTaskDialog(context);
                        } else if (id == Resources2.Id2.twsdk_eventlog_show_single_business) {
                            showVisibleBusinessDialog(context);
                        } else if (id == Resources2.Id2.twsdk_eventlog_show_all_business) {
                            // An empty filter string makes getOperationInfos keep every module, so
                            // this shows all businesses.
                            setUniqueBusiness("");
                            showEventlog(context);
                        } else if (id == Resources2.Id2.twsdk_eventlog_refresh) {
                            // Emptying the cache first makes showEventlog's getOperationInfos
                            // rebuild the list from the extensions and DebugLog.
                            resetOperationInfos();
                            showEventlog(context);
                        } else if (id == Resources2.Id2.twsdk_eventlog_close_multi_pck) {
                            // Writes false to the COMPRESS_PACKAGE_OPEN preference.
                            SharePreferenceHelper.getInstance().setBoolean2("COMPRESS_PACKAGE_OPEN", false);
                        } else if (id == Resources2.Id2.twsdk_eventlog_token_interval) {
                            // Reads the stored flag and writes back its inverse, so each tap
                            // toggles it.
                            boolean disableTokenInterval = SharePreferenceHelper.getInstance().getBoolean2(
                                    "PUSH_DISABLE_TOKEN_INTERVAL", false);
                            disableTokenInterval = !disableTokenInterval;
                            SharePreferenceHelper.getInstance().setBoolean2("PUSH_DISABLE_TOKEN_INTERVAL",
                                    disableTokenInterval);
                        } else if (id == Resources2.Id2.twsdk_eventlog_change_address_bar) {
                        }
                        // Each handled item dismisses the current menu explicitly.
                        moreMenu.dismiss();
                        return false;

                    }
                });
            }
        });
    }

    /**
     * Stores the current time in milliseconds; isLoginValid measures the three-day window from
     * this value.
     */
    private void saveLoginTime() {
        SharePreferenceHelper.getInstance().setLong2("event_log_key_user_login", System.currentTimeMillis());
    }

    /**
     * The window is 1000*60*60*24*3 = 259,200,000 ms, which still fits in an int. With no stored
     * time the default 0 makes the difference the full current epoch time, far over the window, so
     * the check fails. A stored time later than now gives a negative difference, which counts as
     * valid.
     */
    private boolean isLoginValid() {
        long timestamp = SharePreferenceHelper.getInstance().getLong2("event_log_key_user_login", 0);
        long now = System.currentTimeMillis();
        return now - timestamp <= 1000 * 60 * 60 * 24 * 3;
    }

    /**
     * Lists every cached module name, unfiltered, and the tapped index selects the module from
     * that same list. Clearable modules get a record in their own log, a notice, and a view
     * refresh five seconds later; the dialog closes in either case.
     */
    private void showClearTaskDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("选择要清理日志的任务");
        final List<ModuleInfo> list = getOperationInfos(false);
        final String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).name;
        }
        builder.setSingleChoiceItems(names, 0, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                final ModuleInfo info = list.get(which);
                // LogClearer decides by business name whether this business's logs can be cleared;
                // if not, only a failure toast is shown.
                if (LogClearer.clearable(info.name)) {
                    //记录清理日志行为
                    DebugLog.record(info.name,"日志已清理", "日志已清理", "", "log_maintainer", 1, 1);
                    Toast.makeText(
                            ContextHolder.getAppContext(),
                            info.name + "正在清理日志，请稍等", Toast.LENGTH_LONG).show();

                    // Waits 5 × 1000 = 5000 ms before refreshing the view and announcing that the
                    // logs were cleared.
                    QBTask.delay(5 * 1000).continueWith(new Continuation<Void, Object>() {

                        @Override
                        public Object then(QBTask<Void> task) throws Exception {
                            showEventlog(context);
                            Toast.makeText(
                                    ContextHolder.getAppContext(),
                                    info.name + "日志已清理", Toast.LENGTH_SHORT).show();
                            return null;
                        }
                    }, 6);
                } else {
                    Toast.makeText(
                            ContextHolder.getAppContext(),
                            info.name + "清理失败", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    @SuppressWarnings("unchecked")
    private List<ModuleInfo> getOperationInfos(boolean bySingleBusiness) {
        if (operationInfos == null || operationInfos.size() <= 0) {
            operationInfos = buildOperationInfos();
        }
        if (operationInfos == null) {
            operationInfos = new ArrayList<ModuleInfo>();
        }
        List<ModuleInfo> list = new ArrayList<>();
        if (bySingleBusiness) {
            for (ModuleInfo info : operationInfos) {
                if (TextUtils.isEmpty(getUniqueBusiness())
                        || TextUtils.equals(getUniqueBusiness(), info.name)) {
                    list.add(info);
                }
            }
        } else {
            list = operationInfos;
        }

        return list;
    }

    @SuppressWarnings("unchecked")
    private List<ModuleInfo> buildOperationInfos() {
        List<ModuleInfo> operationInfos = new ArrayList<ModuleInfo>();
        IOperationInfoExtension[] extensions = AppManifest.getInstance().queryExtensions(IOperationInfoExtension.class);
        for (IOperationInfoExtension extension : extensions) {
            operationInfos.addAll(extension.getModuleInfo());
        }

        HashMap<String, HashMap<String, ArrayList<ItemInfo2>>> map = DebugLog.getLogs();
        if (map.size() > 0) {
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                String business = it.next();
                // The inner map keys group names to item lists; it is captured here and read
                // lazily by the anonymous module below.
                final HashMap<String, ArrayList<ItemInfo2>> businessLogs = map.get(business);
                ModuleInfo info = new ModuleInfo() {

                    @Override
                    public List<ModuleGroup> getGroups() {
                        // Builds one group per inner key and sorts each group's list in place,
                        // which reorders the lists held by DebugLog's map. The groups are then
                        // sorted with TimeComparator.
                        LogClearer.ItemComparator itemComparator = new LogClearer.ItemComparator();
                        List<ModuleGroup> groups = new ArrayList<>();
                        Iterator<String> it = businessLogs.keySet().iterator();
                        while (it.hasNext()) {
                            String groupName = it.next();
                            ModuleGroup group = new ModuleGroup();
                            group.name = groupName;
                            group.items = businessLogs.get(groupName);
                            Collections.sort(group.items, itemComparator);
                            groups.add(group);
                        }
                        Collections.sort(groups, new TimeComparator());
                        return groups;
                    }

                    @Override
                    public String getTitle() {
                        // The title is the whole business's log rendered as text by formatLog.
                        return formatLog(businessLogs);
                    }

                };
                info.type = 1;
                info.name = business;
                operationInfos.add(info);
            }
        }

        return operationInfos;
    }

    /**
     * Orders groups by the time of the last item in each group, the newest first. For example, if
     * the left group's last item has time 100 and the right group's has time 200, the result is
     * compare(200, 100) > 0, so the right group comes first. A null or empty group compares as
     * equal to anything.
     */
    private static class TimeComparator implements Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByTime((ModuleGroup) lhs, (ModuleGroup) rhs);
        }

        /**
         * 用每次执行的时间排序
         * 
         * @param left
         * @param right
         * @return left时间在right前面的话，返回正. left时间在right后面的话, 返回负
         */
        public int compareByTime(ModuleGroup left, ModuleGroup right) {
            // 时间排序 最后一次时间最前面
            if (left == null || right == null || left.items == null || right.items == null || left.items.size() <= 0
                    || right.items.size() <= 0) {
                return 0;
            }
            // The last item is used because getGroups has already sorted each group's items with
            // LogClearer.ItemComparator before this comparator runs.
            ItemInfo2 leftItem = left.items.get(left.items.size() - 1);
            ItemInfo2 rightItem = right.items.get(right.items.size() - 1);
            // 时间倒序
            return Long.compare(rightItem.time, leftItem.time);
        }
    }

    /**
     * Lists every cached module name, unfiltered. Index 0 is only highlighted; the filter is
     * stored only when a name is tapped, and the view is then refreshed to show only that
     * business.
     */
    private void showVisibleBusinessDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("设置要显示的业务");
        final List<ModuleInfo> list = getOperationInfos(false);
        final String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).name;
        }
        builder.setSingleChoiceItems(names, 0, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                setUniqueBusiness(names[which]);
                showEventlog(context);
                Toast.makeText(
                        ContextHolder.getAppContext(),
                        "设置成功", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Header text of network type, GUID and QUA, built by showEventlog and placed before the
     * shared log file's content.
     */
    private String logHeader = "";

    /**
     * 将按业务归类的日志合并格式化
     * 
     * @param logs
     * @return
     */
    public String formatLog(HashMap<String, ArrayList<ItemInfo2>> logs) {
        StringBuilder sb = new StringBuilder();
        // The format includes milliseconds, and one Date object is reused for every item through
        // setTime.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
        Date date = new Date();

        Iterator<Entry<String, ArrayList<ItemInfo2>>> it = logs.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, ArrayList<ItemInfo2>> entry = it.next();
            String userId = entry.getKey();
            ArrayList<ItemInfo2> list = entry.getValue();

            sb.append("--==");
            sb.append(userId);
            sb.append("==--\r\n");
            for (ItemInfo2 businessLog : list) {
                sb.append("\r\n$$$$");
                // status
                switch (businessLog.status) {
                case 1:
                case 2:
                    sb.append("[成功]");
                    break;
                case 0:
                    sb.append("[警告！]");
                    break;
                case -1:
                    sb.append("[失败！！]");
                    break;
                }
                // time,owner,tag,detail
                date.setTime(businessLog.time);
                sb.append("\r\n[");
                sb.append(sdf.format(date));
                sb.append("]    [负责人：");
                sb.append(businessLog.owner);
                sb.append("]\r\n");
                sb.append("    [");
                sb.append(businessLog.tag);
                sb.append("]\r\n");
                sb.append("    [详细信息：");
                sb.append(businessLog.detail);
                sb.append("]");
            }
        }
        return sb.toString();
    }

    /**
     * The stored business filter; the empty default means no filter.
     */
    private String getUniqueBusiness() {
        String result = SharePreferenceHelper.getInstance().getString2("event_log_key_unique_business", "");
        return result;
    }

    /**
     * Persists the filter; getOperationInfos reads it again on each call, so the change takes
     * effect on the next showEventlog.
     */
    private void setUniqueBusiness(String business) {
        SharePreferenceHelper.getInstance().setString2("event_log_key_unique_business", business);
    }

    /**
     * Timestamp pattern for shared log file names: date digits, a hyphen, then time digits down to
     * seconds.
     */
    static SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
}
