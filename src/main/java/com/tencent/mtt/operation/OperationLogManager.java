/*
 * Shows a dialog that views operation log records, opened directly after a recent unlock or when a
 * stored switch is on, and otherwise through a numeric code form. Display items come from two
 * sources: each registered IOperationInfoExtension, plus one item per top-level key of
 * OperationLogger.getAllLogs(). They are cached in modules until resetModules() empties the list.
 * showLogDialog creates the container layout, and refreshView lazily builds one EventlogView
 * inside it, fills its header fields and the more-menu, then pushes the item list filtered by the
 * business name stored in preferences. The menu, business-choice and log-clearing dialogs write
 * preferences or log files and then call refreshView again, so container must already exist from
 * showLogDialog before any of them run.
 */
package com.tencent.mtt.operation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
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
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.operation.log.OperationLogger;
import com.tencent.mtt.operation.log.OperationRecord;
import com.tencent.mtt.operation.facade.OperationGroup;
import com.tencent.mtt.operation.facade.OperationItem;
import com.tencent.mtt.operation.facade.IOperationInfoExtension;
import com.tencent.mtt.operation.ui.EventlogView;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton whose instance fields are shared by every dialog opened through getInstance();
 * eventlogView is cleared when the log dialog is dismissed, so the next refresh builds a fresh
 * view.
 */
public class OperationLogManager {

    /**
     * Popup created anew on each tap of the more button; kept in a field so the item listener can
     * dismiss it after handling a choice.
     */
    public PopupMenu moreMenu;
    /**
     * Null means no view is attached; refreshView takes that as its signal to build and attach a
     * new one, and the dismiss listener set in showLogDialog puts it back to null.
     */
    public EventlogView eventlogView;
    /**
     * Network type, GUID and QUA lines rebuilt by refreshView and written before the view text
     * when the log is saved to a file.
     */
    public String logHeader = "";
    /**
     * Vertical root layout of the log dialog, replaced on each showLogDialog call; the code form
     * and the EventlogView are both added to it.
     */
    LinearLayout container;
    /**
     * Pattern for the timestamp part of saved log file names; static, so one formatter serves
     * every save.
     */
    static SimpleDateFormat fileTimeFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
    /**
     * Cache filled by buildModules when null or empty; resetModules sets it to an empty list,
     * which makes the next getModules call rebuild it.
     */
    private List<OperationItem> modules;

    private OperationLogManager() {}

    /**
     * Holder-class idiom: the instance is created when SingletonHolder is first initialised, on
     * the first call here.
     */
    public static OperationLogManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The save action in bindMoreMenu treats a null result from here as failure and stops.
     */
    static File getDebugInfoDir() {
        return FileUtils.createDir(FileUtils.getDataDir(), "debuginfo");
    }

    /**
     * Checks run in a fixed order and each match overwrites ret, so the last matching mode wins;
     * with no match the placeholder text is returned. If both isWifiMode and is4GMode return true,
     * the result is "4G".
     */
    static String getNetType() {
        String ret = "不能获取";
        if (Apn.isWifiMode(true)) {
            ret = "WiFi";
        }
        if (Apn.is2GMode(true)) {
            ret = "2G";
        }
        if (Apn.is3GMode(true)) {
            ret = "3G";
        }
        if (Apn.is4GMode(true)) {
            ret = "4G";
        }
        return ret;
    }

    /**
     * Collects items from each registered extension, then appends one item per log source key. For
     * a source whose map holds categories "a" and "b", getText renders the whole map through
     * formatLogs and getDetails yields two OperationGroup entries.
     */
    private List<OperationItem> buildModules() {
        List<OperationItem> set = new ArrayList<>();
        IOperationInfoExtension[] querys =
                AppManifest.getInstance().queryExtensions(IOperationInfoExtension.class);
        for (IOperationInfoExtension q : querys) {
            set.addAll(q.getModuleInfo());
        }

        HashMap<String, HashMap<String, ArrayList<OperationRecord>>> logs =
                OperationLogger.getAllLogs();
        // An empty log map adds nothing, leaving only extension-provided items.
        if (logs.size() > 0) {
            for (String s : logs.keySet()) {
                final HashMap<String, ArrayList<OperationRecord>> now = logs.get(s);
                // The anonymous item captures now, so text and details are produced from that map
                // each time they are requested rather than once here.
                OperationItem newEvent = new OperationItem() {
                    @Override
                    public String getText() {
                        return formatLogs(now);
                    }

                    @Override
                    public List<OperationGroup> getDetails() {
                        // Each category's list is sorted in place with RecordComparator before the
                        // groups are ordered, because LatestTimeComparator reads the last element
                        // of every list.
                        com.tencent.mtt.operation.log.OperationLogManager.RecordComparator comparator =
                                new com.tencent.mtt.operation.log.OperationLogManager.RecordComparator();
                        ArrayList<OperationGroup> beans2 = new ArrayList<>();
                        for (String s : now.keySet()) {
                            OperationGroup bean = new OperationGroup();
                            bean.name = s;
                            bean.records = now.get(s);
                            Collections.sort(bean.records, comparator);
                            beans2.add(bean);
                        }
                        Collections.sort(beans2, new LatestTimeComparator());
                        return beans2;
                    }
                };
                // text carries the source key, which getModules compares with the stored business
                // name.
                newEvent.index = 1;
                newEvent.text = s;
                set.add(newEvent);
            }
        }

        return set;
    }

    /**
     * With refresh true, returns a new list holding only modules whose text equals the stored
     * business name, or all modules when none is stored. With refresh false, returns the cached
     * list itself, unfiltered.
     */
    private List<OperationItem> getModules(boolean refresh) {
        // Rebuilds when the cache is missing or empty, so an empty result from buildModules is
        // retried on every call.
        if (modules == null || modules.size() <= 0) {
            modules = buildModules();
        }

        if (modules == null) {
            modules = new ArrayList<>();
        }

        List<OperationItem> ret = new ArrayList<>();
        if (refresh) {
            for (OperationItem module : modules) {
                // getUniqueBusiness reads preferences on each module check.
                if (TextUtils.isEmpty(getUniqueBusiness())
                    || TextUtils.equals(getUniqueBusiness(), module.text)) {
                    ret.add(module);
                }
            }
        } else {
            ret = modules;
        }
        return ret;
    }

    /**
     * 是否最近3天登录过
     */
    private boolean isRecentlyLoggedIn() {
        // The default of 0 makes a never-recorded login count as long ago.
        long lastLogin = PrefsHelper.getInstance()
                .getLong2("event_log_key_user_login", 0L);
        // 259200000 ms = 3 × 24 × 60 × 60 × 1000, three days; the test is strictly greater-than,
        // so exactly three days still counts as recent.
        if (System.currentTimeMillis() - lastLogin
            > 259200000L) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing without an EventlogView; refreshView calls it right after building a view, so
     * each new view gets its listener.
     */
    private void bindMoreMenu() {
        if (eventlogView == null) {
            return;
        }
        eventlogView.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Context ctx = v.getContext();
                // A new PopupMenu anchored to the tapped view is inflated and shown on every tap;
                // the item listener is attached after show(), before any item can be chosen.
                OperationLogManager.this.moreMenu = new PopupMenu(ctx, v);
                OperationLogManager.this.moreMenu.getMenuInflater().inflate(
                        R.menu.menu_eventlog, OperationLogManager.this.moreMenu.getMenu());
                OperationLogManager.this.moreMenu.show();
                OperationLogManager.this.moreMenu.setOnMenuItemClickListener(new PopupMenu
                        .OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        if (id == R.id.save_to_file) {
                            // A null result aborts the save and skips the dismiss below, so the
                            // menu stays open.
                            if (OperationLogManager.getDebugInfoDir() == null) {
                                return false;
                            }
                            Date date = new Date(System.currentTimeMillis());
                            String fileName = fileTimeFormat.format(date);
                            if (eventlogView != null) {
                                File cacheDir = StorageDirs.getCacheDir();
                                // Name is qb_Eventlog_ plus the yyyyMMdd-HHmmss stamp, so two
                                // saves within one second target the same file, which is reused
                                // because creation is skipped when it exists.
                                File file = new File(cacheDir,
                                        "qb_Eventlog_" + fileName + ".txt");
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
                                    // Writes header plus all view text as UTF-8; only a successful
                                    // write offers the file to other apps through the system share
                                    // flow.
                                    boolean success = FileUtils.saveStringToFile(file,
                                            logHeader + eventlogView.getAllInfo(),
                                            "UTF-8");
                                    if (success) {
                                        SystemShareUtils
                                                .sendFilesUsingLocalApps(ContextHolder
                                                        .getAppContext(),
                                                        new String[]{file.getAbsolutePath()});
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    // null-op
                                }
                            }
                        } else if (id == R.id.log_business_unique) {
                            showBusinessDialog(ctx);
                        } else if (id == R.id.log_business_unique_unset) {
                            // Clearing the stored name makes getModules(true) return all modules
                            // again.
                            setUniqueBusiness("");
                            refreshView(ctx);
                        } else if (id == R.id.refresh) {
                            // Empties the cache so refreshView rebuilds modules from extensions
                            // and current logs.
                            resetModules();
                            refreshView(ctx);
                        } else if (id == R.id.log_clean) {
                            showClearLogDialog(ctx);
                        } else if (id == R.id.compress_package_open) {
                            // This item only ever stores false.
                            PrefsHelper.getInstance().putBoolean(
                                    "COMPRESS_PACKAGE_OPEN",
                                    false);
                        } else if (id == R.id.cancel_token_delay) {
                            // Toggles the flag: reads the current value, default false, and writes
                            // its negation.
                            boolean closed = PrefsHelper.getInstance().getBoolean2(
                                    "PUSH_DISABLE_TOKEN_INTERVAL",
                                    false);
                            PrefsHelper.getInstance().putBoolean(
                                    "PUSH_DISABLE_TOKEN_INTERVAL",
                                    !closed);
                        }
                        // Items that get this far end here; returning false reports the click as
                        // not handled.
                        moreMenu.dismiss();
                        return false;
                    }
                });
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * Adds a title, a numeric input and an OK button to container; refreshView removes them when
     * it has to build a new log view.
     */
    private void showPasswordDialog(final Context context) {
        // 显示密码输入界面
        TextView title = new TextView(context);
        title.setText("请输入密码");
        title.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = MttResources.dip2px(100);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        title.setLayoutParams(lp);
        container.addView(title);

        final EditText input = new EditText(context);
        lp = new LinearLayout.LayoutParams(MttResources.dip2px(200),
                MttResources.dip2px(30));
        lp.topMargin = MttResources.dip2px(20);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.requestFocus();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        input.setLayoutParams(lp);
        container.addView(input);
        input.setPadding(MttResources.dip2px(8),
                0, 0, 0);
        input.setHint("密码");
        // Number input type; the text is compared as a string, so leading zeros matter.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        Button ok = new Button(context);
        ok.setText("OK");
        ok.setGravity(Gravity.CENTER);
        lp = new LinearLayout.LayoutParams(MttResources.dip2px(100),
                MttResources.dip2px(30));
        lp.topMargin = MttResources.dip2px(20);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        ok.setLayoutParams(lp);
        container.addView(ok);
        ok.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a match the log view replaces the form, the business chooser appears if none
                // is stored, and the login time is saved so showLogDialog skips the form for three
                // days; on a mismatch only a toast is shown and the form stays.
                if ("0925".equals(input.getText().toString())) {
                    refreshView(context);
                    if (TextUtils.isEmpty(getUniqueBusiness())) {
                        showBusinessDialog(context);
                    }
                    recordLoginTime();
                } else {
                    Toast.makeText(context, "答案不正确，重新输入", Toast.LENGTH_SHORT).show();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * Raw Comparator ordering OperationGroup objects by the timestamp of the last record in each
     * list, newest first.
     */
    private static class LatestTimeComparator implements Comparator {

        @Override public int compare(Object lhs, Object rhs) {
            return compareGroups((OperationGroup) lhs, (OperationGroup) rhs);
        }

        public int compareGroups(OperationGroup lhs, OperationGroup rhs) {
            // Null groups and null or empty record lists compare as equal to anything.
            if (lhs == null || rhs == null) {
                return 0;
            }
            if (lhs.records == null || rhs.records == null ||
                lhs.records.size() <= 0 || rhs.records.size() <= 0) {
                return 0;
            }
            OperationRecord lhsLatest = lhs.records.get(lhs.records.size() - 1);
            OperationRecord rhsLatest = rhs.records.get(rhs.records.size() - 1);
            // Arguments are swapped for descending order: lhs last timestamp 200 and rhs 100 gives
            // Long.compare(100, 200) = -1, so lhs sorts first.
            return Long.compare(rhsLatest.timestamp, lhsLatest.timestamp);
        }
    }

    private static class SingletonHolder {
        public static OperationLogManager INSTANCE = new OperationLogManager();
    }

    /**
     * Renders each entry of set as a "--==key==--" heading followed by one block per record with a
     * status label, formatted timestamp, extra, url and source, using CRLF line ends. Keys follow
     * HashMap iteration order; records print in their current list order.
     */
    public String formatLogs(HashMap<String, ArrayList<OperationRecord>> set) {
        StringBuilder builder = new StringBuilder();
        // One formatter and one Date per call; the Date is reset for each record with setTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
        Date date = new Date();
        for (Map.Entry<String, ArrayList<OperationRecord>> entry : set.entrySet()) {
            String uniqueID = entry.getKey();
            ArrayList<OperationRecord> models = entry.getValue();
            builder.append("--==").append(uniqueID).append("==--\r\n");
            for (OperationRecord model : models) {
                builder.append("\r\n$$$$");
                // Priorities 1 and 2 both map to the success label, 0 to warning, -1 to failure;
                // any other value adds no label and the block goes straight to the timestamp.
                switch (model.priority) {
                    case 1:
                        // pass through
                    case 2:
                        builder.append("[成功]");
                        break;
                    case 0:
                        builder.append("[警告！]");
                        break;
                    case -1:
                        builder.append("[失败！！]");
                        break;
                }
                date.setTime(model.timestamp);
                builder.append("\r\n[").append(format.format(date)).append("]")
                        .append("    [负责人：").append(model.extra).append("]\r\n")
                        .append("    ").append("[").append(model.url).append("]\r\n")
                        .append("    ").append("[详细信息：").append(model.source).append("]");
            }
        }
        return builder.toString();
    }

    /**
     * Assigns an empty list, not null; getModules treats empty as stale and rebuilds.
     */
    public void resetModules() {
        modules = new ArrayList<>();
    }

    /**
     * Replaces container, attaches it to a new TestDialog, and picks between the log view and the
     * code form; the log view opens directly when the last login is within three days or
     * operation_log_flag is on.
     */
    public void showLogDialog(final Context context) {
        final TestDialog dialog = new TestDialog(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(container, layoutParams);

        if (isRecentlyLoggedIn()
            || PrefsHelper.getInstance().getBoolean2(
                "operation_log_flag", false)) {
            refreshView(context);
            dialog.show();
            if (TextUtils.isEmpty(getUniqueBusiness())) {
                showBusinessDialog(context);
            }
            // Each direct open moves the three-day window forward from now.
            recordLoginTime();
        } else {
            // The form is added to container before the dialog is shown, so it is visible on first
            // display.
            showPasswordDialog(context);
            dialog.show();
        }

        // Clearing eventlogView on dismiss makes the next refreshView build a new view into the
        // next dialog's container.
        dialog.dismissListener = new TestDialog.DismissListener() {
            @Override public void onDismiss() {
                eventlogView = null;
            }
        };
    }

    public void showPanel(final Context context, boolean toShow, Bundle bundle) {
        // Emptying the cache first makes the panel reflect current extensions and logs.
        resetModules();
        showLogDialog(context);
    }

    public void setUniqueBusiness(String businessName) {
        PrefsHelper.getInstance().putString("event_log_key_unique_business", businessName);
    }

    /**
     * The empty default means no filter.
     */
    public String getUniqueBusiness() {
        return PrefsHelper.getInstance()
                .getString2("event_log_key_unique_business", "");
    }

    /**
     * Read back by isRecentlyLoggedIn.
     */
    public void recordLoginTime() {
        PrefsHelper.getInstance().putLong("event_log_key_user_login",
                System.currentTimeMillis());
    }

    /**
     * Precondition: container was set by showLogDialog. Builds and attaches the view only when
     * none exists; on every call it resets the items from getModules(true), applying the business
     * filter.
     */
    void refreshView(final Context context) {
        if (eventlogView == null) {
            // Removes the code form or any earlier content before the new view goes in.
            container.removeAllViews();
            eventlogView = new EventlogView(context);
            eventlogView.setGUID(GuidManager.getInstance().getGuidString());
            eventlogView.setNetType(getNetType());
            eventlogView.setQUA(ParamsFacade.getQuaString());
            eventlogView.setGUID(GuidManager.getInstance().getGuidString());
            // The switch mirrors operation_log_flag and writes changes back, which decides whether
            // showLogDialog may skip the code form.
            eventlogView.setSwitchLogStatus(PrefsHelper
                                                    .getInstance()
                                                    .getBoolean2(
                                                            "operation_log_flag",
                                                            false));
            eventlogView
                    .setOnSwitchChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            PrefsHelper.getInstance().putBoolean("operation_log_flag", isChecked);
                            EventCollector.getInstance().onCheckedChanged(buttonView, isChecked);
                        }
                    });

            // 储存头信息
            logHeader = "";

            // The header is rebuilt only together with a new view, so it reflects network state at
            // build time.
            logHeader += "网络类型:" + getNetType() + "\r\n";
            logHeader += ("GUID:" + GuidManager.getInstance().getGuidString() + "\r\n");
            logHeader += ("QUA2_V3:" + ParamsFacade.getQuaString() + "\r\n");
            // Must follow creating the view, as bindMoreMenu returns early while eventlogView is
            // null.
            bindMoreMenu();
            container.addView(eventlogView,
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT)
            );
        }
        List<OperationItem> modules = getModules(true);
        eventlogView.setItems(modules);
    }


    /**
     * Lists every cached module by text, unfiltered; picking one deletes that source's log file by
     * name.
     */
    public void showClearLogDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("选择要清理日志的任务");
        final List<OperationItem> items = getModules(false);
        String[] list = new String[items.size()];
        for (int index = 0; index < items.size(); ++index) {
            list[index] = items.get(index).text;
        }
        // Index 0 starts checked; a tap acts at once, with no confirm button.
        builder.setSingleChoiceItems(list, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final OperationItem item = items.get(which);
                // On success a "log cleared" record is written for the same source, and after 5000
                // ms refreshView runs and a second toast confirms.
                boolean result = com.tencent.mtt.operation.log.OperationLogManager.deleteLogFile(item.text);
                if (result) {
                    OperationLogger.log(item.text, "日志已清理", "日志已清理", "",
                                "logadmin", 1,
                                1);
                    Toast.makeText(ContextHolder.getAppContext(),
                            item.text + "正在清理日志，请稍等",
                            Toast.LENGTH_LONG).show();
                    QBTask.delay(5000L).continueWith(new Continuation<Void, Object>() {
                        @Override
                        public Object then(QBTask<Void> task) throws Exception {
                            refreshView(context);
                            Toast.makeText(ContextHolder.getAppContext(),
                                    item.text + "日志已清理",
                                    Toast.LENGTH_SHORT).show();
                            return null;
                        }
                    }, 6);

                } else {
                    Toast.makeText(ContextHolder.getAppContext(),
                            item.text + "清理失败",
                            Toast.LENGTH_SHORT).show();
                }
                // Dismissed whether deletion succeeded or not.
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Offers all modules, unfiltered, so any source can be chosen even while a filter is active.
     */
    public void showBusinessDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("设置要显示的业务");
        final List<OperationItem> items = getModules(false);
        final String[] names = new String[items.size()];
        for (int index = 0; index < items.size(); ++index) {
            names[index] = items.get(index).text;
        }
        builder.setSingleChoiceItems(names, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // names was built from the same list, so the stored value equals a module's text
                // and matches it in getModules.
                setUniqueBusiness(names[which]);
                refreshView(context);
                Toast.makeText(ContextHolder.getAppContext(),
                        "设置成功",
                        Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        builder.create().show();
    }
}
